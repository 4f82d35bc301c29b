package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.ProviderInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProvidersTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.RequestHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoProviderInfoResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoProvidersResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.BluePostBoxSdkUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

/**
 * Retrieve providers list and provider info via MQTT requests
 */
public class ProviderManager extends BaseManager {

    private static final String TAG = "ish.de.ibm.com.bluepostboxsdk.network.manager.ProviderManager";

    private static ProviderManager instance;

    public static synchronized ProviderManager getInstance() {
        if (instance == null) {
            instance = new ProviderManager();
        }
        return instance;
    }

    /**
     * sends request for fetching providers
     */
    public void requestProviders() throws MqttException, InterruptedException {
        JSONObject json = NetworkUtils.getInstance().getBodyParamsForProvidersCall();

        LoggingUtil.debug(TAG, ".requestProviders() .json :" + json.toString());

        // A disconnected client fails with a network error before anything is published.
        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        boolean publishOk = PublishManager.getInstance()
                          .publishToTopic(TopicFactory.getProvidersTopic_Publish(), json.toString(), 1);

        if (!publishOk) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Process JSON response got for the providers request
     * @param message JSON string containing providers list
     */
    public void processProvidersResponse(final String message) {
        BluePostBoxTask task = new BluePostBoxTask("",
            BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Provider>>() {
                @Override
                public List<Provider> executeInBackground() {
                    // This is null when the checksum was unchanged, so the receiver may get no
                    // list.
                    List<Provider> providersList = processProvidersMessage(message);
                    return BluePostBoxSdkUtils.getProvidersListClone(providersList);
                }
            }, new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse response) {
                    ProviderBridge.getInstance().onProvidersListReceived(response);
                }
            });

        // THREAD_POOL_EXECUTOR runs tasks in parallel, but processProvidersMessage is synchronized,
        // so replies are processed one after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // NOTE: this code runs on background thread
    /**
     * @param message JSON string containing providers list
     * @return list of providers found in JSON, or null if the checksum is unchanged
     * @throws JsonSyntaxException
     * @throws BluePostBoxError
     */
    private static synchronized List<Provider> processProvidersMessage(String message)
    throws JsonSyntaxException, BluePostBoxError {
        List<Provider> providers = null;
        Gson gson = new Gson();

        BoProvidersResponse providersResponse = gson.fromJson(message, BoProvidersResponse.class);

        // Any non-zero return code ends processing with a server error. The upgrade flag is only
        // ever set to true here, never cleared.
        if (providersResponse.getReturnCode() != RETURN_CODE_OK) {
            if (BoProvidersResponse.isUpgradeRequired(providersResponse.getReturnCode())) {
                SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            }

            throw BluePostBoxError.serverError(providersResponse.getReturnMessage(), providersResponse.getReturnCode());
        }

        boolean processProviders = true;

        // A missing or empty checksum never matches, so the list is always saved in that case. On
        // a match nothing is written and the method returns null.
        if (!StrUtils.isNullOrEmpty(providersResponse.getChecksum())) {
            String checksumCached = SharedPreferencesUtil.getInstance().getProvidersCheckSum();

            if (providersResponse.getChecksum().equals(checksumCached)) {
                processProviders = false;
            }
        }

        if (processProviders) {
            // The checksum is stored after the database write, so a failed save is retried by a
            // later reply with the same checksum.
            providers = saveProvidersToDb(providersResponse);
            SharedPreferencesUtil.getInstance().setProvidersCheckSum(providersResponse.getChecksum());
            LoggingUtil.debug(TAG, ".processProvidersResponse() success ");
        }

        // This is stamped on every successful reply, including one whose checksum matched, so an
        // unchanged list still counts as a fresh update.
        SharedPreferencesUtil.getInstance().setProvidersLastUpdateTime(System.currentTimeMillis());
        return providers;
    }

    /**
     * @param response BoProvidersResponse object
     * @return list of providers
     */
    private static List<Provider> saveProvidersToDb(final BoProvidersResponse response) {
        LoggingUtil.debug(TAG, ".saveProvidersToDb()");

        List<Provider> providersList = new ArrayList<Provider>();
        /* first fetch existing providers from database in order to check if we have providers that
            where not received in this request, in this case, they have to be marked as deleted*/
        List<Provider> providersInDb = ProvidersTable.getInstance().getAllProviders();
        // Providers in the database are indexed by ID. Any ID still left in this map after the
        // loop was absent from the response and gets marked as deleted. Example: database A, B, C
        // and response A, C leave only B to be marked.
        Map<String, Provider> providerMap = new HashMap<String, Provider>(providersInDb.size());

        for (Provider p : providersInDb) {
            providerMap.put(p.getProviderID(), p);
        } // loop processing providers from response

        for (Provider p : response.getProviders()) {
            // If the current processing provider is the default provider, then configure its flag.
            p.setIsDefault(p.getProviderID().equals(response.getDefaultProviderID()));

            // providersInDb is read once before the loop, so every provider in one response takes
            // the same branch. An empty table gets plain inserts.
            if (providersInDb.size() > 0) {
                ProvidersTable.getInstance().updateOrInsert(p, true);
            } else {
                ProvidersTable.getInstance().insertProvider(p);
            }

            // A duplicate ID in the response finds nothing left to remove the second time.
            if (providerMap.containsKey(p.getProviderID())) {
                providerMap.remove(p.getProviderID());
            }

            providersList.add(p);
        } // marking providers which were removed

        LoggingUtil.debug(TAG, "saveProvidersToDb() - nr of providers to be marked as deleted:"
            + providerMap.size());

        Collection<Provider> providers = providerMap.values();

        for (Provider p : providers) {
            LoggingUtil.debug(TAG, "saveProvidersToDb() provider with id: " + p.getProviderID()
                + " will be marked as deleted!");
            ProvidersTable.getInstance().markProviderAsDeleted(p);
        }

        return providersList;
    }

    /**
     * @param providerID provider id
     * @return public key for this providerID
     */
    public String getProviderPublicKey(String providerID) {
        String publicKey = null;
        ProviderInfo providerInfo = ProviderInfoTable.getInstance().getProviderInfoByProviderId(providerID);

        // A stored key is used first. The URL is fetched only when no key is stored, and the
        // result is written back so later calls read it from the table. With no provider info row,
        // the result is null.
        if (providerInfo != null) {
            if (!StrUtils.isNullOrEmpty(providerInfo.getPublicKey())) {
                publicKey = providerInfo.getPublicKey();
            } else if (!StrUtils.isNullOrEmpty(providerInfo.getPublicKeyUrl())) {
                publicKey = RequestHandler.getInstance().sendGETRequest(providerInfo.getPublicKeyUrl());
                ProviderInfoTable.getInstance().updateProviderInfoPublicKey(providerInfo.getProviderID(), publicKey);
            }
        }

        LoggingUtil.error("getProviderPublicKey", publicKey);
        return publicKey;
    }

    /**
     * Refresh public key for a provider.
     * @param providerID provider id
     */
    public void refreshProviderPublicKey(String providerID) {
        // Request provider info in order to fetch the public key
        ProviderInfo providerInfo = ProviderInfoTable.getInstance().getProviderInfoByProviderId(providerID);

        // This only sends the request. The new key arrives later through
        // processProviderInfoResponse. With no stored provider info nothing is sent. The stored
        // template language is reused as the locale.
        if (providerInfo != null) {
            try {
                // Failures are logged and not passed to the caller.
                requestProviderInfo(providerID, providerInfo.getTemplateLanguage());
            } catch (MqttException e) {
                LoggingUtil.error(TAG, e.getMessage());
            } catch (InterruptedException e) {
                LoggingUtil.error(TAG, e.getMessage());
            } catch (BluePostBoxError e) {
                LoggingUtil.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Sends the request for provider info for a given providerID and locale
     * @param providerID provider id
     * @param locale locale for which to retrieve provider info
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestProviderInfo(String providerID, String locale)
    throws MqttException, InterruptedException {
        JSONObject json = NetworkUtils.getInstance().getBodyParamsForProviderInfoCall(providerID, locale);
        LoggingUtil.debug(TAG, ".requestProviderInfo() .json :" + json.toString());

        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }

        boolean publishOk = PublishManager.getInstance()
                          .publishToTopic(TopicFactory.getProviderInfoTopic_Publish(), json.toString(), 1);

        if (!publishOk) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Processes the response for fetch provider info
     * @param message JSON string containing provider info
     */
    public synchronized void processProviderInfoResponse(final String message) {
        // The synchronized modifier covers only building and submitting the task. The parsing and
        // database work runs later on a pool thread, outside the lock.
        BluePostBoxTask task = new BluePostBoxTask("",
            BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<ProviderInfo>() {
                @Override
                public ProviderInfo executeInBackground() {
                    return processProviderInfoMessage(message);
                }
            }, new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse response) {
                    ProviderBridge.getInstance().onProviderInfoReceived(response);
                }
            });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // NOTE: this code runs on background thread
    /**
     * @param message JSON string containing provider info
     * @return the saved ProviderInfo
     * @throws JsonSyntaxException
     * @throws BluePostBoxError
     */
    private ProviderInfo processProviderInfoMessage(String message) throws JsonSyntaxException, BluePostBoxError {
        Gson gson = new Gson();
        BoProviderInfoResponse providerInfoResponse = gson.fromJson(message, BoProviderInfoResponse.class);

        if (providerInfoResponse.getReturnCode() != RETURN_CODE_OK) {
            if (BoProviderInfoResponse.isUpgradeRequired(providerInfoResponse.getReturnCode())) {
                SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            }

            throw BluePostBoxError.serverError(providerInfoResponse.getReturnMessage(),
                    providerInfoResponse.getReturnCode());
        }

        /* first update provider object, then save the provider info */
        ProviderInfo providerInfo = saveProviderInfoToDb(providerInfoResponse);
        LoggingUtil.debug(TAG, ".processProviderInfoResponse() success ");
        return providerInfo;
    }

    /**
     * @param response BoProviderInfoResponse object
     * @return ProviderInfo for given BoProviderInfoResponse object, or null if it has none
     */
    private ProviderInfo saveProviderInfoToDb(final BoProviderInfoResponse response) {
        LoggingUtil.debug(TAG, ".saveProviderInfoToDb()");
        ProviderInfo providerInfo = response.getProviderInfo();

        // A reply without provider info stores nothing and returns null.
        if (providerInfo != null) {
            // The template language comes from the response envelope, not from the provider info
            // object.
            providerInfo.setTemplateLanguage(response.getTemplateLanguage());
            providerInfo.setLastUpdateTime(DateUtils.getNowDateTime());
            // These four fields are read from the registration template, so it must be present
            // whenever provider info is.
            providerInfo.setDescription(providerInfo.getRegistrationTemplate().getDescription());
            providerInfo.setLongDescription(providerInfo.getRegistrationTemplate().getLongDescription());
            providerInfo.setTwoStepMessage(providerInfo.getRegistrationTemplate().getTwoStepMessage());
            providerInfo.setTosUrl(providerInfo.getRegistrationTemplate().getTosUrl());

            // The provider row is updated before the provider info row.
            ProvidersTable.getInstance().updateOrInsert(providerInfo, false);

            ProviderInfoTable.getInstance().updateOrInsert(response.getProviderInfo());
        } else {
            return null;
        }

        // The row is read back by provider ID and template language, so the caller gets what was
        // stored rather than the parsed object.
        return ProviderInfoTable.getInstance().getProviderInfoByProviderIdAndTemplateLanguage(providerInfo
                .getProviderID(), providerInfo.getTemplateLanguage());
    }
}
