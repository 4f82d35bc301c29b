package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.callbacks.BackCompatCompletionCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.backCompat.BackCompatManager;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

/**
 * This class sits between the API class and the rest of the SDK.
 * All actions which should be available via the API should be done via this bridge.
 * All methods from this class should perform parameter validations.
 */

public class BackCompatBridge extends Bridge {

    private static final String TAG = BackCompatBridge.class.getName();

    private BackCompatCompletionCallback backCompatCompletionCallback;

    private static BackCompatBridge instance;

    private BackCompatBridge() {

    }

    /**
     * Get singleton instance
     *
     * @return BackCompatBridge instance
     */
    public static BackCompatBridge getInstance() {

        if (instance == null) {
            instance = new BackCompatBridge();
        }
        return instance;
    }

    /**
     * Register a callback for the BackCompatBridge.
     * It should be called first, in order to receive back the response from the async actions
     *
     * @param cb the callback
     */
    public void registerBackCompatCallBack(BackCompatCompletionCallback cb) {

        this.backCompatCompletionCallback = cb;
    }

    public void startBackCompatImport() {

        // The import is skipped only when both flags are false. In that case the callback gets
        // "OK" straight away and no task is started.
        if (SharedPreferencesManager.getInstance().getIsBackCompatImportRequired() == false
                && SharedPreferencesManager.getInstance().getMustUpgradeFromV1ToV2() == false) {

            LoggingUtil.debug(TAG, ".startBackCompatRecovery() import not required");

            if (this.backCompatCompletionCallback != null) {

                Response<String> response = new Response<>();
                response.setBody("OK");
                this.backCompatCompletionCallback.onSuccess(response);
            }

            return;
        }


        // Only one import runs at a time. A repeated call while one is running returns silently
        // and does not call the callback.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_back_compat_import")) {
            LoggingUtil.debug(TAG, ".startBackCompatImport already in progress");
            return;
        }

        Bundle bundle = new Bundle();
        // This key must match the string passed to isTaskInProgress above, or the duplicate check
        // never matches.
        bundle.putString("unique_action_key", "unique_action_back_compat_import");

        PhotoSdkTask task = new PhotoSdkTask(bundle, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {

                // The init check runs in the background, so an uninitialised SDK is reported
                // through onFailure rather than thrown to the caller.
                checkSDKInit();
                BackCompatManager.getInstance().startBackCompatRecovery();
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse resp) {

                // The field is read when the task completes, so a callback registered after the
                // start still receives the result.
                if (backCompatCompletionCallback == null) {
                    return;
                }

                // A null response is reported as success.
                if (resp != null && resp.getError() != null) {
                    backCompatCompletionCallback.onFailure(resp.getError());
                } else {
                    Response<String> response = new Response<>();
                    response.setBody("OK");
                    backCompatCompletionCallback.onSuccess(response);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
