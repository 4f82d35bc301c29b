/*
 * Runs access-token requests and refreshes as background tasks on the shared thread pool, and
 * judges token expiry from times kept in shared preferences. requestAccessToken stores the
 * caller's callback in the singleton, so a later call replaces it. The task's own errors reach the
 * callback at once, while onSuccess is called only from onAccessTokenResponseReceived.
 * refreshAccessTokenIfNeeded starts a refresh only when a token, a received time and an expiry
 * time are all stored and the elapsed time has reached the expiry.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.client.AccessTokenResponseCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.model.AccessTokenResponse;
import ish.de.ibm.com.bluepostboxsdk.network.manager.AuthenticationManager;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

public class AuthenticationBridge extends Bridge {

    /* Defined tag. */
    public static final String TAG = AuthenticationBridge.class.getName();

    private static AuthenticationBridge instance;

    private AccessTokenResponseCallback accessTokenResponseCallback;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances; with the constructor private, this is the only way to get one.
     */
    public static synchronized AuthenticationBridge getInstance() {
        if (instance == null) {
            instance = new AuthenticationBridge();
        }

        return instance;
    }

    private AuthenticationBridge() {

    }

    /**
     * Reports to the callback stored by the last requestAccessToken call and does nothing if none
     * was set. A body takes precedence over an error, and if both are null neither callback method
     * runs. The response must not be null, or getBody throws a NullPointerException.
     */
    public void onAccessTokenResponseReceived(BluePostBoxTaskResponse response) {
        if (accessTokenResponseCallback == null) {
            return;
        }

        if (response.getBody() != null) {
            Response<AccessTokenResponse> accessTokenResponseResponse = new Response<AccessTokenResponse>();
            accessTokenResponseResponse.setBody((AccessTokenResponse) response.getBody());
            accessTokenResponseCallback.onSuccess(accessTokenResponseResponse);
        }else if (response.getError() != null) {
            LoggingUtil.error(TAG, ".onAccessTokenResponseReceived() Exception occurred when processing access token response. Message: " + response.getError().getMessage());
            accessTokenResponseCallback.onFailure(response.getError());
        }
    }

    public void requestAccessToken(final AccessTokenResponseCallback accessTokenResponseCallback) {
        this.accessTokenResponseCallback = accessTokenResponseCallback;

        new BluePostBoxTask(DALConstants.ACTION_REQUEST_ACCESS_TOKEN,
                null,
                new IBackgroundExecutor() {
                    @Override
                    public Object executeInBackground() throws Exception {
                        AuthenticationManager.getInstance().requestAccessToken();
                        return null;
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        // Refers to the parameter, which shadows the field, so this path reports
                        // to the callback passed in this call even after a later call has replaced
                        // the field. A result with no error is ignored, since the executor returns
                        // null.
                        if (accessTokenResponseCallback != null && response != null && response.getError() != null) {
                            LoggingUtil.error(TAG, ".requestAccessToken() error occured: " + response.getError().getMessage());
                            accessTokenResponseCallback.onFailure(response.getError());
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshToken() {

        new BluePostBoxTask(DALConstants.ACTION_REFRESH_TOKEN,
                BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST,
                new IBackgroundExecutor() {
                    @Override
                    public Object executeInBackground() throws Exception {
                        AuthenticationManager.getInstance().requestRefreshToken();
                        return null;
                    }
                },
                new IDataReceiver() {
                    // Left empty, so an error from the refresh task is not passed to any caller.
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean accessTokenExpired() {
        // Both values are in milliseconds. With a token received at 1,000,000, an expiry of
        // 3,600,000 and a clock of 4,600,000, the elapsed time of 3,600,000 equals the expiry and
        // counts as expired. refreshAccessTokenIfNeeded calls this only after checking that both
        // stored values are positive.
        if ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getAccessTokenReceivedDate()) >= SharedPreferencesUtil.getInstance().getAccessTokenExpiryTime()) {
            return true;
        }

        return false;
    }

    public void refreshAccessTokenIfNeeded() {

        if (SharedPreferencesUtil.getInstance().getAccessToken() != null
                && SharedPreferencesUtil.getInstance().getAccessTokenReceivedDate() > 0
                && SharedPreferencesUtil.getInstance().getAccessTokenExpiryTime() > 0) {
            if (AuthenticationBridge.getInstance().accessTokenExpired()) {
                AuthenticationBridge.getInstance().refreshToken();

                LoggingUtil.debug(TAG, "Access token expired; requesting a new one");
            } else {
                // Turns the expiry arithmetic into time left. A token received at 1,000,000 with
                // an expiry of 3,600,000 and a clock of 2,800,000 gives 3,600,000 − 1,800,000 =
                // 1,800,000 ms, logged as 30 minutes. The integer division drops any partial
                // minute, so 119,999 ms is logged as 1.
                long remainingTime = SharedPreferencesUtil.getInstance().getAccessTokenExpiryTime() - (System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getAccessTokenReceivedDate());

                LoggingUtil.debug(TAG, "Access token valid still " + remainingTime / (60 * 1000) + " minutes");
            }
        } else {
            LoggingUtil.debug(TAG, "No access token");
        }
    }
}
