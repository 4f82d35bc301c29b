/*
 * Drives the client side of provider registration over MQTT. Outgoing requests (register, verify
 * code, resend code, deregister, change app identifier) are published as JSON to topics and
 * recorded in the local registration status and history tables. Incoming responses are handed in
 * as messages and processed in background tasks whose results go to RegisterBridge. Records are
 * looked up by the correlation id created when a registration is requested, so verify and resend
 * calls need an earlier stored registration. Response handlers mark the stored unprocessed message
 * as processed once it is handled, and a response flagged as waiting for keys continues with
 * publishing the app's keys.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.RegisterBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.validation.RegisterValidator;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoChangeAppIdentifierResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoDeregisterResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.BluePostBoxSdkUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, obtained through getInstance; the synchronized methods below all lock on
 * that instance, so they never run at the same time on different threads.
 */
public class RegisterManager  extends BaseManager {
    private static final String TAG = RegisterManager.class.getName();

    /**
     * Created lazily on the first getInstance call and held in a static field from then on.
     */
    private static RegisterManager instance = null;
    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized RegisterManager getInstance() {
        if (instance == null)
            instance = new RegisterManager();
        return instance;
    }

    /**
     * Starts a registration. It refuses with duplicatedRegistrationNotAllowed when a registration
     * with the same provider and the same registration data hash is already stored. Otherwise it
     * publishes the register request and stores a Started record in both the status and history
     * tables, then returns that record.
     */
    public RegistrationStatus requestRegisterWithProvider(String providerId, boolean isNewRegistration, RegistrationData registrationData) throws JSONException, MqttException, InterruptedException, BluePostBoxError {

        RegistrationStatusDetailed regStatusDetailed = null;

        // Hash of the registration values only (see RegisterUtils). Together with providerId it is
        // the key for the duplicate check.
        String registrationDataHash = RegisterUtils.getRegistrationDataHash(registrationData);
        boolean registrationExists = RegistrationStatusTable.getInstance().registrationAlreadyExists(providerId, registrationDataHash);

        if (!registrationExists) {
            // The request body comes with a generated correlation id in its extra param. That id
            // is saved on the record, and later verify, resend and removal calls find the record
            // by it.
            NetworkUtils.NetworkParams embededParam = NetworkUtils.getInstance().getBodyParamsForRegisterCall(providerId, registrationData, isNewRegistration);
            JSONObject json = embededParam.getJsonObject();
            String correclationId = (String) embededParam.getExtraParam();
            LoggingUtil.debug(TAG, ".registerWithProvider() .json :" + json.toString());
            // The connection is checked before publishing; when it is down nothing is stored and
            // networkConnectError is thrown.
            if (MqttHandler.getInstance().isMqttConnected()) {
                if (PublishManager.getInstance().publishToTopic(TopicFactory.getRegisterTopic_Publish(),
                                                                json.toString(),
                                                                2)) {
                    // The record is built and saved only after a successful publish, so a failed
                    // publish leaves no Started row behind. Both the date and the started date are
                    // set to the moment of this request.
                    regStatusDetailed = new RegistrationStatusDetailed();
                    regStatusDetailed.setProviderId(providerId);
                    regStatusDetailed.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Started);
                    regStatusDetailed.setCorrelationId(correclationId);
                    regStatusDetailed.setDate(DateUtils.getNowDateTime());
                    regStatusDetailed.setStartedDate(DateUtils.getNowDateTime());
                    regStatusDetailed.setRegistrationData(registrationData);
                    regStatusDetailed.setRegistrationDataHashForApp(registrationDataHash);

                    //save the started registration in state table and history
                    RegistrationStatusTable.getInstance().updateOrInsert(regStatusDetailed);
                    // History gets its own entry for this start, separate from the status row that
                    // updateOrInsert writes.
                    HistoryTable.getInstance().insertItem(regStatusDetailed);
                } else {
                    throwExceptionWhenPublishFailed();
                }
            } else {
                throw BluePostBoxError.networkConnectError();
            }
        } else {
            throw BluePostBoxError.duplicatedRegistrationNotAllowed();
        }

        return regStatusDetailed;
    }

    /**
     * Handles a register response message identified by its unprocessed-message id. A call for an
     * id whose task BluePostBoxTask already holds returns at once, so the same message is not
     * processed twice in parallel.
     */
    public synchronized void processReqisterResponse(final String message, final long unprocessedRegisterMessageId) {
        // The task id is a fixed prefix plus the message id. processProviderKeysResponse and
        // processVerifyRegistration build it the same way, so all three handlers share one task id
        // per message id.
        String taskId = StrUtils.getString("a_p_m_", unprocessedRegisterMessageId);
        if (BluePostBoxTask.containsTask(taskId)) {
            return;
        }

        // process this in a dedicated task
        IBackgroundExecutor<RegistrationStatusDetailed> processRegisterResponseExecutor = new IBackgroundExecutor<RegistrationStatusDetailed>() {

            @Override
            public RegistrationStatusDetailed executeInBackground() {
                // Runs in the background task. Parsing and storing are done by ProvidersHelper,
                // and its outcome reaches the receiver below as the result body or error.
                return ProvidersHelper.processRegisterResponse(message);
            }
        };

        IDataReceiver registerResponseReceiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // On error, the message is marked processed unless the error code is the security
                // password-required code. In that case it is left unmarked.
                if (result.getError() != null) {
                    // check if error happen due to password required, so do not make as processed
                    if (result.getError().errorCode != ErrorManager.getSecurityPasswordRequiredErrorCode()) {
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);
                    }
                    RegisterBridge.getInstance().onRegisterResponseReceived(result);
                } else {
                    RegistrationStatusDetailed body = (RegistrationStatusDetailed) result.getBody();
                    // When the provider still expects the app's keys, marking is left to sendKeys,
                    // which marks the message only after the keys are published.
                    if (body.isWaitingForKeys()) {
                        sendKeys(body, unprocessedRegisterMessageId);
                    } else {
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);
                    }

                    // The bridge is told about every successful register response here, including
                    // ones that go on to sendKeys.
                    RegisterBridge.getInstance().onRegisterResponseReceived(result);
                }
            }
        };

        // process the response as soon as this message is received
        BluePostBoxTask task = new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                                                   processRegisterResponseExecutor, registerResponseReceiver);
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR, new Void[0]);
    }

    /**
     * Publishes the app's keys for the registration in a separate task and marks the originating
     * message processed only after a successful publish.
     */
    private synchronized void sendKeys(final RegistrationStatusDetailed registrationStatusDetailed, final long unprocessedRegisterMessageId) {
        IBackgroundExecutor backgroundExecutor = new IBackgroundExecutor() {

            @Override
            public Object executeInBackground() throws Exception {
                JSONObject json = NetworkUtils.getInstance().getBodyParamsForProviderKeys(registrationStatusDetailed);
                LoggingUtil.debug(TAG, ".sendKeys() .json :" + json.toString());
                if (!PublishManager.getInstance().publishToTopic(TopicFactory.getProviderKeysTopic_Publish(),
                                                            json.toString(),
                                                            2)) {
                    // If this throws, the markMessageAsProcessed call below is skipped, so the
                    // message stays unmarked and the error goes to the receiver.
                    throwExceptionWhenPublishFailed();
                }
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);

                return null;
            }
        };

        IDataReceiver dataReceiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // Only a failed send is reported to the bridge; a successful send produces no
                // callback from this method.
                if ((result != null) && (result.getError() != null)) {
                    RegisterBridge.getInstance().onRegisterResponseReceived(result);
                }
            }
        };

        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, backgroundExecutor, dataReceiver);
        task.execute(new Void[0]);
    }

    /**
     * Handles the provider keys response with the same per-message task id guard. The message is
     * marked processed only on success, and the bridge receives the result whether it is an error
     * or not.
     */
    public synchronized void processProviderKeysResponse(final String message, final long unprocessedRegisterMessageId) {
        String taskId = StrUtils.getString("a_p_m_", unprocessedRegisterMessageId);
        if (BluePostBoxTask.containsTask(taskId)) {
            return;
        }

        // process this in a dedicated task
        IBackgroundExecutor<RegistrationStatus> processExecutor = new IBackgroundExecutor<RegistrationStatus>() {

            @Override
            public RegistrationStatus executeInBackground() {
                // Returns the plain RegistrationStatus, and no further step in this class follows
                // this response.
                return ProvidersHelper.processProviderKeysResponse(message);
            }
        };

        IDataReceiver processDataReceiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                if (result.getError() == null) {
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);
                }
                RegisterBridge.getInstance().onRegisterResponseReceived(result);
            }
        };

        // process the response as soon as this message is received
        BluePostBoxTask processTask = new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                                                          processExecutor, processDataReceiver);
        processTask.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR, new Void[0]);
    }

    /**
     * Sends the user-entered verification code for the registration found by correlationId.
     * Returns null when the validator rejects the stored record. Otherwise it publishes the code
     * and moves the record to WaitingForVerificationCodeResponse with the code stored.
     */
    public RegistrationStatus verifyRegistration(String code, String correlationId) throws MqttException, InterruptedException, BluePostBoxError {
        RegistrationStatusDetailed regStatusDetailed = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(correlationId);

        if (!RegisterValidator.validateVerifyRegistrationRequest(regStatusDetailed)) {
            return null;
        }

        if (regStatusDetailed != null) {
            // Provider id and client id come from the stored record, so the caller only supplies
            // the code and the correlation id.
            String registrationCorrelationId = regStatusDetailed.getCorrelationId();
            String providerId = regStatusDetailed.getProviderId();
            String clientId = regStatusDetailed.getClientId();

            JSONObject json = NetworkUtils.getInstance().getBodyParamsForVerifyRegistrationCall(providerId, clientId, registrationCorrelationId, code);
            LoggingUtil.debug(TAG, ".verifyRegistration() .json :" + json.toString());
            if (MqttHandler.getInstance().isMqttConnected()) {
                if (PublishManager.getInstance().publishToTopic(TopicFactory.getVerifyRegistrationTopic_Publish(),
                                                                json.toString(),
                                                                2)) {
                    // The step and the code are saved only after a successful publish. A failed
                    // publish or a missing connection leaves the record as it was.
                    regStatusDetailed.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForVerificationCodeResponse);
                    regStatusDetailed.setVerificationCode(code);
                    RegistrationStatusTable.getInstance().updateOrInsert(regStatusDetailed);
                } else {
                    throwExceptionWhenPublishFailed();
                }
            } else {
                throw BluePostBoxError.networkConnectError();
            }
        }

        return regStatusDetailed;
    }

    /**
     * Follows the same pattern as processReqisterResponse for the verification result, with one
     * difference. When keys are still needed, the bridge is not called on success, and only a
     * failure in sendKeys reaches it.
     */
    public synchronized void processVerifyRegistration(final String message, final long unprocessedRegisterMessageId) {
        String taskId = StrUtils.getString("a_p_m_", unprocessedRegisterMessageId);
        if (BluePostBoxTask.containsTask(taskId)) {
            return;
        }

        // process this in a dedicated task
        IBackgroundExecutor<RegistrationStatusDetailed> processVerifyRegistration = new IBackgroundExecutor<RegistrationStatusDetailed>() {

            @Override
            public RegistrationStatusDetailed executeInBackground() {
                return ProvidersHelper.processVerifyRegistrationResponse(message);
            }
        };

        IDataReceiver verifyRegistrationReceiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                if (result.getError() != null) {
                    // A password-required error, recognised here through
                    // BluePostBoxError.isPasswordRequiredError, leaves the message unmarked. Other
                    // errors mark it processed and are logged.
                    if (!BluePostBoxError.isPasswordRequiredError(result.getError())) {
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);
                    }
                    LoggingUtil.error(TAG, ".processVerifyRegistration() Exception occured when processing verify registration response. Message: " + result.getError().getMessage());
                    RegisterBridge.getInstance().onRegisterResponseReceived(result);
                } else {
                    RegistrationStatusDetailed body = (RegistrationStatusDetailed) result.getBody();
                    if (body.isWaitingForKeys()) {
                        sendKeys(body, unprocessedRegisterMessageId);
                    } else {
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(unprocessedRegisterMessageId);
                        RegisterBridge.getInstance().onRegisterResponseReceived(result);
                    }
                }
            }
        };

        // process the response as soon as this message is received
        BluePostBoxTask task = new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                                                   processVerifyRegistration, verifyRegistrationReceiver);
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR, new Void[0]);
    }

    /**
     * Asks the provider to send the verification code again. Returns null when the validator
     * rejects the record, and throws requestResendVerificationCodeNotAllowed when the record does
     * not permit a resend. Otherwise it saves the step
     * WaitForResendVerificationCodeRequestResponse after publishing.
     */
    public RegistrationStatus requestResendVerificationCode(String correlationId) throws BluePostBoxError, InterruptedException, MqttException {
        RegistrationStatusDetailed statusDetailed = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(correlationId);

        if (!RegisterValidator.validateResendVerificationCodeRequest(statusDetailed)) {
            return null;
        }
        String providerId = statusDetailed.getProviderId();
        String clientId = statusDetailed.getClientId();

        // Whether a resend may be requested is decided by the stored record itself.
        if (statusDetailed.isResendVerificationCodeRequestAllowed()) {
            JSONObject json = NetworkUtils.getInstance().getBodyParamsForRegisterResendVerificationCodeCall(providerId, clientId, correlationId);

            boolean publishSucess = PublishManager.getInstance().publishToTopic(TopicFactory.getResendVerificationCodeTopic_Publish(),
                                                                                json.toString(),
                                                                                2);
            if (publishSucess) {
                statusDetailed.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.WaitForResendVerificationCodeRequestResponse);
                RegistrationStatusTable.getInstance().updateOrInsert(statusDetailed);
            } else {
                throwExceptionWhenPublishFailed();
            }
        } else {
            throw BluePostBoxError.requestResendVerificationCodeNotAllowed();
        }
        LoggingUtil.debug(TAG, ".requestResendVerificationCode success");

        return statusDetailed;
    }

    /**
     * Starts removing a registration on the server. A default registration for this provider and
     * app id throws deregistrationError before any request is built or sent.
     */
    public void requestDeregistration(String providerId, String appId, String correlationId) throws MqttException, InterruptedException {
        if (RegistrationStatusTable.getInstance().isDefaultRegistration(providerId, appId)) {
            throw BluePostBoxError.deregistrationError();
        }

        // The body carries a new deregistration correlation id in its extra param. It is stored
        // next to the registration so processDeregistrationMessage can find the row when the
        // answer arrives.
        NetworkUtils.NetworkParams embededParams = NetworkUtils.getInstance().getBodyParamsForDeregisterCall(providerId, correlationId);
        JSONObject json = embededParams.getJsonObject();
        LoggingUtil.debug(TAG, ".requestDeregistration() .json :" + json.toString());
        if (MqttHandler.getInstance().isMqttConnected()) {
            // Passes 1 as the last publish argument, where the other requests in this class pass
            // 2.
            if (PublishManager.getInstance().publishToTopic(TopicFactory.getDeregisterTopic_Publish(),
                                                            json.toString(),
                                                            1)) {
                String deregistrationCorrelationId = (String) embededParams.getExtraParam();
                RegistrationStatusTable.getInstance().updateStatusForDeregister(providerId, correlationId, deregistrationCorrelationId);
                // History records the deregistration by app id, while the status row is kept until
                // the server confirms.
                HistoryTable.getInstance().insertDeregisterItem(appId);
            } else {
                throwExceptionWhenPublishFailed();
            }
        } else {
            throw BluePostBoxError.networkConnectError();
        }
        LoggingUtil.debug(TAG, ".requestDeregistration success");
    }

    /**
     * Results with a body reach the bridge. An error thrown by processDeregistrationMessage
     * leaves the body empty and is forwarded as well.
     */
    public void processDeregistrationResponse(final String data) {

        IBackgroundExecutor<BoDeregisterResponse> executor = new IBackgroundExecutor<BoDeregisterResponse>() {

            @Override
            public BoDeregisterResponse executeInBackground() {
                return processDeregistrationMessage(data);
            }
        };

        IDataReceiver receiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                if (result.getBody() != null || result.getError() != null) {
                    RegisterBridge.getInstance().onDeregisterResponseReceived(result);
                }
            }
        };

        // process the deregister response as soon as this message is received
        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, executor, receiver);
        task.execute(new Void[0]);
    }

    /**
     * Parses the deregistration answer with Gson. A return code other than RETURN_CODE_OK throws
     * serverError, and first sets the upgrade-required flag when the code is one that requires an
     * upgrade. On OK it deletes the registration row and its history.
     */
    public BoDeregisterResponse processDeregistrationMessage(String data) {
        BoDeregisterResponse boDeregisterResponse = new Gson().fromJson(data, BoDeregisterResponse.class);
        if (boDeregisterResponse.getReturnCode() != RETURN_CODE_OK) {
            if (BoDeregisterResponse.isUpgradeRequired(boDeregisterResponse.getReturnCode())) {
                SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            }
            throw BluePostBoxError.serverError(boDeregisterResponse.getReturnMessage(), boDeregisterResponse.getReturnCode());
        }
        // The registration correlation id is read before the delete on the next line. History is
        // keyed by this id, and the row that holds it is gone after the delete.
        String registrationCorrelationId = RegistrationStatusTable.getInstance().getRegistrationStatusByDeregistrationCorrelationId(boDeregisterResponse.getDeregistrationCorrelationID()).getCorrelationId();
        RegistrationStatusTable.getInstance().deleteRegistrationByDeregistrationCorrelationId(boDeregisterResponse.getDeregistrationCorrelationID());
        HistoryTable.getInstance().deleteHistory(registrationCorrelationId);
        LoggingUtil.debug(TAG, ".processDeregistrationMessage() success");
        return boDeregisterResponse;
    }

    /**
     * Only failed registrations can be removed here, locally and without publishing anything. A
     * missing record throws itemNotFoundError, and any other state throws deleteRegistrationError.
     */
    public void requestRemoveFailedRegistration(String correlationId) {
        RegistrationStatus status = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(correlationId);
        if (status == null) {
            throw BluePostBoxError.itemNotFoundError(correlationId);
        } else if (status.isFailed()) {
            RegistrationStatusTable.getInstance().deleteRegistrationByRegistrationCorrelationId(correlationId);
            HistoryTable.getInstance().deleteHistory(correlationId);
        } else {
            throw BluePostBoxError.deleteRegistrationError();
        }
    }


    public List<RegistrationStatus> getExistingRegistrations() {
        return RegistrationStatusTable.getInstance().getExistingRegistrations();
    }

    public RegistrationStatusDetailed getRegistrationStatusByCorrelationId(String correlationId) {
        return RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(correlationId);
    }

    /**
     * Requests a new app identifier for the default provider's last completed registration. It
     * throws when there is no default provider or no completed registration for it. The new id is
     * generated here but saved only as a temporary id; the permanent id changes in
     * processChangeAppIdentifierMessage once the server answers OK.
     */
    public void changeAppIdentifier() throws JSONException, MqttException, InterruptedException, BluePostBoxError {
        Provider provider = ProviderBridge.getInstance().getDefaultProvider();
        if (provider == null) {
            throw BluePostBoxError.noDefaultProviderError();
        }

        RegistrationStatus registrationStatus = RegistrationStatusTable.getInstance().getLastCompletedRegistration(provider.getProviderID());
        if (registrationStatus == null) {
            throw BluePostBoxError.noDefaultRegistrationError();
        }

        String clientId = registrationStatus.getClientId();
        String oldAppToken = SharedPreferencesUtil.getInstance().getAppId();
        String appToken = BluePostBoxSdkUtils.generateAppId();
        // The hash is computed from the stored registration's data in the same way as at
        // registration time.
        String registrationDataHash = RegisterUtils.getRegistrationDataHash(registrationStatus.getRegistrationData());

        // keep the new app id as temporary until the server confirms the change
        SharedPreferencesUtil.getInstance().setTempAppId(appToken);

        JSONObject requestParams = NetworkUtils.getInstance().getBodyParamsForChangeAppIdentifier(provider.getProviderID(), clientId, registrationDataHash, oldAppToken, appToken);
        LoggingUtil.debug(TAG, ".requestChangeAppIdentifier() . json" + requestParams.toString());
        // The temporary id is already saved when this connection check runs, so a thrown
        // networkConnectError or publish failure leaves it set.
        if (MqttHandler.getInstance().isMqttConnected()) {
            if (!PublishManager.getInstance().publishToTopic(TopicFactory.getChangeAppIdentifierTopic_Publish(),
                                                        requestParams.toString(),
                                                        2)) {
                throwExceptionWhenPublishFailed();
            }
        } else {
            throw BluePostBoxError.networkConnectError();
        }
    }

    /**
     * process change app identifier response
     */
    public void processChangeAppIdentifierResponse(final String data) {

        IBackgroundExecutor<BoChangeAppIdentifierResponse> executor = new IBackgroundExecutor<BoChangeAppIdentifierResponse>() {

            @Override
            public BoChangeAppIdentifierResponse executeInBackground() throws Exception {
                return processChangeAppIdentifierMessage(data);
            }
        };

        IDataReceiver receiver = new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // A result with neither a body nor an error produces no bridge callback.
                if (result.getBody() != null || result.getError() != null) {
                    RegisterBridge.getInstance().onChangeAppIdentifierResponseReceived(result);
                }
            }
        };

        // process the change app identifier response as soon as this message is received
        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, executor, receiver);
        task.execute(new Void[0]);
    }

    /**
     * On an OK return code it promotes the temporary app id, stores the returned access token,
     * unsubscribes and resubscribes the MQTT topics, and refreshes the identifier in NetworkUtils
     * before removing the temporary id. Any other code throws serverError before any of that,
     * leaving the old app id and the temporary id untouched.
     */
    public BoChangeAppIdentifierResponse processChangeAppIdentifierMessage(String data) {
        BoChangeAppIdentifierResponse boChangeAppIdentifierResponse = new Gson().fromJson(data, BoChangeAppIdentifierResponse.class);
        if (boChangeAppIdentifierResponse.getReturnCode() != RETURN_CODE_OK) {
            throw BluePostBoxError.serverError(boChangeAppIdentifierResponse.getReturnMessage(), boChangeAppIdentifierResponse.getReturnCode());
        }
        // Promotion happens first, so the resubscription and refresh below run after the new id is
        // stored.
        SharedPreferencesUtil.getInstance().setAppId(SharedPreferencesUtil.getInstance().getTempAppId());
        SharedPreferencesUtil.getInstance().setAccessToken(boChangeAppIdentifierResponse.getAccessToken());
        MqttManager.getInstance().unsubscribeToTopics();
        MqttManager.getInstance().subscribeToTopics();
        NetworkUtils.getInstance().refreshAppIdentifier();
        // The temporary id is removed only after every step that follows the promotion has run.
        SharedPreferencesUtil.getInstance().removeTempId();
        LoggingUtil.debug(TAG, ".proccessChangeAppIdentifierResponse() success");
        return boChangeAppIdentifierResponse;
    }
}
