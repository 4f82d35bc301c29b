/*
 * Publishes MQTT messages through MqttHandler and routes publish failures, by topic, to the
 * manager that owns that kind of request. Callers share one lazily created instance whose publish
 * methods are synchronized, so publishes through it run one at a time. The persisted variant hands
 * a message to UnpublishedMessageManager when MqttHandler reports failure. The UnpublishedMessage
 * overload later resends such a message and marks it published by its ID on success.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.mqtt.IPublishListener;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnpublishedMessage;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Publish manager.
 * This class is responsible with publishing messages.
 * It has 2 kinds of messages: persisted or non-persisted. Persisted messages are saved in database when publishing fails.
 *
 */
public class PublishManager implements IPublishListener {

    private static final String TAG = PublishManager.class.getName();

    private static PublishManager instance;

    //map in which the messages IDs are linked to published topic. 
    private ConcurrentHashMap<Integer, String> messageMap = new ConcurrentHashMap<>();

    public PublishManager() {
    }

    /**
     * Synchronized so that concurrent first calls create a single shared instance; the public
     * constructor still allows separate instances outside this accessor.
     */
    public static synchronized PublishManager getInstance() {

        if (instance == null) {
            instance = new PublishManager();
        }
        return instance;
    }

    /**
     * Only logs the ID; no retry or stored state follows from either callback.
     */
    @Override
    public void onPublishSuccess(int messageID) {
        LoggingUtil.debug(TAG, "onPublishSuccess() for message ID:" + messageID);
    }

    @Override
    public void onPublishFailure(int messageID) {
        LoggingUtil.debug(TAG, "onPublishFailure() for message ID:" + messageID);
    }


    /**
     * publish a message using MQTT client
     *
     * @param topic   topic
     * @param message content to be sent
     * @param qos     - quality of service
     * @throws MqttException
     */
    public synchronized boolean publishToTopic(String topic, String message, int qos) throws MqttException {
        // Passes false as the third argument. A false result goes back to the caller and nothing
        // is stored.
        return MqttHandler.getInstance().publish(topic, message, false, qos);
    }


    /**
     * publish a message using MQTT client
     *
     * @param topic   topic
     * @param message content to be sent
     * @param qos     - quality of service
     * @throws MqttException
     */
    public synchronized boolean publishToTopicWithPersistence(String topic, String message, int qos) throws MqttException {
        // Unlike publishToTopic, this calls publishWithPersistence and passes true. Only a false
        // result saves the message; if MqttHandler throws MqttException, the exception propagates
        // and nothing is saved.
        boolean result = MqttHandler.getInstance().publishWithPersistence(topic, message, true, qos);

        //save into database current message in case of failure
        if (!result) {
            // The topic, payload and QoS saved here are the fields the UnpublishedMessage overload
            // reads back when resending.
            UnpublishedMessageManager.getInstance().saveUnpublishedMessage(topic, message, qos);

        }

        return result;
    }

    /**
     * publish message from persistence db using MQTT client
     *
     * @param unpublishedMsg - UnpublishedMessage class
     * @throws MqttException
     */
    public synchronized void publishToTopic(UnpublishedMessage unpublishedMsg) throws MqttException {
        // The stored message is resent with the plain publish call, so a failed resend leaves it
        // unmarked and adds no second stored copy.
        boolean result = MqttHandler.getInstance().publish(unpublishedMsg.getTopic(), unpublishedMsg.getMessage(), false, unpublishedMsg.getQos());
        if (result) {
            //mark message as published
            UnpublishedMessageManager.getInstance().markMessageAsPublished(unpublishedMsg.getId());
        }
    }

    /**
     * The first matching topic check decides which managers are told. Most topic kinds notify one
     * manager, but the resend-verification-code topic notifies both RegisterManager and
     * RecoverPasswordManager. Auth and web-authorization topics match but notify nobody, and the
     * same is true of a topic that matches no check.
     */
    public void notifyPublishFailed(String topic) {
       if (TopicFactory.isProvidersPublishTopic(topic)) {
            ProviderManager.getInstance().onPublishFailure(topic);
        }
        else if (TopicFactory.isProviderInfoPublishTopic(topic)) {
            ProviderManager.getInstance().onPublishFailure(topic);
       }
        else if (TopicFactory.isRegisterTopic_Publish(topic)) {
            RegisterManager.getInstance().onPublishFailure(topic);

        }
         else if (TopicFactory.isVerifyRegistrationTopic_Publish(topic)) {
            RegisterManager.getInstance().onPublishFailure(topic);

        }
        else if (TopicFactory.isProviderKeysTopic_Publish(topic)) {
            RegisterManager.getInstance().onPublishFailure(topic);

        }
         else if (TopicFactory.isDeregisterTopic_Publish(topic)) {
            RegisterManager.getInstance().onPublishFailure(topic);
        }
         else if (TopicFactory.isArchiveTopic_Publish(topic)) {
             ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
          else if (TopicFactory.isRestoreArchivedDataTopic_Publish(topic)) {
             ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
           else if (TopicFactory.isSyncDataTopic_Publish(topic)) {
             ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
       else if (TopicFactory.isDeleteDataTopic_Publish(topic)) {
             ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
       else if (TopicFactory.isConfirmDataTopic_Publish(topic)) {
             ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
        else if (TopicFactory.isGetLanguagesTopic_Publish(topic)) {
            ProviderManager.getInstance().onPublishFailure(topic);
        }
        else if (TopicFactory.isRecoverPasswordTopic_Publish(topic)) {
            RecoverPasswordManager.getInstance().onPublishFailure(topic);

        }
         else if (TopicFactory.isRecoverdPasswordVerifyTopic_Publish(topic)) {
            RecoverPasswordManager.getInstance().onPublishFailure(topic);

        }else if (TopicFactory.isResendVerificationCodeTopic_Publish(topic)) {
             RegisterManager.getInstance().onPublishFailure(topic);
             RecoverPasswordManager.getInstance().onPublishFailure(topic);
        }
         else if (TopicFactory.isPingTopic_Publish(topic)) {
            SDKManager.getInstance().onPublishFailure(topic);
        }
        else if (TopicFactory.isChangePasswordTopic_Publish(topic)) {
            PasswordManager.getInstance().onPublishFailure(topic);
        }
         else if (TopicFactory.isGetAttachmentTopic_Publish(topic)) {
            ReceivedDataManager.getInstance().onPublishFailure(topic);
        }
         else if (TopicFactory.isAuthTopic_Publish(topic)) {

         }else if (TopicFactory.isWebAuthorizationTopic_Publish(topic)) {

        }
    }
}
