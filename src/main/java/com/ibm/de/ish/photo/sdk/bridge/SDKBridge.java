/*
 * Sets the SDK up when the app starts. init stores the application context and parameters,
 * registers for connectivity broadcasts, checks the SDK and initialises BluePostBoxSDK, creates an
 * authorization key if none is stored, clears leftover photo sending states in the background, and
 * starts the back-compat import. Both failure codes are collected into a single returned number
 * while the rest of the setup still runs.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.PhotoSdkParameters;
import com.ibm.de.ish.photo.sdk.connection.InternetConnectionChangeReceiver;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.backCompat.BackCompatManager;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;

/**
 * Bridge providing functionality dealing with the basic sdk requirements
 */
public class SDKBridge extends Bridge {

    private static final String TAG = SDKBridge.class.getName();

    private static SDKBridge instance = null;

    /**
     * @return an instance of SDKBridge
     */
    public static SDKBridge getInstance() {
        // Not synchronized, unlike the other bridges' getInstance.
        if (instance == null) {
            instance = new SDKBridge();
        }
        return instance;
    }

    /**
     * Initialize and verify SDK runtime parameters
     *
     * @param context     the application context
     * @param sdkSettings the SDK property settings
     * @return 0 - initialization succeded, 1003 - if the BluePostBox SDK failed to init, 11 - if the SDK initialization check failed
     */
    public int init(Application context, PhotoSdkParameters sdkSettings) {
        AppContext.init(context, sdkSettings);
        // Registers the singleton receiver for connectivity changes with the application context,
        // so it stays registered for the life of the app.
        context.registerReceiver(InternetConnectionChangeReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Starts at 0 for success. A failed check sets 11, and a failed BluePostBoxSDK init then
        // overwrites it with 1003, so when both fail the result is 1003. Neither failure stops the
        // steps that follow.
        int error = 0;

        if (!checkSDKInitialization()) {
            error = 11;
        }

        // init BluePostBox SDK
        if (!BluePostBoxSDK.getInstance().init(context, sdkSettings)) {
            error = 1003;
        }

        // A key is only generated when none is stored, so calling init again keeps the existing
        // authorization key.
        if (StrUtils.isNullOrEmpty(SharedPreferencesManager.getInstance().getAuthorizationKey())) {
            SharedPreferencesManager.getInstance().setAuthorizationKey(Security.encryptAuthorizationKey());
        }

        // Runs on every init, so photos left marked as sending by an earlier run are reset before
        // anything else uses them.
        resetPhotosSentStatus();

        // The check runs before the import starts, on the calling thread.
        BackCompatManager.getInstance().checkBackCompatImportIsRequired();
        BackCompatBridge.getInstance().startBackCompatImport();

        return error;
    }

    /**
     * Resets the sending status in PhotoTable on a pool thread. There is no receiver, so a failure
     * is never reported.
     */
    private void resetPhotosSentStatus() {
        new PhotoSdkTask(null, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                PhotoTable.getInstance().resetSendingStatus();
                return null;
            }
        }, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void SDKBridge() {

    }


}
