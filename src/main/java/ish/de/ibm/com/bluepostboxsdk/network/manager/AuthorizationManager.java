/*
 * Requests web authorization for a notification and a service over MQTT and parses the server's
 * reply. requestWebAuthorization publishes a JSON body built by NetworkUtils.
 * processWebAuthorizationResponse parses the reply on the thread pool through
 * processWebAuthorizationMessage and forwards the outcome to AuthorizationBridge. Non-OK return
 * codes become BluePostBoxError, and the upgrade-required code also sets a shared-preferences
 * flag.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.AuthorizationBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoWebAuthorizationResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for web authorization related network operations.
 * Performs input validation, requests processing and responses processing.
 * The purpose is to provide a simple interface to all web authorization related
 * operations.
 */
public class AuthorizationManager extends BaseManager {

    private final static String TAG = AuthorizationManager.class.getName();
    private static AuthorizationManager instance;

    /**
     * Lazily creates the single manager under the class lock, so concurrent first calls get the
     * same object.
     */
    public static synchronized AuthorizationManager getInstance() {

        if (null == instance) {
            instance = new AuthorizationManager();
        }

        return instance;
    }

    public void requestWebAuthorization(String notificationId, String serviceId) throws JSONException, MqttException, InterruptedException {

        // A null or empty id ends the call silently: nothing is published and nothing is thrown,
        // so no response will arrive for it.
        if (StrUtils.isNullOrEmpty(notificationId) || StrUtils.isNullOrEmpty(serviceId)) {
            return;
        }

        JSONObject json = NetworkUtils.getInstance().getBodyParamsForWebAuthorizationRequestCall(notificationId, serviceId);
        LoggingUtil.debug(TAG, ".webAuthorization() .json " + json.toString());


        // Unlike AuthenticationManager, there is no MQTT connection check before publishing; a
        // false result becomes a publish error after the internet status check.
        boolean success = PublishManager.getInstance().publishToTopic(TopicFactory.getWebAuthorizationTopic_Publish(),
                json.toString(), 2);

        if (!success) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Parsing runs on the thread pool. Results with a body or an error are passed to
     * AuthorizationBridge.
     */
    public void processWebAuthorizationResponse(final String message) {
        BluePostBoxTask asyncTask = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor() {
                    @Override
                    public BoWebAuthorizationResponse executeInBackground() throws Exception {
                        return processWebAuthorizationMessage(message);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse data) {

                        // A result with neither a body nor an error is dropped without notifying
                        // the bridge.
                        if (data.getBody() != null || data.getError() != null) {
                            AuthorizationBridge.getInstance().onWebAuthorizationResponseReceived(data);
                        }
                    }
                });

        // Parsing runs on the shared thread pool, not on the calling thread.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Also callable directly; it returns the parsed response only for a return code of 0.
     */
    public BoWebAuthorizationResponse processWebAuthorizationMessage(String message) {

        Gson gson = new Gson();
        BoWebAuthorizationResponse webAuthorizationResponse = gson.fromJson(message, BoWebAuthorizationResponse.class);

        // The empty OK branch falls through to the log and the return; the upgrade code sets the
        // upgrade flag, and then it and every other code throw serverError with the server's
        // message and code.
        if (webAuthorizationResponse.getReturnCode() == RETURN_CODE_OK) {
        } else if (BoWebAuthorizationResponse.isUpgradeRequired(webAuthorizationResponse.getReturnCode())) {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(webAuthorizationResponse.getReturnMessage(), webAuthorizationResponse.getReturnCode());
        } else {
            throw BluePostBoxError.serverError(webAuthorizationResponse.getReturnMessage(), webAuthorizationResponse.getReturnCode());
        }

        LoggingUtil.debug(TAG, ".processWebAuthorizationResponse() success");

        return webAuthorizationResponse;

    }


}
