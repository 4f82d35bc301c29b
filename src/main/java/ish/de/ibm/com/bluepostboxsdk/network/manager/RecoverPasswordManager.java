/*
 * Runs a password-recovery exchange with the backend over MQTT: start a recovery, send a
 * verification code, ask for a code to be resent, and handle the server's answers. Each request
 * publishes a JSON body at QoS 2 and records its progress in a RecoverPasswordStatus row, keyed by
 * correlation id, in RecoverPasswordStatusTable, with most steps also added to HistoryTable.
 * requestRecoverPassword must run first, because it creates that row and stores the encrypted new
 * password in SecuritySettingsTable. Server answers go through a background task that moves the
 * row to its next step. On success, the task decrypts the master key, applies the stored password
 * and destroys the security parameters.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.bridge.PasswordBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProviderInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProvidersTable;
import ish.de.ibm.com.bluepostboxsdk.database.RecoverPasswordStatusTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.database.SecuritySettingsTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoRecoverPasswordResponse;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.CryptoStandards;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.nio.charset.Charset;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

public class RecoverPasswordManager extends BaseManager {
    /**
     * Log tag, built from the fully qualified class name.
     */
    private static final String TAG = RecoverPasswordManager.class.getName();

    /**
     * Lazily created shared instance, handed out by getInstance.
     */
    private static RecoverPasswordManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RecoverPasswordManager getInstance() {
        if (instance == null) {
            instance = new RecoverPasswordManager();
        }

        return instance;
    }

    /**
     * Starts a new recovery for the default provider and returns the new status with step Started.
     * The status is built only after a successful publish.
     */
    public RecoverPasswordStatus requestRecoverPassword(RegistrationData registrationData, String newPassword) throws MqttException, BluePostBoxError, InterruptedException {
        RecoverPasswordStatus existingRecoverPasswordStatus = RecoverPasswordStatusTable.getInstance().getExistingRecoverPasswordStatus();
        // A new recovery may start only when there is no stored status or the stored one is
        // completed or failed. Any other stored step means a flow is still running.
        if ((existingRecoverPasswordStatus != null) &&
                (!existingRecoverPasswordStatus.isCompleted()) && (!existingRecoverPasswordStatus.isFailed())) {

            LoggingUtil.error(TAG, ".recoverPassword() - new recover password action called, recover password already in progress");
            throw BluePostBoxError.recoverPasswordAlreadyInProgressError();
        }

        // if a new password is given, encrypt it and store it in a temp variable
        if (newPassword != null) {
            // encrypt the new password with the salt and the local IV
            byte[] encrypted = CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getSalt(),
                    newPassword.getBytes(Charset.forName("UTF-8")),
                    SecurityParametersHandler.getInstance().getLocalIV());

            // The encrypted password is stored as Base64 before the connection check and the
            // publish. A later throw in this method therefore leaves it stored.
            // applyRecoverPassword decrypts it with the same salt and local IV.
            SecuritySettingsTable.getInstance().saveNewPassword(SecurityUtils.toBase64(encrypted));
        }

        String providerId = ProviderBridge.getInstance().getDefaultProvider().getProviderID();
        String clientId = RegistrationStatusTable.getInstance().getClientIdForDefaultRegistration(providerId);
        // The fresh correlation id is sent in the body and saved on the status. Later server
        // responses and the verify request find the row by this id.
        String correlationId = NetworkUtils.getInstance().generateCorrelationId();

        JSONObject json = NetworkUtils.getInstance().getBodyParamsForRecoverPasswordCall(providerId, clientId, correlationId, registrationData);

        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        LoggingUtil.debug(TAG, ".recoverPassword() .json: " + json.toString());
        boolean publishSuccess = PublishManager.getInstance().publishToTopic(TopicFactory.getRecoverPasswordTopic_Publish(), json.toString(), 2);

        RecoverPasswordStatus recoverPasswordStatus = null;
        if (publishSuccess) {
            //delete the existing status and history entries if there are any.
            if (existingRecoverPasswordStatus != null) {
                // The previous flow's status and history are removed only after the publish
                // succeeded, so a failed publish keeps the old record.
                RecoverPasswordStatusTable.getInstance().deleteRecoverPasswordStatus(existingRecoverPasswordStatus);
                HistoryTable.getInstance().deleteHistory(existingRecoverPasswordStatus.getCorrelationId());
            }

            // Both the start date and the last-update date are set to the current time.
            recoverPasswordStatus = new RecoverPasswordStatus();
            recoverPasswordStatus.setRecoverPasswordStep("Started");
            recoverPasswordStatus.setCorrelationId(correlationId);
            recoverPasswordStatus.setStartedDate(DateUtils.getNowDateTime());
            recoverPasswordStatus.setDate(DateUtils.getNowDateTime());
            recoverPasswordStatus.setClientId(clientId);
            recoverPasswordStatus.setProviderId(providerId);

            // The status row and its first history entry are written together, so the history
            // starts with the Started step.
            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);
        } else {
            // The status variable is assigned only in the success branch.
            throwExceptionWhenPublishFailed();
        }

        return recoverPasswordStatus;
    }

    /**
     * The correlationId must be the one returned by requestRecoverPassword, since the stored
     * status is looked up by it after the publish.
     */
    public RecoverPasswordStatus requestVerifyRecoverPassword(String verificationCode, String correlationId) throws MqttException, BluePostBoxError, InterruptedException {
        String providerId = ProviderBridge.getInstance().getDefaultProvider().getProviderID();
        String clientId = RegistrationStatusTable.getInstance().getClientIdForDefaultRegistration(providerId);

        JSONObject json = NetworkUtils.getInstance().getBodyParamsForVerifyRecoverPasswordCall(providerId, clientId, correlationId, verificationCode);

        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        boolean publishSuccess = PublishManager.getInstance().publishToTopic(TopicFactory.getRecoverPasswordVerify_Publish(), json.toString(), 2);

        RecoverPasswordStatus recoverPasswordStatus = RecoverPasswordStatusTable.getInstance()
                .getRecoverPasswordStatusByCorrelationId(correlationId);

        lock.reset();
        lock.lock();
        // On success the row records the submitted code and the step
        // WaitingForVerificationCodeResponse. No history entry is written here, so the server's
        // answer adds the next history line.
        if (publishSuccess) {
            recoverPasswordStatus.setRecoverPasswordStep("WaitingForVerificationCodeResponse");
            recoverPasswordStatus.setDate(DateUtils.getNowDateTime());
            recoverPasswordStatus.setVerificationCode(verificationCode);
            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
        } else {
            throwExceptionWhenPublishFailed();
        }

        return recoverPasswordStatus;
    }


    /**
     * Unlike the other two requests, this one reads the provider, client and correlation ids from
     * the stored status rather than from the default provider.
     */
    public RecoverPasswordStatus requestResendRecoverVerificationCode() throws BluePostBoxError, MqttException, InterruptedException {

        RecoverPasswordStatus recoverPasswordStatus = RecoverPasswordStatusTable.getInstance().getExistingRecoverPasswordStatus();

        if (recoverPasswordStatus == null) {
            throw BluePostBoxError.missingDbRecoverStatusError();
        }

        // The three checks run in order: a status must exist, its current state must allow a
        // resend, and no resend may already be waiting for an answer. Each failure throws its own
        // error.
        if (!recoverPasswordStatus.isResendVerificationCodeRequestAllowed()) {
            throw BluePostBoxError.requestResendVerificationCodeNotAllowed();
        }

        if (recoverPasswordStatus.isWaitingForResendVerificationCodeRequestResponse()) {
            throw BluePostBoxError.duplicatedResendVerificationCodeRequest();
        }

        JSONObject json = NetworkUtils.getInstance().getBodyParamsForRecoverResendVerificationCodeCall(recoverPasswordStatus.getProviderId(), recoverPasswordStatus.getClientId(), recoverPasswordStatus.getCorrelationId());
        boolean publishSuccess = PublishManager.getInstance().publishToTopic(TopicFactory.getResendVerificationCodeTopic_Publish(), json.toString(), 2);

        // Only the step changes here; the date and the history are left as they were.
        if (publishSuccess) {
            recoverPasswordStatus.setRecoverPasswordStep("WaitForResendVerificationCodeRequestResponse");
            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
        } else {
            throwExceptionWhenPublishFailed();
        }

        LoggingUtil.debug(TAG, ".requestResendVerificationCode success");
        return recoverPasswordStatus;
    }

    /**
     * Called for each incoming recover-password message. It is synchronized so the duplicate check
     * and the task creation happen as one step across callers.
     */
    public synchronized void processRecoverPasswordResponse(final String message, final long messageId) {
        String taskId = StrUtils.getString("a_p_m_", messageId);
        // A task id is built from the message id. If a task with that id already exists, the same
        // message is already being handled, so a redelivery is ignored.
        if (BluePostBoxTask.containsTask(taskId)) {
            return;
        }

        new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<RecoverPasswordStatus>() {
            @Override
            public RecoverPasswordStatus executeInBackground() throws Exception {
                return processRecoverPasswordMessage(message);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // The message is marked processed here only when handling produced an error.
                if (response.getError() != null) {
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                }

                // Every result, including a null status or an error, is passed on to
                // PasswordBridge.
                PasswordBridge.getInstance().onRecoverPasswordResponseReceived(response);
            }
        }).executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * Maps the server's return code to the next step of the stored flow. It returns null when no
     * stored status has the response's correlation id.
     */
    private RecoverPasswordStatus processRecoverPasswordMessage(String message) throws BluePostBoxError {
        RecoverPasswordStatus recoverPasswordStatus;
        Gson gson = new Gson();
        BoRecoverPasswordResponse boRecoverPasswordResponse = gson.fromJson(message, BoRecoverPasswordResponse.class);

        // the message carries the master key, so only the correlation id is logged
        LoggingUtil.debug(TAG, ".processRecoverPasswordMessage() .correlationId: " + boRecoverPasswordResponse.getCorrelationId());

        //also validate for UPGRADE_REQUIRED
        if (BoRecoverPasswordResponse.isUpgradeRequired(boRecoverPasswordResponse.getReturnCode())) {
            // An upgrade-required code sets the flag and throws before the status is looked up, so
            // the stored row is not changed.
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(boRecoverPasswordResponse.getReturnMessage(), boRecoverPasswordResponse.getReturnCode());
        }

        recoverPasswordStatus = RecoverPasswordStatusTable.getInstance().getRecoverPasswordStatusByCorrelationId(boRecoverPasswordResponse.getCorrelationId());
        if (recoverPasswordStatus == null) {
            return null;
        }

        // The server's return code and message are recorded on the status before any branch, so
        // every persisted step carries them.
        recoverPasswordStatus.setDate(DateUtils.getNowDateTime());
        recoverPasswordStatus.setReturnCode(boRecoverPasswordResponse.getReturnCode());
        recoverPasswordStatus.setReturnMessage(boRecoverPasswordResponse.getReturnMessage());

        // An OK return code counts as completion.
        if (isCompleted(boRecoverPasswordResponse.getReturnCode())) {
            boolean success = applyRecoverPassword(boRecoverPasswordResponse);

            // No master key was obtained or applying it failed. The server's return code and message are overwritten
            // with the internal error before it is persisted and thrown to the receiver.
            if (!success) {
                recoverPasswordStatus.setRecoverPasswordStep("Failed");
                BluePostBoxError bluePostBoxError = BluePostBoxError.recoverPasswordInternalError();
                recoverPasswordStatus.setReturnCode(bluePostBoxError.getErrorCode());
                recoverPasswordStatus.setReturnMessage(bluePostBoxError.getMessage());
                RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
                HistoryTable.getInstance().insertItem(recoverPasswordStatus);

                LoggingUtil.error(TAG, ".processRecoverPasswordMessage(): error recovering password");
                throw bluePostBoxError;
            }

            // The row is saved as Completed before the security parameters are destroyed.
            recoverPasswordStatus.setRecoverPasswordStep("Completed");

            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);

            SecurityParametersHandler.getInstance().destroyParameters();
        } else if (isWaitingForVerificationCode(boRecoverPasswordResponse.getReturnCode())) {
            recoverPasswordStatus.setRecoverPasswordStep("WaitingForVerificationCode");
            // A fresh retry budget is taken from the provider's maximum each time the server asks
            // for a verification code.
            recoverPasswordStatus.setNrAvailableRetries(ProviderInfoTable.getInstance().getMaxRetriesForProvider(recoverPasswordStatus.getProviderId()));

            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);
        } else if (isBadVerificationCode(boRecoverPasswordResponse.getReturnCode())) {
            recoverPasswordStatus.setRecoverPasswordStep("BadVerificationCode");
            // The count stops at zero, so it never goes negative. Example: 3 retries left and a
            // bad code leaves 2; with 0 left it stays 0.
            if (recoverPasswordStatus.getNrAvailableRetries() > 0) {
                recoverPasswordStatus.setNrAvailableRetries(recoverPasswordStatus.getNrAvailableRetries() - 1);
            }

            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);
        } else if (isVerificationCodeExpired(boRecoverPasswordResponse.getReturnCode())) {
            // The retry count is not changed for an expired code.
            recoverPasswordStatus.setRecoverPasswordStep("VerificationCodeExpired");

            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);
        } else {
            // Any other return code ends the flow. The stored new password is deleted, and the
            // server's code and message stay on the Failed status.
            revertRecoverPassword();
            recoverPasswordStatus.setRecoverPasswordStep("Failed");

            RecoverPasswordStatusTable.getInstance().updateOrInsert(recoverPasswordStatus);
            HistoryTable.getInstance().insertItem(recoverPasswordStatus);
        }

        return recoverPasswordStatus;
    }

    /**
     * Deletes the encrypted new password kept in SecuritySettingsTable since
     * requestRecoverPassword.
     */
    public void revertRecoverPassword() {
        SecuritySettingsTable.getInstance().deleteNewPassword();
    }

    /**
     * A true result means a master key was obtained and applied. Exceptions from applying the new
     * password are logged and give a false result.
     */
    private boolean applyRecoverPassword(BoRecoverPasswordResponse boRecoverPasswordResponse) {
        // The provider's encrypted-master-key flag decides whether the Base64 key is decrypted
        // with the salt and the server IV or used as is.
        byte[] masterKey;

        // extract the master key based on whether the default provider uses an encrypted master key
        if (ProvidersTable.getInstance().getDefaultProvider().getEncryptedMasterKey()) {
            // for encrypted master keys, decrypt obtained masterKey with the salt and the server's IV
            masterKey = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getSalt(),
                    SecurityUtils.fromBase64(boRecoverPasswordResponse.getMasterKey()),
                    SecurityParametersHandler.getInstance().getIVServer());
        } else {
            // for plain masterKeys, just use the response data
            masterKey = SecurityUtils.fromBase64(boRecoverPasswordResponse.getMasterKey());
        }

        // When no master key is obtained, the method returns false at once and the stored new
        // password is not touched.
        if (masterKey != null) {

            // The encrypted password is read and then deleted from the table before it is
            // decrypted, so it does not stay stored even if applying it fails.
            String existingNewPassword = SecuritySettingsTable.getInstance().getNewPassword();
            SecuritySettingsTable.getInstance().deleteNewPassword();

            // decrypt the stored new password
            byte[] decryptedPassword = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getSalt(),
                    SecurityUtils.fromBase64(existingNewPassword),
                    SecurityParametersHandler.getInstance().getLocalIV());

            try {
                // The three steps run in this order: apply the master key and the new password,
                // remove the password callback, then request a password change using
                // SecurityCore's master key. A BluePostBoxError or MqttException from any step is
                // logged and gives false.
                SecurityParametersHandler.getInstance().applyRecoverPassword(masterKey, decryptedPassword);
                PasswordBridge.getInstance().removePasswordCallback();
                PasswordManager.getInstance().requestChangePassword(SecurityCore.getInstance().getMasterKey(), true);
            } catch (BluePostBoxError bluePostBoxError) {
                LoggingUtil.error(TAG, bluePostBoxError.getMessage());
                return false;
            } catch (MqttException e) {
                LoggingUtil.error(TAG, e.getMessage());
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag so code further up the thread can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The return-code checks below each compare with one backend constant, so a code can match at
     * most one of them.
     */
    private boolean isBadVerificationCode(int returnCode) {
        return (returnCode == BackendConstants.RETURN_CODE_BAD_VERIFICATION_CODE);
    }

    /**
     * Uses RETURN_CODE_OK from BaseManager.
     */
    private boolean isCompleted(int returnCode) {
        return (returnCode == RETURN_CODE_OK);
    }

    private static boolean isUpgradeRequired(int returnCode) {
        return (returnCode == BackendConstants.RETURN_CODE_UPGRADE_REQUIRED);
    }

    private boolean isVerificationCodeExpired(int returnCode) {
        return (returnCode == BackendConstants.RETURN_CODE_EXPIRED_VERIFICATION_CODE);
    }

    /**
     * This code means the server sent a verification code and expects the user to submit it.
     */
    private boolean isWaitingForVerificationCode(int returnCode) {
        return (returnCode == BackendConstants.RETURN_CODE_VERIFY_RECOVER_PASSWORD);
    }
}
