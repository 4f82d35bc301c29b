/*
 * Runs one SDK job as an Android AsyncTask. The IBackgroundExecutor produces a body off the main
 * thread, and the IDataReceiver gets the wrapped result on the main thread. Each live task sits in
 * a static map keyed by its action name, so starting a task under a name already in use cancels
 * the older task. Tasks leave the map when they finish, when they are cancelled, or when they are
 * found cancelled before running, and the map's size feeds the throttle check.
 */
package ish.de.ibm.com.bluepostboxsdk.core;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;
import ish.de.ibm.com.bluepostboxsdk.status.SDKMemoryMonitor;
import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluePostBoxTask extends AsyncTask<Void, Void, BluePostBoxTaskResponse> {

    private final String TAG = BluePostBoxTask.class.getName();

    private static ConcurrentHashMap<String, BluePostBoxTask> queueTasks = new ConcurrentHashMap<String, BluePostBoxTask>();
    private static int taskIndex = 1;
    /**
     * With four processors reported this is 5, so the throttle below allows up to 20 registered
     * tasks.
     */
    private static int CORE_POOL_SIZE = DeviceUtils.AVAILABLE_PROCESSORS + 1;
    private static final int MAX_QUEUE_SIZE = 128;

    public static final ExecutorService BACKGROUND_EXECUTOR =
            Executors.newFixedThreadPool(3);
    public static final ExecutorService MESSAGE_ARRIVED_EXECUTOR =
            Executors.newFixedThreadPool(2);

    protected IBackgroundExecutor executor;
    private IDataReceiver dataReceiver;
    private String action;

    public enum ACTION_TYPE {
        PUBLISH_REQUEST, PUBLISH_WITH_LOCK_REQUEST, INTERNAL_PROCESSING
    }

    private ACTION_TYPE actionType;

    public BluePostBoxTask(String action, ACTION_TYPE actionType, IBackgroundExecutor executor, IDataReceiver dataReceiver) {
        this.action = action;
        this.actionType = actionType;
        this.executor = executor;
        this.dataReceiver = dataReceiver;
        initTask();
        LoggingUtil.debug(TAG, ".BluePostBoxTask() nr of running bpb tasks:" + queueTasks.size());
    }

    private void initTask() {
        if (StrUtils.isNullOrEmpty(action)) {
            // An unnamed task gets a key generated from the Bpb_ prefix and the counter; the
            // counter then advances so that the next unnamed task gets a different key.
            action = StrUtils.getString("Bpb_", taskIndex);
            taskIndex++;
        }

        if (queueTasks.containsKey(action)) {
            // The older task with the same action is cancelled and dropped from the map before
            // this one takes its key.
            cancelTask(action);
        }

        queueTasks.put(action, this);
    }

    protected BluePostBoxTaskResponse doInBackground(Void... params) {
        LoggingUtil.debug(TAG, ".doInBackground() for action:" + action);
        Thread.currentThread().setName(BluePostBoxTask.class.getName());
        BluePostBoxTaskResponse response = new BluePostBoxTaskResponse();
        // A task cancelled before it starts returns an empty response with neither body nor error.
        if (this.isCancelled()) {
            removeFromQueue();
            return response;
        }
        try {
            if (executor != null) {
                response.setBody(executor.executeInBackground());
            }
        } catch (Exception e) {
            LoggingUtil.error(TAG, ".doInBackground() Exception occured: " + e.toString());
            e.printStackTrace();
            // A failure becomes an error on the response instead of propagating, so the receiver
            // sees a body or an error, and neither when no executor was given.
            response.setError(ErrorManager.getBluePostBoxError(e));
        }
        return response;
    }

    @Override
    protected void onPostExecute(BluePostBoxTaskResponse result) {
        super.onPostExecute(result);
        removeFromQueue();
        LoggingUtil.debug(TAG, ".onPostExecute() nr of running bpb tasks:" + queueTasks.size());
        if (dataReceiver != null) {
            dataReceiver.onReceiveResult(result);
        }
    }

    private void removeFromQueue() {
        if (queueTasks.containsKey(action)) {
            // The two-argument remove drops the entry only if it still maps to this task, so a
            // newer task under the same action stays registered.
            queueTasks.remove(action, this);
        }
    }

    public static boolean containsTask(String action) {
        if (queueTasks != null && queueTasks.containsKey(action)) {
            return true;
        }
        return false;
    }

    public boolean cancelTask() {
        LoggingUtil.debug(TAG, ".cancelTask() for action " + action);
        if (queueTasks.containsKey(action)) {
            queueTasks.remove(action);
        }
        return super.cancel(true);
    }

    private void cancelTask(String action) {
        if (queueTasks.containsKey(action)) {
            queueTasks.get(action).cancelTask();
        }
    }

    public static boolean allowNewTaskCreationForInternalProcessing() {
        // Allows a new internal task while the map is below the limit, and also whenever the
        // memory monitor reports low memory.
        return queueTasks.size() < (CORE_POOL_SIZE * 4) || SDKMemoryMonitor.getInstance().isInLowMemory();
    }

}
