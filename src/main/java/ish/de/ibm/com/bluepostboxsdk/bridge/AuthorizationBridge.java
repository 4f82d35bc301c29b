/*
 * Sends a web authorization request built from two keys as a background task on the shared thread
 * pool, and passes the outcome to a client callback. authorizeWebRequest validates its arguments,
 * stores the callback in the singleton and returns the task it has started. The task's own error
 * is reported at once, while onWebAuthorizationResponseReceived reports to the stored callback,
 * which a second request replaces.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.bridge.validation.WebAuthorizationValidator;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.client.WebAuthorizationCallback;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.network.IWebAuthorizationResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.manager.AuthorizationManager;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

public class AuthorizationBridge extends Bridge implements IWebAuthorizationResponseReceived {

    /* Defined TAG. */
    public static final String TAG = AuthorizationBridge.class.getName();

    private static AuthorizationBridge instance;

    private WebAuthorizationCallback webAuthorizationCallback;

    public static synchronized AuthorizationBridge getInstance() {
        if (instance == null) {
            instance = new AuthorizationBridge();
        }

        return instance;
    }

    private AuthorizationBridge() {

    }

    public BluePostBoxTask authorizeWebRequest(final String webAuthorizationKey, final String webEncryptionKey, final WebAuthorizationCallback clientCallback) {
        // When validateParams rejects the callback or either key, the error is thrown rather than
        // passed to clientCallback, so callers must catch it; nothing is stored and no task
        // starts.
        if(!WebAuthorizationValidator.validateParams(clientCallback, new String[]{webAuthorizationKey, webEncryptionKey})){
            throw BluePostBoxError.nullOrEmptyParameterError();
        }

        webAuthorizationCallback = clientCallback;

        BluePostBoxTask runningTask = new BluePostBoxTask(DALConstants.ACTION_WEB_AUTHORIZATION,
                BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST,
                new IBackgroundExecutor() {
                    @Override
                    public Object executeInBackground() throws Exception {
                        AuthorizationManager.getInstance().requestWebAuthorization(webAuthorizationKey, webEncryptionKey);
                        return null;
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        // Only errors are forwarded here; the executor returns null, so success is
                        // reported only by onWebAuthorizationResponseReceived.
                        if(response != null && response.getError() != null && clientCallback != null){
                            clientCallback.onFailure(response.getError());
                        }
                    }
                });
        runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The task is returned after it has already been started, so the caller gets a handle on
        // work that is already queued, not work it must start itself.
        return runningTask;
    }

    @Override
    public void onWebAuthorizationResponseReceived(BluePostBoxTaskResponse response) {
        if (webAuthorizationCallback == null) {
            return;
        }

        // Any response without an error counts as success, and the client gets the fixed body "OK"
        // rather than data from the response. The response must not be null.
        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".processWebAuthorizationResponse() Exception occurred when processing web authorization response. Message: " + response.getError().getMessage());
            webAuthorizationCallback.onFailure(response.getError());
        } else {
            Response<String> webAuthorizationResponse = new Response<>();
            webAuthorizationResponse.setBody("OK");
            webAuthorizationCallback.onSuccess(webAuthorizationResponse);
        }
    }
}
