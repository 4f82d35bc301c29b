/*
 * Serves provider data to client code, reading providers and provider info from local tables on
 * the AsyncTask thread pool and publishing a server request through ProviderManager when local
 * data is missing or too old. Server replies arrive later through onProvidersListReceived and
 * onProviderInfoReceived, which forward them to the callbacks last stored in this singleton by
 * getProviders and requestProviderInfo. A later request therefore overwrites the callback stored
 * by an earlier one. The disableProvidersCallback flag lets refreshProvidersIfNeeded fetch
 * providers without notifying a client. The flag is cleared when the next providers reply arrives,
 * or when the background request fails its pre-checks by throwing.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;
import android.text.format.DateUtils;

import ish.de.ibm.com.bluepostboxsdk.bridge.validation.ProviderValidator;
import ish.de.ibm.com.bluepostboxsdk.client.ProviderInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProvidersCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.ProviderInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProvidersTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;
import ish.de.ibm.com.bluepostboxsdk.network.IProviderResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.manager.ProviderManager;
import ish.de.ibm.com.bluepostboxsdk.utils.BluePostBoxSdkUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Bridge to Providers
 */
public class ProviderBridge extends Bridge implements IProviderResponseReceived {
    // Debugging
    public static final String TAG = ProviderBridge.class.getName();
    //region Members
/**
* ***********************************************************************************************************************
* Members
* ***********************************************************************************************************************
*/
    private static ProviderBridge instance;
    /**
     * Set by getProviders and read by onProvidersListReceived; only the latest caller's callback
     * is kept, so overlapping getProviders calls all hand server replies to the last one.
     */
    private ProvidersCallback providersCallback;
    private ProviderInfoCallback providerInfoCallback;
    /**
     * Set by refreshProvidersIfNeeded, consumed by the else branch of onProvidersListReceived, and
     * reset in requestProvidersList when a background request throws before publishing.
     */
    private boolean disableProvidersCallback = false; // internal flag to suppress the providers callback on a background refresh
    //endregion

    //region Constructors
/**
* ***********************************************************************************************************************
* Constructors
* ***********************************************************************************************************************
*/
    public static synchronized ProviderBridge getInstance() {
        // Lazy creation; the method is synchronized so two threads calling it at once cannot
        // create two instances.
        if (instance == null) {
            instance = new ProviderBridge();
        }
        return instance;
    }

    /***
     * Called when providers message notification arrives.
     */
    @Override
    public void onProvidersListReceived(BluePostBoxTaskResponse response) {
        // When the flag is set, this reply goes to the else branch, which clears the flag without
        // notifying anyone, so one background refresh suppresses exactly one reply; a reply with
        // neither body nor error is dropped silently.
        if (providersCallback != null && !disableProvidersCallback) {
            if (response.getBody() != null) {
                Response clientResponse = new Response();
                // The body is cast unchecked to a provider list; a body of another type would fail
                // only when the client reads its elements.
                clientResponse.setBody((List<Provider>) response.getBody());
                providersCallback.onSuccess(clientResponse);
            } else if (response.getError() != null) {
                LoggingUtil.error(TAG, ".messageArrived() Exception occured when " +
                        "processing providers response. Message: " + response.getError().getMessage());
                providersCallback.onFailure(response.getError());
            }
        } else {
            disableProvidersCallback = false;
        }
    }

    /***
     * Called when provider info response arrives.
     */
    @Override
    public void onProviderInfoReceived(BluePostBoxTaskResponse response) {
        // The stored callback is not cleared after delivery, so every later provider info reply
        // also reaches the last caller of requestProviderInfo.
        if (providerInfoCallback == null) {
            return;
        }
        if (response.getBody() != null) {
            Response clientResponse = new Response();
            clientResponse.setBody((ProviderInfo) response.getBody());
            providerInfoCallback.onSuccess(clientResponse);
        } else if (response.getError() != null) {
            LoggingUtil.error(TAG, ".messageArrived() Exception occured when processing providerInfo response. Message: " + response.getError().getMessage());
            providerInfoCallback.onFailure(response.getError());
        }
    }

    /***
     * Gets the list of all providers.
     *
     * @param clientCallback Callback to be called from the client on success or error.
     */
    public void getProviders(final ProvidersCallback clientCallback) {
        // Stored before the task starts so that, if the table is empty and a server request
        // follows, the reply reaches this callback through onProvidersListReceived rather than
        // through the task receiver.
        providersCallback = clientCallback;
        // Retrieve the providers from local providers table
        BluePostBoxTask task = new BluePostBoxTask("action_get_providers", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<List<Provider>>() {
                    @Override
                    public List<Provider> executeInBackground() {
                        // A null result here is handled by the receiver like an empty table, so
                        // control falls through to requestProvidersList, which repeats the
                        // initialization check.
                        if (!checkSDKInitialization())
                            return null;
                        return ProvidersTable.getInstance().getAllProviders();
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        List<Provider> providersList = (List<Provider>) response.getBody();
                        // For example, on first use the table is empty, so the list comes from the
                        // server; only a non-empty table answers the client directly.
                        if (providersList == null || providersList.isEmpty()) {
                            // Retrieve the providers from the server
                            requestProvidersList(clientCallback);
                        } else {
                            if (clientCallback != null) {
                                Response clientResponse = new Response();
                                clientResponse.setBody(BluePostBoxSdkUtils.getProvidersListClone(providersList));
                                clientCallback.onSuccess(clientResponse);
                            }
                        }
                    }
                });
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other tasks instead of queuing
        // behind them on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads only the local table and never falls back to the server; the started task is returned
     * to the caller.
     */
    public BluePostBoxTask getMessagesProvidersList(final ProvidersCallback providersCallback) {
        BluePostBoxTask task = new
                BluePostBoxTask("action_get_providers_with_messages",
                BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Provider>>() {
            @Override
            public List<Provider> executeInBackground() throws Exception {
                if (!checkSDKInitialization())
                    return null;
                return ProvidersTable.getInstance().getMessagesProvidersList();
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {

                if (response != null) {
                    // An error is reported only when a callback exists; otherwise control
                    // continues to the success branch, which also needs a callback, so nothing is
                    // delivered.
                    if ((response.getError() != null) && (providersCallback != null)) {
                        providersCallback.onFailure(response.getError());
                        return;
                    }
                }
                // When initialization fails without throwing, the executor returns null and the
                // client receives a success response with a null body.
                if (providersCallback != null) {
                    Response clientResponse = new Response();
                    clientResponse.setBody((List<Provider>) response.getBody());
                    providersCallback.onSuccess(clientResponse);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /***
     * Returns the provider with providerId.
     *
     * @param providerId The providerId of the provider.
     * @return Provider matching the requested id.
     * @throws BluePostBoxError In case the providerId is null or empty string.
     */
    public Provider getProviderById(String providerId) throws BluePostBoxError {
        // Verify the input parameters and throw exception in case of error.
        if (!ProviderValidator.validateParams(null, providerId)) {
            // Thrown synchronously on the caller's thread, whereas the task-based methods report
            // errors through their callbacks.
            BluePostBoxError error = BluePostBoxError.nullOrEmptyParameterError();
            throw error;
        }

        // The boolean result is ignored, and the table read runs on the caller's thread.
        checkSDKInitialization();
        return ProvidersTable.getInstance().getProviderById(providerId);
    }

    private void requestProvidersList(final ProvidersCallback clientCallback) {
        LoggingUtil.debug(TAG, ".requestProvidersList()");

        String name = "";
        // The executor only publishes the request and returns null; the provider list itself
        // arrives later through onProvidersListReceived.
        BluePostBoxTask task = new BluePostBoxTask(name, BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor() {

            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                try {
                    // If a check returns false without throwing, nothing is published and the
                    // receiver gets no error to forward.
                    if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                        return null;
                    }
                } catch (BluePostBoxError e) {
                    if (clientCallback == null) {
                        // Background refresh sent nothing, so no reply will clear the flag.
                        disableProvidersCallback = false;
                    }
                    // Rethrowing lets the task carry the error into the receiver below, where a
                    // client callback can report it.
                    throw e;
                }

                // Send providers request
                ProviderManager.getInstance().requestProviders();

                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (response == null) {
                    return;
                }
                // A successful publish carries no data, so only errors reach the client here; with
                // a null callback, as in a background refresh, errors are dropped.
                if ((response.getError() != null) && (clientCallback != null)) {
                    // Report error to client.
                    clientCallback.onFailure(response.getError());
                    return;
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /***
     * Allows the user to get the default provider.
     *
     * @return Returns the default provider.
     * @throws BluePostBoxError
     */
    public Provider getDefaultProvider() throws BluePostBoxError {
        // Like getProviderById, this reads the table synchronously on the caller's thread.
        checkSDKInitialization();
        return ProvidersTable.getInstance().getDefaultProvider();
    }

    /***
     * Gets provider info from the local table, requesting it from the server if missing or older than a day.
     */
    public BluePostBoxTask getProviderInfo(final String providerId, final String templateLanguage,
            final ProviderInfoCallback clientCallback) {
        LoggingUtil.debug(TAG, ".getProviderInfo()");

        // The validator also receives the callback; when it returns false, no task is started and
        // null is returned.
        if (!ProviderValidator.validateParams(clientCallback, providerId, templateLanguage)) {
            return null;
        }

        // The task name joins the fixed prefix with providerId through StrUtils.getString.
        BluePostBoxTask task = new BluePostBoxTask(StrUtils.getString("action_get_provider_info_", providerId), BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<ProviderInfo>() {
                    @Override
                    public ProviderInfo executeInBackground() {
                        if (!checkSDKInitialization())
                            return null;
                        return ProviderInfoTable.getInstance().getProviderInfoByProviderIdAndTemplateLanguage(providerId, templateLanguage);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {

                        // On a local lookup error, request the info from the server.
                        if (response.getError() != null) {
                            // Both this branch and the stale-data branch hand the same client
                            // callback to requestProviderInfo, which stores it for the
                            // asynchronous reply.
                            requestProviderInfo(providerId, templateLanguage, clientCallback);
                        } else {
                            ProviderInfo providerInfo = (ProviderInfo) response.getBody();
                            // Request fresh provider info if none is stored or it is older than a day
                            if (providerInfo == null || providerInfo.getLastUpdateTime() + DateUtils.DAY_IN_MILLIS < System.currentTimeMillis()) {
                                // A day is 86,400,000 ms; for info last updated at time T, a
                                // lookup at T + 86,400,001 ms finds the sum below now and requests
                                // fresh data, while a lookup at exactly T + 86,400,000 ms still
                                // returns the stored info.
                                requestProviderInfo(providerId, templateLanguage, clientCallback);
                            } else {
                                if (clientCallback != null) {
                                    Response successResponse = new Response();
                                    successResponse.setBody(providerInfo);
                                    clientCallback.onSuccess(successResponse);
                                }
                            }
                        }
                    }
                });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    private void requestProviderInfo(final String providerId, final String templateLanguage,
            final ProviderInfoCallback clientCallback) {
        LoggingUtil.debug(TAG, ".requestProviderInfo()");

        // Overlapping requests for different providers all deliver their replies to this latest
        // callback through onProviderInfoReceived.
        providerInfoCallback = clientCallback;

        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor() {

            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                // Unlike requestProvidersList, this method does not catch a BluePostBoxError
                // thrown by these checks, so any such error passes straight to the task.
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }

                ProviderManager.getInstance().requestProviderInfo(providerId, templateLanguage);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                if (response == null) {
                    return;
                }
                // As with the providers request, only publish errors are forwarded; the info
                // itself arrives through onProviderInfoReceived.
                if ((response.getError() != null) && (clientCallback != null)) {
                    // Report error to client.
                    clientCallback.onFailure(response.getError());
                    return;
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /***
     * Retrieves list of providers that have registrations.
     *
     * @return providers list with registrations
     */
    public List<Provider> getProvidersWithRegistrations() {
        // Runs synchronously on the caller's thread and queries the table directly.
        return ProvidersTable.getInstance().getProvidersWithRegistrations();
    }

    /***
     * Refresh Providers to see if any change happened. Check only if the providers are older than a day.
     */
    public void refreshProvidersIfNeeded() {
        LoggingUtil.debug(TAG, ".refreshProvidersIfNeeded() entered");

        // A stored value of 0 is treated as never fetched, and no background refresh is started
        // then.
        long lastProvidersUpdateTime = SharedPreferencesUtil.getInstance().getProvidersLastUpdateTime();
        // Skip if the providers were never fetched or are less than a day old
        if (lastProvidersUpdateTime == 0 || lastProvidersUpdateTime + DateUtils.DAY_IN_MILLIS > System.currentTimeMillis()) {
            // For example, with a last update at T and now at T + 10 hours, T + 24 hours is still
            // later than now, so the refresh is skipped.
            return;
        } else {
            // The flag is set before the request so the coming reply is swallowed; the null
            // callback tells requestProvidersList to reset the flag itself if its pre-checks
            // throw.
            disableProvidersCallback = true;
            requestProvidersList(null);
        }
    }
}
