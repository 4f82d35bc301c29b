/*
 * Handles the server's reply to a resend-verification-code request, for both registration and
 * password recovery. processResendVerificationCodeResponse parses the message on the thread pool
 * through processResendVerificationCodeMessage. That method updates the matching status row, found
 * by correlation id, and appends the row to HistoryTable. The result is wrapped in a subclass that
 * tells the receiver which process it belongs to, so the status can be forwarded to RegisterBridge
 * or PasswordBridge.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.PasswordBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.RegisterBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProviderInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.RecoverPasswordStatusTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoResendVerificationCodeResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

/**
 * Manager for operations related to password recovery, resend verification code
 * and other common operations between different managers.
 * Performs requests processing and responses processing.
 */
public class CommonsManager extends BaseManager {

    private final static String TAG = CommonsManager.class.getName();
    private static CommonsManager instance;

    /**
     * Lazily creates the one manager; synchronized so concurrent first calls share it.
     */
    public static synchronized CommonsManager getInstance() {

        if (null == instance) {
            instance = new CommonsManager();
        }

        return instance;
    }

    /**
     * Process the response from BO applicable for both registration and recover password
     * process, used to resend the verification code
     */
    public void processResendVerificationCodeResponse(final String message) {

        BluePostBoxTask asyncTask = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<ResendVerificationCodeResponse>() {
                    @Override
                    public ResendVerificationCodeResponse executeInBackground() throws Exception {
                        return processResendVerificationCodeMessage(message);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse data) {
                        // An error is only logged here; neither bridge is told about it.
                        if(data != null && data.getError() != null) {
                            LoggingUtil.error(TAG, ".processResendVerificationCodeResponse error " + data.getError().getMessage());
                        }

                        // Routing goes by the wrapper's runtime class, so a null body, such as
                        // when the message matched neither process, reaches no bridge.
                        if(data != null && data.getBody() instanceof RegistrationResendVerificationCodeResponse) {
                            RegisterBridge.getInstance().onResendVerificationCodeResponseReceived(((RegistrationResendVerificationCodeResponse)data.getBody()).getObject());
                        } else if(data != null && data.getBody() instanceof RecoverResendVerificationCodeResponse) {
                            PasswordBridge.getInstance().onResendVerificationCodeResponseReceived(((RecoverResendVerificationCodeResponse)data.getBody()).getObject());
                        }
                    }
                });

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns null when the response is flagged as neither registration nor recovery, and throws
     * for an upgrade-required code or a missing status row.
     */
    private ResendVerificationCodeResponse processResendVerificationCodeMessage(String message) throws BluePostBoxError {

        // convert the String response to the BoResendVerificationCodeResponse object
        Gson gsonBuilder = new Gson();
        BoResendVerificationCodeResponse resendResponse = gsonBuilder.fromJson(message, BoResendVerificationCodeResponse.class);

        // The upgrade check runs before the process branches, so an upgrade-required code throws
        // without touching either table; any other non-OK code is not thrown but recorded on the
        // row.
        if (BoResendVerificationCodeResponse.isUpgradeRequired(resendResponse.getReturnCode())) {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(resendResponse.getReturnMessage(), resendResponse.getReturnCode());
        }

        if (resendResponse.isRegistrationPasswordProcess()) {

            LoggingUtil.debug(TAG, ".processResendVerificationCodeMessage as registration response");

            // get the initial request from DB in order to update it based on code verification response
            RegistrationStatusDetailed dbRegistrationStatus = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(resendResponse.getCorrelationId());
            // The reply must match a registration stored earlier under the same correlation id;
            // when there is none, nothing can be updated and missingDbRegistrationStatusError is
            // thrown.
            if (dbRegistrationStatus == null) {
                throw BluePostBoxError.missingDbRegistrationStatusError();
            }

            /*
            * Update the initial registration status
             */
            dbRegistrationStatus.setReturnCode(resendResponse.getReturnCode());
            dbRegistrationStatus.setReturnMessage(resendResponse.getReturnMessage());
            dbRegistrationStatus.setDate(DateUtils.getNowDateTime());

            // A return code of 0 restarts the wait for the code: the step goes back to
            // WaitingForVerificationCode, retries reset to the provider's maximum and the start
            // date is renewed. Any other code marks the registration Fail.
            if (resendResponse.getReturnCode() == RETURN_CODE_OK) {
                dbRegistrationStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForVerificationCode);
                dbRegistrationStatus.setNrAvailableRetries(ProviderInfoTable.getInstance().getMaxRetriesForProvider(dbRegistrationStatus.getProviderId()));
                dbRegistrationStatus.setStartedDate(DateUtils.getNowDateTime());

            } else {
                dbRegistrationStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Fail);
            }

            // The row is updated before the history insert, and both receive the same object, so
            // the history entry matches the stored state.
            RegistrationStatusTable.getInstance().updateRegistrationStatus(dbRegistrationStatus);
            HistoryTable.getInstance().insertItem(dbRegistrationStatus);

            // The registration wrapper makes the receiver route this status to RegisterBridge.
            return new RegistrationResendVerificationCodeResponse(dbRegistrationStatus);

        } else if (resendResponse.isRecoverPasswordProcess()) {

            LoggingUtil.debug(TAG, ".processResendVerificationCodeMessage as recover response");

            // Same correlation-id lookup as the registration branch, against the recovery table.
            RecoverPasswordStatus dbStatus = RecoverPasswordStatusTable.getInstance().getRecoverPasswordStatusByCorrelationId(resendResponse.getCorrelationId());
            if (dbStatus == null) {
                throw BluePostBoxError.missingDbRecoverStatusError();
            }

            dbStatus.setDate(DateUtils.getNowDateTime());
            dbStatus.setReturnCode(resendResponse.getReturnCode());
            dbStatus.setReturnMessage(resendResponse.getReturnMessage());

            // Mirrors the registration branch, except that the steps are the strings
            // "WaitingForVerificationCode" and "Failed" rather than enum values.
            if (resendResponse.getReturnCode() == RETURN_CODE_OK) {
                dbStatus.setRecoverPasswordStep("WaitingForVerificationCode");
                dbStatus.setNrAvailableRetries(ProviderInfoTable.getInstance().getMaxRetriesForProvider(dbStatus.getProviderId()));
                dbStatus.setStartedDate(DateUtils.getNowDateTime());
            } else {
                dbStatus.setRecoverPasswordStep("Failed");
            }

            // update the db with recover password status
            RecoverPasswordStatusTable.getInstance().updateRecoverPasswordStatus(dbStatus);
            HistoryTable.getInstance().insertItem(dbStatus);

            // The recovery wrapper makes the receiver route this status to PasswordBridge.
            return new RecoverResendVerificationCodeResponse(dbStatus);
        }
        return null;
    }

    // generic class to wrap the resend verification code response
    private class ResendVerificationCodeResponse<T> {
        public final T object;

        public ResendVerificationCodeResponse(T object) {
            this.object = object;
        }

        public T getObject() {
            return object;
        }
    }

    /**
     * Generic type arguments are erased at run time, so the receiver cannot test for
     * ResendVerificationCodeResponse of RegistrationStatus; this subclass carries that type in its
     * class instead.
     */
    private class RegistrationResendVerificationCodeResponse extends ResendVerificationCodeResponse<RegistrationStatus> {

        public RegistrationResendVerificationCodeResponse(RegistrationStatus object) {
            super(object);
        }
    }

    /**
     * Recovery counterpart of the registration wrapper; the receiver tests for it second.
     */
    private class RecoverResendVerificationCodeResponse extends ResendVerificationCodeResponse<RecoverPasswordStatus> {

        public RecoverResendVerificationCodeResponse(RecoverPasswordStatus object) {
            super(object);
        }
    }
}
