/*
 * Runs an IBackgroundExecutor on an AsyncTask worker thread and hands the outcome to an
 * IDataReceiver. The constructor takes a key from the Bundle or generates one, then registers the
 * task with PhotoSdkTasksManager under that key. doInBackground wraps the executor's return value,
 * or its exception, into a PhotoSdkTaskResponse. onPostExecute unregisters the key and delivers
 * the response. A cancelled AsyncTask never reaches onPostExecute, so
 * PhotoSdkTasksManager.cancelTask removes the key itself.
 */
package com.ibm.de.ish.photo.sdk.core;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;

/**
 * PhotoSdkTask is implementing an AsyncTask
 * and can be used whenever a runnable task needs to be executed in the background
 *
 */
public class PhotoSdkTask extends AsyncTask<Void, Void, PhotoSdkTaskResponse> {

    public enum ACTION_TYPE {
        PUBLISH_REQUEST, PUBLISH_WITH_LOCK_REQUEST, INTERNAL_PROCESSING
    }

	private final String TAG = PhotoSdkTask.class.getName();

    //use for internal management of all executing tasks
    private String uniqueAction;

	private IDataReceiver dataReceiver;
	protected IBackgroundExecutor executor;

	private long startTime;
	
    private static final int MAX_QUEUE_SIZE = 128;
    private static final int TIMEOUT = 5000;

    private int CORE_POOL_SIZE = DeviceUtils.AVAILABLE_PROCESSORS + 1;

    /**
     * Counter shared by all instances, advanced only when a task needs a generated key.
     */
    private static int taskIndex = 1;

	public PhotoSdkTask(Bundle extradata, IBackgroundExecutor exec, IDataReceiver dataReceiver) {
		this.executor = exec;
		this.dataReceiver = dataReceiver;
        getBundleExtras(extradata);
        initTask();
        LoggingUtil.debug(TAG, ".PhotoSdkTask() nr of running photoSdk tasks:" + PhotoSdkTasksManager.getRunningTasks());
	}

    private void getBundleExtras(Bundle extradata) {
        if(extradata == null) {
            return;
        }
        // A missing key yields null, which initTask then replaces with a generated one.
        uniqueAction = extradata.getString("unique_action_key", null);
    }

    /**
     * The manager ignores a key that is already registered, yet this task's onPostExecute still
     * removes the entry under that key.
     */
    private void initTask() {
        // create a unique action if none set
        if(StrUtils.isNullOrEmpty(uniqueAction)) {
            // The prefix is combined with the counter, so each generated key differs from the ones
            // generated before it.
            uniqueAction = StrUtils.getString("PhotoSdkTask_",(taskIndex));
            taskIndex ++;
        }
        // manage the running tasks
        PhotoSdkTasksManager.addTaskToQueue(uniqueAction, this);
    }

    @Override
	protected PhotoSdkTaskResponse doInBackground(Void... params) {
        LoggingUtil.debug(TAG, ".doInBackground() for action:" + uniqueAction);
        Thread.currentThread().setName(PhotoSdkTask.class.getName());

        startTime = System.currentTimeMillis();

        PhotoSdkTaskResponse response = new PhotoSdkTaskResponse();
        Object returnObj = null;
        try {
            // With no executor, the response carries neither a body nor an error.
            if(executor != null) {
                returnObj = executor.executeInBackground();
                response.setBody(returnObj);
            }
        } catch (Exception e) {
            LoggingUtil.error(TAG, ".doInBackground() Exception occured: " + e.toString());
            e.printStackTrace();
            // The failure becomes the response's error instead of propagating, so the receiver is
            // told about it.
            response.setError(PhotoSdkException.getPhotoError(e));
        }

        return response;
	}

    @Override
	protected void onPostExecute(PhotoSdkTaskResponse result) {
        super.onPostExecute(result);
        // remove task from queue after execution
        PhotoSdkTasksManager.removeTask(uniqueAction);
        //deliver back data
		if (null != dataReceiver) {
			dataReceiver.onReceiveResult(result);
		}
		LoggingUtil.debug(TAG, ".onPostExecute() nr of running photoSdk tasks:" + PhotoSdkTasksManager.getRunningTasks());
	}
}
