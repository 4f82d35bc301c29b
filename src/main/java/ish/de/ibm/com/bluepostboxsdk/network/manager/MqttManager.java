/*
 * Keeps one MQTT session working for the SDK by listening for the local broadcasts the MQTT layer
 * sends and reacting to them. A successful connect starts a round of 21 topic subscriptions, and
 * only when every one is acknowledged does SDKBridge hear that the connection succeeded. A failed
 * connect or any failed subscription is reported to SDKBridge as a connect error, refined by
 * whether the device has internet. Incoming messages are routed by topic to the manager that
 * handles that kind of response, and publish outcomes are passed on to PublishManager by message
 * id. The success counter and the expected topic count are shared state between subscribeToTopics
 * and onSubscribeSuccess.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.mqtt.IPublishListener;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.ConnectBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.DisconnectBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.GeneralBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.PublishBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.SubscribeBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

/**
 * MqttManager serves as a wrapper for all the functions related to {@link MqttHandler} that need concrete actions after messages are received
 **/
public class MqttManager implements ConnectBroadcastReceiver.ConnectListener, DisconnectBroadcastReceiver.DisconnectListener, IPublishListener, SubscribeBroadcastReceiver.SubscribeListener, GeneralBroadcastReceiver.GeneralMqttListener {

    private static final String TAG = MqttManager.class.getName();

    /**
     * The singleton instance
     */
    private static MqttManager instance;

    /**
     * The application context
     */
    private Context context = AppContext.getContext();

    /**
     * Broadcast receiver for 'connect' messages
     */
    private ConnectBroadcastReceiver connectBroadcastReceiver;

    /**
     * Broadcast receiver for 'disconnect' messages
     */
    private DisconnectBroadcastReceiver disconnectBroadcastReceiver;

    /**
     * Broadcast receiver for 'publish' messages
     */
    private PublishBroadcastReceiver publishBroadcastReceiver;

    /**
     * Broadcast receiver for 'subscribe' messages
     */
    private SubscribeBroadcastReceiver subscribeBroadcastReceiver;

    /**
     * Broadcast receiver for 'mqtt_general' messages
     */
    private GeneralBroadcastReceiver generalBroadcastReceiver;

    /**
     * A counter of how many topics were subscribed successfully
     */
    private int nrSubscriptionsSuccessfully;

    /**
     * The number of topics the client is subscribed to.
     */
    private int nrTopicsToSubscribe;

    /**
     * Instantiates the receivers for 'connect', 'disconnect', 'publish', 'subscribe' and 'mqtt_general'
     * after which they are registered to the broadcast manager
     */
    public MqttManager() {
        // Each receiver is given this manager as its listener, so every matching broadcast ends up
        // in one of the callback methods below.
        connectBroadcastReceiver = new ConnectBroadcastReceiver(this);
        disconnectBroadcastReceiver = new DisconnectBroadcastReceiver(this);
        publishBroadcastReceiver = new PublishBroadcastReceiver(this);
        subscribeBroadcastReceiver = new SubscribeBroadcastReceiver(this);
        generalBroadcastReceiver = new GeneralBroadcastReceiver(this);

        // The receivers use LocalBroadcastManager, so only in-process broadcasts whose action
        // equals one of these five filter strings reach them; a sender using any other action
        // string is not heard.
        LocalBroadcastManager.getInstance(context).registerReceiver(connectBroadcastReceiver, new IntentFilter("connect"));
        LocalBroadcastManager.getInstance(context).registerReceiver(disconnectBroadcastReceiver, new IntentFilter("disconnect"));
        LocalBroadcastManager.getInstance(context).registerReceiver(publishBroadcastReceiver, new IntentFilter("publish"));
        LocalBroadcastManager.getInstance(context).registerReceiver(subscribeBroadcastReceiver, new IntentFilter("subscribe"));
        LocalBroadcastManager.getInstance(context).registerReceiver(generalBroadcastReceiver, new IntentFilter("mqtt_general"));
    }

    /**
     * Creates the manager lazily on first use and returns the same instance after that.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
            // By the time MqttHandler is first touched here, all five receivers are already
            // registered by the constructor above.
            MqttHandler.getInstance();
        }
        return instance;
    }

    //----------------------------------------------------------------
    //                  ConnectListener  implementation
    //---------------------------------------------------------------

    @Override
    public void onConnectSuccess() {
        // Every new connection starts a new subscription round, which raises the success callback
        // once all topics are acknowledged.
        LoggingUtil.debug(TAG, "onConnectSuccess()");
        subscribeToTopics();
    }

    @Override
    public void onConnectFailure(Throwable throwable) {
        // The throwable is not inspected; the reported error depends only on the device's internet
        // status.
        LoggingUtil.error(TAG, "onConnectFailure()");
        handleConnectFail();
    }

    //----------------------------------------------------------------
    //                  DisconnectListener  implementation
    //---------------------------------------------------------------

    @Override
    public void onDisconnectSuccess() {
        // Disconnect results are only logged; no counter or state is changed here, and the
        // subscription counter is reset by the next subscribe round.
        LoggingUtil.debug(TAG, "onDisconnectSuccess()");
    }

    @Override
    public void onDisconnectFailure(Throwable throwable) {
        LoggingUtil.error(TAG, "onDisconnectFailure()");
    }

    //----------------------------------------------------------------
    //                  PublishListener  implementation
    //---------------------------------------------------------------

    @Override
    public void onPublishSuccess(int messageId) {
        //unlock thread
        PublishManager.getInstance().onPublishSuccess(messageId);
        LoggingUtil.debug(TAG, "onPublishSuccess();unlock" + messageId);
    }

    @Override
    public void onPublishFailure(int messageId) {
        // The same message id is passed on so PublishManager can match the failure to the request
        // that produced it.
        PublishManager.getInstance().onPublishFailure(messageId);
        LoggingUtil.error(TAG, "onPublishFailure() " + messageId);
    }

    //----------------------------------------------------------------
    //                  SubscribeListener  implementation
    //---------------------------------------------------------------

    @Override
    public void onSubscribeSuccess() {
        LoggingUtil.debug(TAG, "onSubscribeSuccess()");
        // The count rises by one per acknowledged topic, for example 20 acks leave nothing to
        // report and the 21st makes isSubscribeCompleted true.
        nrSubscriptionsSuccessfully++;
        // Because the check is for equality, the success callback fires once per round, when the
        // count reaches the expected total, and not again for further acks.
        if (isSubscribeCompleted()) {
            SDKBridge.getInstance().onSuccessfullyConnect();
        }
    }

    @Override
    public void onSubscribeFailure(Throwable throwable) {
        LoggingUtil.error(TAG, "onSubscribeFailure()");
        // A failed subscription is treated as a failed connect, so the caller gets the same error
        // as when the connect itself fails, and a failed topic adds nothing to the count.
        handleConnectFail();
    }

    //----------------------------------------------------------------
    //                  GeneralMqtt  implementation
    //---------------------------------------------------------------

    @Override
    public void connectionLost(Throwable cause) {
        // Only a reconnect is scheduled; its connect success subscribes again.
        LoggingUtil.error(TAG, ".connectionLost()");
        startScheduledReconnect();
    }

    @Override
    public void messageArrived(String topic, String message) {
        LoggingUtil.debug(TAG, "messageArrived() , topic: " + topic);
        // Checks run top to bottom and the first matching topic wins, so a topic that two
        // predicates would both accept goes to the earlier branch.
        if (TopicFactory.isProvidersTopic(topic)) {
            ProviderManager.getInstance().processProvidersResponse(message);
        } else if (TopicFactory.isProviderInfoTopic(topic)) {
            ProviderManager.getInstance().processProviderInfoResponse(message);
        } else if (TopicFactory.isRegisterTopic(topic)) {
            // Topics routed to UnprocessedMessagesManager hand over both topic and payload, while
            // the other managers receive only the payload.
            UnprocessedMessagesManager.getInstance().saveAndProcessRegisterMessage(topic, message);
        } else if (TopicFactory.isVerifyRegistrationTopic(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessVerifyRegistrationMessage(topic, message);
        } else if (TopicFactory.isProviderKeysTopic(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessProviderKeysMessage(topic, message);
        } else if (TopicFactory.isDataTopic(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessReceivedDataMessage(topic, message);
        }  else if (TopicFactory.isDeregisterTopic_Subscribe(topic)) {
            RegisterManager.getInstance().processDeregistrationResponse(message);
        } else if (TopicFactory.isRestoreArchivedDataTopic_Subscribe(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessArchivedDataMessage(topic, message);
        } else if (TopicFactory.isChangePasswordTopic(topic)) {
            PasswordManager.getInstance().processChangePasswordResponse(message);
        } else if (TopicFactory.isRecoverPasswordTopic(topic)) {
            // Both recover-password topics go to the same method; passing the topic lets it tell
            // the request and the verify response apart.
            UnprocessedMessagesManager.getInstance().saveAndProcessRecoverPasswordMessage(topic, message);
        } else if (TopicFactory.isRecoverPasswordVerifyTopic(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessRecoverPasswordMessage(topic, message);
        } else if (TopicFactory.isSyncDataTopic_Subscribe(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessSyncDataFromServerMessage(topic, message);
        } else if (TopicFactory.isGetLanguagesTopic_Subscribe(topic)) {
            SDKManager.getInstance().processLanguagesResponse(message);
        } else if (TopicFactory.isResendVerificationCodeTopic_Subscribe(topic)) {
            CommonsManager.getInstance().processResendVerificationCodeResponse(message);
        } else if (TopicFactory.isPingTopic_Subscribe(topic)) {
            SDKManager.getInstance().processPingResponse(message);
        } else if (TopicFactory.isGetAttachmentTopic_Subscribe(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessAttachmentMessage(topic, message);
        } else if (TopicFactory.isServerDataTopic_Subscribe(topic)) {
            UnprocessedMessagesManager.getInstance().saveAndProcessServerDataMessage(topic, message);
        } else if (TopicFactory.isAuthTopic_Subscribe(topic)) {
            AuthenticationManager.getInstance().processRefreshTokenResponse(message);
        } else if (TopicFactory.isWebAuthorizationTopic_Subscribe(topic)) {
            AuthorizationManager.getInstance().processWebAuthorizationResponse(message);
        } else if (TopicFactory.isGetAccessTokenResponseTopic(topic)) {
            AuthenticationManager.getInstance().processAccessTokenResponse(message);
        } else if (TopicFactory.isChangeAppIdentifier_Subscribe(topic)) {
            // A topic that matches none of the branches is logged above and otherwise dropped.
            RegisterManager.getInstance().processChangeAppIdentifierResponse(message);
        }
    }

    @Override
    public void deliveryComplete() {
        // Only logged; per-message publish outcomes arrive through onPublishSuccess and
        // onPublishFailure.
        LoggingUtil.debug(TAG, "deliveryComplete()");
    }

    /**
     * Make a connection to the server
     * If already connected call the success callback
     */
    public synchronized void connect() {
        // Synchronized so two callers can't both see a disconnected client and both start a
        // connect.
        if (!isMqttConnected()) {
            MqttHandler.getInstance().connect();
        } else {
            // When already connected, success is reported straight away without starting a new
            // subscription round.
            SDKBridge.getInstance().onSuccessfullyConnect();
        }
    }

    /**
     * This method checks whether there is internet connection or there was another problem and calls the respective failure callback
     */
    private synchronized void handleConnectFail() {
        //set status
        BluePostBoxError error = BluePostBoxError.networkConnectError();

        //get more concrete hint on why connect failed
        if (!SDKConnectionStatus.getInstance().hasInternetConnectionActive()) {
            // Example: with no active internet the generic network error is replaced by the
            // no-internet variant; with internet the generic one is kept.
            error = BluePostBoxError.networkConnectErrorNoInternet();
        }
        // Both a failed connect and a failed subscription end in this single failure callback.
        SDKBridge.getInstance().onFailureConnect(error);
    }

    /**
     * Subscribe to all the topics and reset the subscription counter
     */
    public void subscribeToTopics() {
        // Resetting here makes each connection start counting acknowledgements from zero, so acks
        // from an earlier round can't complete this one.
        nrSubscriptionsSuccessfully = 0;

        // This total must equal the number of subscribe calls below (21); adding or removing a
        // topic without changing it means completion is never reached or is reached early.
        nrTopicsToSubscribe = 21;

        // The second argument, 1 or 2 per topic, is the level handed to MqttHandler with each
        // subscription.
        MqttHandler.getInstance().subscribe(TopicFactory.getProvidersTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getProviderInfoTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getRegisterTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getVerifyRegistrationTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getProviderKeysTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getDataTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getDeregisterTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getRestoreArchivedDataTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getChangePasswordTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getRecoverPasswordTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getSyncDataTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getRecoverPasswordVerify_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getLanguagesTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getResendVerificationCodeTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getPingTopic_Subscribe(), 1);
        MqttHandler.getInstance().subscribe(TopicFactory.getGetAttachmentTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getServerDataTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getAuthTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getAccessTokenResponse(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getWebAuthorizationTopic_Subscribe(), 2);
        MqttHandler.getInstance().subscribe(TopicFactory.getChangeAppIdentifierTopic_Subscribe(), 2);
    }

    /**
     * Unsubscribe all the topics
     */
    public void unsubscribeToTopics() {

        // This list mirrors subscribeToTopics and should be kept in step with it; the counters are
        // left untouched here.
        MqttHandler.getInstance().unsubscribe(TopicFactory.getProvidersTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getProviderInfoTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getRegisterTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getVerifyRegistrationTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getProviderKeysTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getDataTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getDeregisterTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getRestoreArchivedDataTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getChangePasswordTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getRecoverPasswordTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getSyncDataTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getRecoverPasswordVerify_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getLanguagesTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getResendVerificationCodeTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getPingTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getGetAttachmentTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getServerDataTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getAuthTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getAccessTokenResponse());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getWebAuthorizationTopic_Subscribe());
        MqttHandler.getInstance().unsubscribe(TopicFactory.getChangeAppIdentifierTopic_Subscribe());
    }

    /**
     * Check if all topics are subscribed
     * @return true if all topics have been subscribed
     */
    private boolean isSubscribeCompleted() {
        // Example: 21 acknowledged of 21 expected gives true; 20 of 21 gives false.
        if (nrSubscriptionsSuccessfully == nrTopicsToSubscribe) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the MQTT is connected
     *
     * @return true if mqtt is connected
     */
    public synchronized boolean isMqttConnected() {
        // Delegates to MqttHandler; connect() relies on this result to choose between connecting
        // and reporting success.
        return MqttHandler.getInstance().isMqttConnected();
    }

    /**
     * Schedule a reconnect to the MQTT broker
     */
    public void startScheduledReconnect() {
        // The reconnect is left to MqttHandler; this manager only reacts to the connect broadcasts
        // that follow.
        MqttHandler.getInstance().startScheduledReconnect();
    }
}
