/*
 * Keeps a static map from action key to AsyncTask, so tasks can be looked up, checked and
 * cancelled by name. PhotoSdkTask adds itself on construction and removes itself in onPostExecute.
 * cancelTask removes the entry directly because a cancelled task never reaches onPostExecute.
 */
package com.ibm.de.ish.photo.sdk.core;

import android.os.AsyncTask;

import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;

import java.util.HashMap;
import java.util.Map;

public class PhotoSdkTasksManager {

    private static String TAG = PhotoSdkTasksManager.class.getName();

    private static Map<String, AsyncTask> queueTasks = new HashMap<String, AsyncTask>();

    public static void addTaskToQueue(String key, AsyncTask task){
        // The first registration for a key wins; later tasks under the same key are not tracked.
        if (!queueTasks.containsKey(key)) {
            queueTasks.put(key, task);
        }
    }

    public static boolean isUploaderTaskInProgress() {
        return isTaskInProgress("TASK_PHOTOS_UPLOADER");
    }

    public static boolean isTaskInProgress(String taskName) {
        boolean inProgress = false;
        AsyncTask task = queueTasks.get(taskName);
        if(task != null){
            AsyncTask.Status status = task.getStatus();
            // A finished or unregistered task counts as not in progress.
            inProgress = status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING;
        }
        return inProgress;
    }

    public static void cancelUploaderTask() {
        cancelTask("TASK_PHOTOS_UPLOADER");
    }

    public static void cancelTask(String taskName){
        AsyncTask task = queueTasks.get(taskName);
        if (task != null) {
            // Passing true lets a worker thread that is already running be interrupted.
            task.cancel(true);
            removeTask(taskName);
            LoggingUtil.debug(TAG, " .cancelTask() for :" + taskName);
        }
    }

    public static void removeTask(String key){
        if (queueTasks.containsKey(key)) {
            queueTasks.remove(key);
        }
    }

    /**
     * Counts registered entries, so pending tasks are included.
     */
    public static int getRunningTasks(){
        return queueTasks != null ? queueTasks.size() : 0 ;
    }
}
