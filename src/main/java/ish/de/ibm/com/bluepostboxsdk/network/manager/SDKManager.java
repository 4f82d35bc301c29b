/*
 * Sends ping and language-list requests over MQTT and handles the JSON replies that come back.
 * Each request builds its body through NetworkUtils and publishes with QoS 1 only while
 * MqttHandler reports a connection; otherwise it throws the network-connect error. Each reply
 * handler wraps its parsing in a BluePostBoxTask on the AsyncTask thread pool. A ping reply sets
 * the upgrade-required flag in shared preferences. A languages reply is checked for its return
 * code, upserted into LanguageTable, timestamped, and passed to SDKBridge.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.LanguageTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Language;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoLanguagesResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoPingResponse;
import ish.de.ibm.com.bluepostboxsdk.utils.BluePostBoxSdkUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

public class SDKManager extends BaseManager {

    public static final String TAG = SDKManager.class.getName();

    /**
     * Shared lazily created instance; getInstance is synchronized so that concurrent first calls
     * cannot create two managers.
     */
    private static SDKManager instance;

    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public void requestPing() throws MqttException, InterruptedException {
        JSONObject jsonObject = NetworkUtils.getInstance().getBodyParamsForPingCall();
        LoggingUtil.debug(TAG, ".requestPing() .json :"+jsonObject.toString());

        // The connection is checked before publishing, so no message is handed to PublishManager
        // while offline. QoS 1 asks MQTT for at-least-once delivery.
        if (MqttHandler.getInstance().isMqttConnected()) {
            PublishManager.getInstance().publishToTopic(TopicFactory.getPingTopic_Publish(), jsonObject.toString(), 1);
        } else {
            throw BluePostBoxError.networkConnectError();
        }
    }

    /**
     * Parses the ping reply away from the calling thread. The task id is empty and the receiver
     * ignores the task response, so nothing is reported back to callers.
     */
    public void processPingResponse(final String response) {
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                processPingMessage(response);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse bluePostBoxTaskResponse) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gson maps the payload onto BoPingResponse, and its mustUpdate value is written straight into
     * shared preferences. The parsed object is also returned for direct callers.
     */
    public BoPingResponse processPingMessage(String jsonPayload) {
        LoggingUtil.debug(TAG, ".processPingResponse() enetered");
        Gson gson = new Gson();
        BoPingResponse boPingResponse = gson.fromJson(jsonPayload, BoPingResponse.class);

        SharedPreferencesUtil.getInstance().setUpgradeRequired(boPingResponse.getMustUpdate());

        LoggingUtil.debug(TAG, ".processPingResponse() success");
        return boPingResponse;
    }

    public void requestAvailableLanguages() throws MqttException, InterruptedException {
        JSONObject jsonObject = NetworkUtils.getInstance().getBodyParamsForGetLanguagesCall();
        LoggingUtil.debug(TAG, ".requestAvailableLanguages() .json :"+jsonObject.toString());

        if (MqttHandler.getInstance().isMqttConnected()) {
            // Unlike the ping request, the boolean result of publishing is checked here. A false
            // value is handed to the BaseManager helper throwExceptionWhenPublishFailed.
            boolean result = PublishManager.getInstance().publishToTopic(TopicFactory.getLanguagesTopic_Publish(), jsonObject.toString(), 1);
            if (!result) {
                throwExceptionWhenPublishFailed();
            }
        } else {
            throw BluePostBoxError.networkConnectError();
        }
    }

    /**
     * The background step parses and stores the list and then passes it through
     * BluePostBoxSdkUtils.getLanguagesListClose. The receiver forwards the whole task response to
     * SDKBridge.onLanguagesListReceived.
     */
    public void processLanguagesResponse(final String response) {
        new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<List<Language>>() {
                    @Override
                    public List<Language> executeInBackground() throws Exception {
                        return BluePostBoxSdkUtils.getLanguagesListClose(processLanguagesMessage(response));
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse bluePostBoxTaskResponse) {
                SDKBridge.getInstance().onLanguagesListReceived(bluePostBoxTaskResponse);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Parses the languages response, stores the languages and returns them.
     * Throws a server error when the return code is not 0.
     */
    public List<Language> processLanguagesMessage(String jsonPayload) {
        Gson gson = new Gson();
        BoLanguagesResponse boLanguagesResponse = gson.fromJson(jsonPayload, BoLanguagesResponse.class);
        // RETURN_CODE_OK comes from BaseManager, and any other code ends in a thrown server error.
        // When the code means an upgrade is required, the flag is saved before throwing, so it
        // persists even though the call fails.
        if (boLanguagesResponse.getReturnCode() != RETURN_CODE_OK) {
            if(BoLanguagesResponse.isUpgradeRequired(boLanguagesResponse.getReturnCode())) {
                SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                throw BluePostBoxError.serverError(boLanguagesResponse.getReturnMessage(), boLanguagesResponse.getReturnCode());
            } else {
                throw BluePostBoxError.serverError(boLanguagesResponse.getReturnMessage(), boLanguagesResponse.getReturnCode());
            }
        } else {
            // Storing and the last-update timestamp, in epoch milliseconds, happen only on the OK
            // path. A failed reply leaves the previous update time in place.
            List<Language> languageList = saveLanguagesToDb(boLanguagesResponse);
            SharedPreferencesUtil.getInstance().setLanguagesLastUpdateTime(System.currentTimeMillis());
            LoggingUtil.debug(TAG, ".processLanguagesResponse() success");
            return languageList;
        }
    }

    /**
     * Each language is upserted one by one. A null or empty list skips the database entirely and
     * is returned unchanged, so callers may receive null.
     */
    private List<Language> saveLanguagesToDb(BoLanguagesResponse boLanguagesResponse) {
        LoggingUtil.debug(TAG, ".saveLanguagesToDb()");
        List<Language> languages = boLanguagesResponse.getLanguages();

        if(languages != null && !languages.isEmpty())
            for(Language language : languages){
                LanguageTable.getInstance().updateOrInsert(language);
            }
        return languages;
    }
}
