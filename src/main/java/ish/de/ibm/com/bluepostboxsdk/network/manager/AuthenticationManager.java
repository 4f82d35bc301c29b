/*
 * Sends access-token and refresh-token requests over MQTT and turns the matching responses into
 * stored state or bridge callbacks. The two request methods build a JSON body, check the MQTT
 * connection and publish the body, throwing a BluePostBoxError when a precondition or the publish
 * fails. The two process methods parse the response with Gson on AsyncTask's thread pool.
 * Access-token results go to AuthenticationBridge, while refresh-token results are written to
 * SharedPreferencesUtil inside the background step. buildOAuthPassword later reads those stored
 * tokens back as a JSON password.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.bridge.AuthenticationBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.AccessTokenResponse;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoRefreshTokenResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for authentication related network operations.
 * Performs requests processing and responses processing.
 * The purpose is to provide a simple interface to all authentication related
 * operations.
 */
public class AuthenticationManager extends BaseManager {

    private final static String TAG = AuthenticationManager.class.getName();
    /**
     * Lazily created by getInstance and separate from the other managers' instances, since each
     * subclass declares its own field.
     */
    private static AuthenticationManager instance;

    /**
     * Synchronized so that two threads calling it first at the same time cannot each create a
     * manager.
     */
    public static synchronized AuthenticationManager getInstance() {

        if (null == instance) {
            instance = new AuthenticationManager();
        }

        return instance;
    }

    /**
     * Performs request for retrieving the access token
     */
    public void requestAccessToken() throws MqttException {

        // A validated registration is needed to build the request body; without one a
        // noValidatedRegistrationError is thrown before any network check.
        RegistrationStatus registrationStatus = RegistrationStatusTable.getInstance().getAValidatedRegistration();
        if (registrationStatus == null) {
            throw BluePostBoxError.noValidatedRegistrationError();
        }

        // build json
        String json = NetworkUtils.getInstance().getBodyParamsForAccessTokenCall(registrationStatus);
        LoggingUtil.debug(TAG, ".requestAccessToken() json :" + json.toString());

        // The connection is checked only after the body is built, so a missing registration is
        // reported ahead of a connection error.
        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        boolean success = PublishManager.getInstance().publishToTopic(TopicFactory.getAccessTokenRequest(),
                json.toString(), 2);

        // A false result from publishToTopic becomes a publish error through
        // throwExceptionWhenPublishFailed, which checks the internet status first.
        if (!success) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Performs request for refreshing the access token
     */
    public void requestRefreshToken() throws MqttException, InterruptedException {

        // build json
        JSONObject json = NetworkUtils.getInstance().getBodyParamsForRefreshTokenCall();
        // Unlike requestAccessToken, no registration is needed here; the body comes from
        // NetworkUtils alone and goes to the auth topic rather than the access-token topic.
        LoggingUtil.debug(TAG, ".refreshToken() json :" + json.toString());

        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        boolean success = PublishManager.getInstance().publishToTopic(TopicFactory.getAuthTopic_Publish(),
                json.toString(), 2);

        if (!success) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Returns at once; parsing runs on the thread pool and the outcome reaches
     * AuthenticationBridge through the receiver.
     */
    public void processAccessTokenResponse(final String message) {

        BluePostBoxTask asyncTask = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<AccessTokenResponse>() {
                    @Override
                    public AccessTokenResponse executeInBackground() throws Exception {
                        Gson gsonBuilder = new Gson();
                        AccessTokenResponse atr = gsonBuilder.fromJson(message, AccessTokenResponse.class);

                        // Only a return code of 0 yields a body: returnCode 0 returns atr, and any
                        // other value throws serverError with the server's message and code. The
                        // upgrade-required code also sets the upgrade flag before throwing.
                        if (atr.getReturnCode() == RETURN_CODE_OK) {
                            return atr;
                        } else if (atr.getReturnCode() == BackendConstants.RETURN_CODE_UPGRADE_REQUIRED) {
                            // upgrade required
                            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                            throw BluePostBoxError.serverError(atr.getReturnMessage(), atr.getReturnCode());
                        } else {
                            throw BluePostBoxError.serverError(atr.getReturnMessage(), atr.getReturnCode());
                        }
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse data) {
                        AuthenticationBridge.getInstance().onAccessTokenResponseReceived(data);
                    }
                });

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both parsing and token storage happen in processRefreshTokenMessage; the background step
     * returns null and the receiver does nothing, so new tokens show up only through
     * SharedPreferencesUtil.
     */
    public void processRefreshTokenResponse(final String message) {

        BluePostBoxTask asyncTask = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor() {
                    @Override
                    public Object executeInBackground() throws Exception {
                        processRefreshTokenMessage(message);
                        return null;
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse data) {
                        // no action to be performed after internal processing of the message is complete
                    }
                });

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Can also be called directly on the current thread; any non-OK return code makes it throw
     * serverError.
     */
    public void processRefreshTokenMessage(String message) {

        Gson gsonBuilder = new Gson();
        BoRefreshTokenResponse refreshTokenResponse = gsonBuilder.fromJson(message, BoRefreshTokenResponse.class);

        // The OK branch is empty, so control falls through to the token checks; every other code
        // throws, and the upgrade code sets the upgrade-required flag first.
        if (refreshTokenResponse.getReturnCode() == RETURN_CODE_OK) {
        } else if (BoRefreshTokenResponse.isUpgradeRequired(refreshTokenResponse.getReturnCode())) {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(refreshTokenResponse.getReturnMessage(), refreshTokenResponse.getReturnCode());
        } else {
            throw BluePostBoxError.serverError(refreshTokenResponse.getReturnMessage(), refreshTokenResponse.getReturnCode());
        }

        // Tokens are stored only when both strings are non-empty and expiresIn is positive;
        // otherwise the earlier tokens stay in place and the success log still runs.
        if (!StrUtils.isNullOrEmpty(refreshTokenResponse.getAuthenticationData().getAccessToken())
                && !StrUtils.isNullOrEmpty(refreshTokenResponse.getAuthenticationData().getRefreshToken())
                && refreshTokenResponse.getAuthenticationData().getExpiresIn() > 0) {

            SharedPreferencesUtil.getInstance().setAccessToken(refreshTokenResponse.getAuthenticationData().getAccessToken());
            // The stored expiry is expiresIn times 1000, so 3600 is stored as 3600000.
            SharedPreferencesUtil.getInstance().setAccessTokenExpiryTime(refreshTokenResponse.getAuthenticationData().getExpiresIn() * 1000);
            SharedPreferencesUtil.getInstance().setRefreshToken(refreshTokenResponse.getAuthenticationData().getRefreshToken());
            // add timestamp when the new access token was received
            SharedPreferencesUtil.getInstance().setAccessTokenReceivedDate(System.currentTimeMillis());
        }

        LoggingUtil.debug(TAG, ".processRefreshTokenResponse() success");
    }

    /**
     * Convenience method to simplify token auth usage
     *
     * @return the auth token as json parsed into a char array that can be used with Postbox authentication
     */
    public char[] buildOAuthPassword() {
        // Filled from the values that processRefreshTokenMessage stores; a null token makes
        // org.json's put remove that key, so the password then lacks the field.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("access_token", SharedPreferencesUtil.getInstance().getAccessToken());
            jsonObject.put("expires_in", SharedPreferencesUtil.getInstance().getAccessTokenExpiryTime());
            jsonObject.put("refresh_token", SharedPreferencesUtil.getInstance().getRefreshToken());
        } catch (JSONException e) {
            // Only a log entry is written; the object built so far is still returned, without any
            // keys not yet added.
            LoggingUtil.error(TAG, "Exception occurred when creating oauth password; exception: " + e.getMessage());
        }

        return jsonObject.toString().toCharArray();
    }
}
