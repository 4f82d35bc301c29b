/*
 * Connects the app's registration calls to background tasks, to the local registration and history
 * tables, and to responses that arrive later. Each asynchronous request first checks its arguments
 * with RegisterValidator. It then runs a BluePostBoxTask, whose background step checks SDK state
 * and calls RegisterManager or a table, and whose receiver wraps the result in a Response for the
 * caller's callback. Separate handlers take later responses for register, resend-code, deregister
 * and app-identifier changes. They forward these to callbacks kept in fields on the shared
 * singleton, so those callbacks must be set before the responses arrive or the responses are
 * dropped.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.bridge.validation.RegisterValidator;
import ish.de.ibm.com.bluepostboxsdk.client.DeregisterCallback;
import ish.de.ibm.com.bluepostboxsdk.client.DeregisterRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.GeneralInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RecoverPasswordHistoryCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationStatusCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.client.VerifyRegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.query.RemoveRegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProvidersTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.network.IDeregisterResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.IRegisterResendVerificationCodeResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.IRegisterResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.manager.RegisterManager;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;

/**
 * Singleton bridge that runs registration requests as tasks and also receives their later
 * responses through the three response interfaces it implements.
 */
public class RegisterBridge extends Bridge implements IRegisterResponseReceived, IDeregisterResponseReceived, IRegisterResendVerificationCodeResponseReceived {
    /**
     * Used as the log tag for every message this class writes.
     */
    public static final String TAG = RegisterBridge.class.getCanonicalName();

    /**
     * Lazily created shared instance, so the callback fields below are shared by all callers.
     */
    private static RegisterBridge instance;

    /**
     * One callback serves both onRegisterResponseReceived and
     * onResendVerificationCodeResponseReceived, and setRegistrationCallback replaces any earlier
     * one.
     */
    private RegistrationCallback clientRegistrationCallback;
    private DeregisterCallback clientDeregisterCallback;
    /**
     * Set by changeAppIdentifier only when no change is already running, and read by
     * onChangeAppIdentifierResponseReceived.
     */
    private GeneralInfoCallback changeAppIdentifierResponseCallback;
    /**
     * Holds the callback from the last deleteRegistrationByCorrelationId call that passed
     * validation.
     */
    private RemoveRegistrationCallback clientRemoveRegistrationCallback;

    /**
     * Being synchronized, two threads calling this for the first time at once still get one shared
     * instance.
     */
    public static synchronized RegisterBridge getInstance() {
        if (instance == null)
            instance = new RegisterBridge();
        return instance;
    }

    /**
     * A response that arrives while no registration callback is set is ignored, so callers must
     * call setRegistrationCallback before registering.
     */
    @Override
    public void onRegisterResponseReceived(final BluePostBoxTaskResponse response) {
        if (clientRegistrationCallback == null) {
            return;
        }

        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".onRegisterResponseReceived() Exception occured when processing register response. Message: " + response.getError().getMessage());
            clientRegistrationCallback.onFailure(response.getError());
        } else {
            // The body must be a RegistrationStatusDetailed, or this cast throws a
            // ClassCastException.
            final RegistrationStatusDetailed responseBody = (RegistrationStatusDetailed) response.getBody();

            // The detailed status is handed on as the RegistrationStatus body that the callback
            // expects.
            final Response<RegistrationStatus> registrationResponse = new Response<>();
            registrationResponse.setBody(responseBody);
            clientRegistrationCallback.onSuccess(registrationResponse);

            LoggingUtil.error(TAG, ".onRegisterResponseReceived() onSuccess");
        }
    }

    /**
     * Sends a registration request for a provider known locally and reports the immediate result
     * to clientCallback. This differs from the later register response, which goes to the stored
     * registration callback.
     */
    public void registerWithProviderId(final String providerId, final boolean isNewRegistration,
                                       final RegistrationData registrationData, final RegistrationRequestCallback clientCallback) {
        if (!RegisterValidator.validateRegisterRequest(providerId, registrationData, clientCallback)) {
            return;
        }

        // The lock-taking publish task runs on AsyncTask's thread pool, so it can run alongside
        // other tasks instead of waiting in the default serial queue.
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<RegistrationStatus>() {
            @Override
            public RegistrationStatus executeInBackground() throws JSONException, MqttException, InterruptedException {
                // The guards short-circuit in order: connection is checked only once
                // initialization passes, and the upgrade check runs only when connected. Any
                // failed guard ends the work with a null result and sends no request.
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                // A provider id missing from the local providers table throws an item-not-found
                // error naming that id before anything is sent.
                if (ProvidersTable.getInstance().getProviderById(providerId) == null) {
                    throw BluePostBoxError.itemNotFoundError(providerId);
                }

                return RegisterManager.getInstance().requestRegisterWithProvider(providerId, isNewRegistration, registrationData);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // With no callback the result is dropped, but the request has already run.
                if (clientCallback == null) {
                    return;
                }

                // An error in the task response goes to onFailure. Otherwise the body is cast to
                // RegistrationStatus and wrapped for onSuccess.
                if (response != null && (response.getError() != null)) {
                    clientCallback.onFailure(response.getError());
                } else {
                    final Response<RegistrationStatus> clientResponse = new Response<RegistrationStatus>();
                    clientResponse.setBody((RegistrationStatus)response.getBody());
                    clientCallback.onSuccess(clientResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces the stored callback. Passing null silences both register and resend-code responses.
     */
    public void setRegistrationCallback(RegistrationCallback registrationCallback) {
        clientRegistrationCallback = registrationCallback;
    }

    /**
     * Returns the started task, or null when validation fails and no task is created. The list is
     * read from the local table only, with no network checks.
     */
    public BluePostBoxTask getRegistrationStatusesForProvider(final String providerId, final RegistrationStatusCallback registrationStatusCallback) {
        if (!RegisterValidator.validateParams(registrationStatusCallback, providerId)) {
            return null;
        }

        // The action name includes the provider id, so lookups for different providers get
        // different task names.
        String actionName = StrUtils.getString("action_get_registrations_for_provider_", providerId);
        BluePostBoxTask task = new BluePostBoxTask(actionName, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
            new IBackgroundExecutor<List<RegistrationStatus>>() {
                @Override
                public List<RegistrationStatus> executeInBackground() {
                    if (!checkSDKInitialization()) {
                        return null;
                    }

                    List<RegistrationStatus> registrationStatusesList = RegistrationStatusTable.getInstance().getRegistrationStatusesByProviderId(providerId);
                    // A missing or empty result becomes a one-element list holding a new status
                    // set to NotRegistered. For example, a provider with no stored rows yields
                    // exactly one NotRegistered entry instead of an empty list.
                    if (registrationStatusesList == null || registrationStatusesList.size() == 0) {
                        registrationStatusesList = new ArrayList<>(1);
                        RegistrationStatus status = new RegistrationStatus();
                        status.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.NotRegistered);
                        registrationStatusesList.add(status);
                    }

                    return registrationStatusesList;
                }
            },
            new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse response) {
                    // A present callback gets the error through onFailure, or else the body cast
                    // to a status list through onSuccess.
                    if (response.getError() != null) {
                        if (registrationStatusCallback != null) {
                            registrationStatusCallback.onFailure(response.getError());
                        }
                    } else {
                        if (registrationStatusCallback != null) {
                            final Response<List<RegistrationStatus>> registrationStatusesListResponse = new Response<>();
                            registrationStatusesListResponse.setBody((List<RegistrationStatus>)response.getBody());
                            registrationStatusCallback.onSuccess(registrationStatusesListResponse);
                        }
                    }
                }
            });

        // The task is started before it is returned, so the caller gets a task that is already
        // running.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Submits the security code for a pending registration and reports the resulting status to
     * clientCallback.
     */
    public void verifyRegistration(final String registrationCorrelationId, final String securityCode,
                                   final VerifyRegistrationRequestCallback clientCallback) {
        if (!RegisterValidator.validateParams(clientCallback, registrationCorrelationId, securityCode)) {
            return;
        }

        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<RegistrationStatus>() {
            @Override
            public RegistrationStatus executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                // RegisterManager takes the security code first and the correlation id second,
                // which is the reverse of this method's parameter order.
                return RegisterManager.getInstance().verifyRegistration(securityCode, registrationCorrelationId);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }

                // The failure and success branches match registerWithProviderId: an error goes to
                // onFailure, and any other body is cast to RegistrationStatus.
                if (response != null && (response.getError() != null)) {
                    clientCallback.onFailure(response.getError());
                } else {
                    final Response<RegistrationStatus> clientResponse = new Response<>();
                    clientResponse.setBody((RegistrationStatus)response.getBody());
                    clientCallback.onSuccess(clientResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asks for a new verification code for the registration with this correlation id. The
     * immediate result goes to clientCallback, while onResendVerificationCodeResponseReceived
     * reports to the stored registration callback.
     */
    public void resendVerificationCode(final String correlationId, final RegistrationRequestCallback clientCallback) {
        if (!RegisterValidator.validateParams(clientCallback, correlationId)) {
            return;
        }

        // The action name is built from the correlation id, so each registration's resend task has
        // its own name.
        new BluePostBoxTask(StrUtils.getString("action_request_resend_register_verification_code", correlationId),
            BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<RegistrationStatus>() {
            @Override
            public RegistrationStatus executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                // Any exception thrown here passes out of executeInBackground, as its throws
                // clause allows.
                return RegisterManager.getInstance().requestResendVerificationCode(correlationId);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }

                if (response != null && (response.getError() != null)) {
                    clientCallback.onFailure(response.getError());
                } else {
                    final Response<RegistrationStatus> clientResponse = new Response<RegistrationStatus>();
                    clientResponse.setBody((RegistrationStatus)response.getBody());
                    clientCallback.onSuccess(clientResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends a deregistration for one provider, correlation id and client id. All three are checked
     * together by the validator.
     */
    public void deregister(final String providerId, final String correlationId, final String clientId,
                           final DeregisterRequestCallback clientCallback) {
        if (!RegisterValidator.validateParams(clientCallback, providerId, correlationId, clientId)) {
            return;
        }

        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                // The background step returns null whether or not the request is sent, so the
                // receiver has no body from this step.
                RegisterManager.getInstance().requestDeregistration(providerId, correlationId, clientId);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }

                // Success only means the request was sent, which is why the body is fixed text.
                // The deregistration outcome is reported later through
                // onDeregisterResponseReceived.
                if (response != null && (response.getError() != null)) {
                    clientCallback.onFailure(response.getError());
                } else {
                    final Response clientResponse = new Response<>();
                    clientResponse.setBody("Request successfully sent!");
                    clientCallback.onSuccess(clientResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only the last callback set here receives deregistration outcomes.
     */
    public void setDeregisterCallback(final DeregisterCallback clientDeregisterCallback) {
        this.clientDeregisterCallback = clientDeregisterCallback;
    }

    /**
     * Outcomes that arrive while no deregister callback is set are dropped. On success the
     * callback receives the fixed body "OK".
     */
    @Override
    public void onDeregisterResponseReceived(BluePostBoxTaskResponse response) {
        if (clientDeregisterCallback == null) {
            return;
        }

        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".processDeregisterResponse() Exception occurred when processing deregister response. Message: " + response.getError().getMessage());
            clientDeregisterCallback.onFailure(response.getError());
        } else {
            final Response<String> deregisterResponse = new Response<>();
            deregisterResponse.setBody("OK");
            clientDeregisterCallback.onSuccess(deregisterResponse);
        }
    }

    /**
     * Wraps the status as it arrives, without any error branch, and reports it through the shared
     * registration callback.
     */
    @Override
    public void onResendVerificationCodeResponseReceived(RegistrationStatus registrationStatus) {
        if (clientRegistrationCallback == null) {
            return;
        }

        Response<RegistrationStatus> response = new Response<>();
        response.setBody(registrationStatus);
        clientRegistrationCallback.onSuccess(response);
    }

    /**
     * Reads the stored registration history for one correlation id on a background task and
     * returns that started task, or null if validation fails.
     */
    public BluePostBoxTask getRegistrationHistory(final String correlationId, final RegistrationStatusCallback callback) {
        if (!RegisterValidator.validateParams(callback, correlationId)) {
            return null;
        }

        BluePostBoxTask task = new BluePostBoxTask(StrUtils.getString("action_get_registration_history", correlationId), BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
            new IBackgroundExecutor<List<RegistrationStatus>>() {
                @Override
                public List<RegistrationStatus> executeInBackground() throws Exception {
                    if (!checkSDKInitialization()) {
                        return null;
                    }

                    // Unlike the other requests, only SDK initialization is checked here, because
                    // the data comes from the local history table.
                    return HistoryTable.getInstance().getRegistrationHistoryByCorrelationId(correlationId);
                }
            },
           new IDataReceiver() {
               @Override
               public void onReceiveResult(BluePostBoxTaskResponse response) {
                   // The success branch is taken both when the response has no error and when the
                   // response itself is null.
                   if (response == null || response.getError() == null) {
                       if (callback != null) {
                           final Response<List<RegistrationStatus>> clientResponse = new Response<>();
                           clientResponse.setBody((List<RegistrationStatus>)response.getBody());
                           callback.onSuccess(clientResponse);
                       }
                   } else {
                       if (callback != null) {
                           callback.onFailure(response.getError());
                       }
                   }
               }
            });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Reads the stored password-recovery history for one correlation id and returns the started
     * task, or null if validation fails.
     */
    public BluePostBoxTask getRecoverPasswordHistory(final String correlationId, final RecoverPasswordHistoryCallback callback) {
        if (!RegisterValidator.validateParams(callback, correlationId)) {
            return null;
        }

        // The action name is fixed and does not include the id, unlike getRegistrationHistory, so
        // requests for different correlation ids share one task name.
        BluePostBoxTask task = new BluePostBoxTask("action_get_recover_password_history", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
            new IBackgroundExecutor<List<RecoverPasswordStatus>>() {
                @Override
                public List<RecoverPasswordStatus> executeInBackground() throws Exception {
                    if (!checkSDKInitialization()) {
                        return null;
                    }
                    return HistoryTable.getInstance().getRecoverPasswordHistoryByCorrelationId(correlationId);
                }
            },
            new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse response) {
                    // This follows the same branch rule as getRegistrationHistory: a null response
                    // or one with no error counts as success.
                    if (response == null || response.getError() == null) {
                        if (callback != null) {
                            Response<List<RecoverPasswordStatus>> clientResponse = new Response<>();
                            clientResponse.setBody((List<RecoverPasswordStatus>)response.getBody());
                            callback.onSuccess(clientResponse);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(response.getError());
                        }
                    }
                }
            });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Runs on the caller's thread instead of a task, so calling it from the UI thread blocks on
     * the manager's work.
     */
    public List<RegistrationStatus> getExistingRegistrations() throws BluePostBoxError {
        checkSDKInitialization();
        return RegisterManager.getInstance().getExistingRegistrations();
    }

    /**
     * The validator is given no callback, so an invalid id only results in a null return.
     */
    public RegistrationStatusDetailed getRegistrationStatusByCorrelationId(String correlationId) {
        if (!RegisterValidator.validateParams(null, correlationId)) {
            return null;
        }

        return RegisterManager.getInstance().getRegistrationStatusByCorrelationId(correlationId);
    }

    /**
     * Checks the local table for a completed registration, after calling checkSDKInitialization.
     */
    public boolean existsRegistrationCompleted() throws BluePostBoxError {
        checkSDKInitialization();
        return RegistrationStatusTable.getInstance().existsRegistrationCompleted();
    }

    /**
     * Counts every stored registration row whatever its step, so a single pending registration
     * makes this true.
     */
    public boolean existsRegistrationActive() throws BluePostBoxError {
        checkSDKInitialization();
        return (RegistrationStatusTable.getInstance().getEntriesCount() > 0);
    }

    /**
     * Returns false when there is no default provider. Otherwise it returns whether that provider
     * has a completed registration in the local table.
     */
    public boolean isDefaultProviderRegistered() throws BluePostBoxError {
        checkSDKInitialization();
        final Provider provider = ProviderBridge.getInstance().getDefaultProvider();
        if (provider == null) {
            LoggingUtil.debug(TAG, ".isDefaultProviderRegistered() - there is no default provider");
            return false;
        } else {
            LoggingUtil.debug(TAG, ".isDefaultProviderRegistered() - default provider exists");
            return RegistrationStatusTable.getInstance().existsRegistrationCompletedForProvider(provider.getProviderID());
        }
    }

    /**
     * Prefers the provider's last completed registration and falls back to its last registration
     * in any step. It returns null when there is no default provider or no stored registration.
     */
    public RegistrationStatus getDefaultRegistration() throws BluePostBoxError {
        checkSDKInitialization();
        final Provider provider = ProviderBridge.getInstance().getDefaultProvider();
        if (provider == null) {
            return null;
        }

        RegistrationStatus lastCompletedRegistrationStatus = RegistrationStatusTable.getInstance().getLastCompletedRegistration(provider.getProviderID());
        if (lastCompletedRegistrationStatus == null) {
            lastCompletedRegistrationStatus = RegistrationStatusTable.getInstance().getLastRegistration(provider.getProviderID());
        }

        return lastCompletedRegistrationStatus;
    }

    /**
     * Removes a failed registration in a background task and stores the callback in
     * clientRemoveRegistrationCallback before the task starts.
     */
    public void deleteRegistrationByCorrelationId(final String registrationCorrelationId, final RemoveRegistrationCallback clientCallback) {
        if (!RegisterValidator.validateParams(clientCallback, registrationCorrelationId)) {
            return;
        }
        clientRemoveRegistrationCallback = clientCallback;

        // The action name includes the correlation id, so deletions of different registrations get
        // different task names.
        String actionName = StrUtils.getString("action_delete_registration_", registrationCorrelationId);
        new BluePostBoxTask(actionName, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Object>() {
                @Override
                public Object executeInBackground() throws Exception {
                    if (!checkSDKInitialization()) {
                        return null;
                    }

                    RegisterManager.getInstance().requestRemoveFailedRegistration(registrationCorrelationId);
                    return null;
            }
        },  new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse response) {
                    // A null response or one with no error counts as success and gets a fixed
                    // confirmation text, since the background step returns no body.
                    if (response == null || response.getError() == null) {
                        if (clientCallback != null) {
                            final Response registrationResponse = new Response<>();
                            registrationResponse.setBody("Failed registration successfully removed!");
                            clientCallback.onSuccess(registrationResponse);
                        }
                    } else {
                        if (clientCallback != null) {
                            clientCallback.onFailure(response.getError());
                        }
                    }
                }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the client ids of completed registrations straight from the table on the caller's
     * thread.
     */
    public ArrayList<String> getClientIdsForCompletedRegistrations() {
        return RegistrationStatusTable.getInstance().getClientIdsForCompletedRegistrations();
    }

    /**
     * Starts an app identifier change. The request callback gets the immediate task result, and
     * the response callback is kept for onChangeAppIdentifierResponseReceived.
     */
    public void changeAppIdentifier(final GeneralInfoCallback changeAppIdentifierRequestCallback, final GeneralInfoCallback changeAppIdentifierResponseCallback) {
        // A running task with this name makes the call return at once without calling either
        // callback. This keeps two changes from running concurrently.
        if (BluePostBoxTask.containsTask("action_change_app_identifier")) {
            // change app identifier is in progress
            return;
        }

        // The response callback is stored only after the in-progress guard passes, so a rejected
        // call cannot replace the callback of the change that is running.
        this.changeAppIdentifierResponseCallback = changeAppIdentifierResponseCallback;
        // Runs as a plain publish request, unlike the lock-taking requests above. Its fixed name
        // is what containsTask checks.
        new BluePostBoxTask("action_change_app_identifier", BluePostBoxTask.ACTION_TYPE.PUBLISH_REQUEST, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                RegisterManager.getInstance().changeAppIdentifier();
                return null;
            }
        },
        new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (changeAppIdentifierRequestCallback == null) {
                    return;
                }

                // An error goes to onFailure. Otherwise the body is cast to String for onSuccess.
                if (response != null && (response.getError() != null)) {
                    changeAppIdentifierRequestCallback.onFailure(response.getError());
                } else {
                    Response<String> registrationResponse = new Response<>();
                    registrationResponse.setBody((String)response.getBody());
                    changeAppIdentifierRequestCallback.onSuccess(registrationResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reports the final outcome of an app identifier change to the callback stored by
     * changeAppIdentifier. On success it always sends the fixed body "OK", and it does nothing
     * while no callback is stored.
     */
    public void onChangeAppIdentifierResponseReceived(final BluePostBoxTaskResponse response) {
        if (changeAppIdentifierResponseCallback == null) {
            return;
        }

        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".onChangeAppIdentifierResponseReceived() Exception occurred when processing change app identifier response. Message:" +
                    response.getError().getMessage());
            changeAppIdentifierResponseCallback.onFailure(response.getError());
        } else {
            final Response<String> registrationResponse = new Response<>();
            registrationResponse.setBody("OK");
            changeAppIdentifierResponseCallback.onSuccess(registrationResponse);
        }
    }
}
