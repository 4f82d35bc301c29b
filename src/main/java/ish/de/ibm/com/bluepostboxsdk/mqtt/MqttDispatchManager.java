/*
 * Publishes MQTT client events to the rest of the app as local broadcasts. Each method builds an
 * Intent with the matching receiver class's static builder and sends it through
 * LocalBroadcastManager, so delivery stays inside the app's process. Connect, disconnect, publish
 * and subscribe results carry a success or failure flag, with a null throwable on success. Message
 * arrival, connection loss and delivery completion use the GeneralBroadcastReceiver builders
 * instead. ActionListener and MqttHandler are the callers.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.ConnectBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.DisconnectBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.GeneralBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.PublishBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil.SubscribeBroadcastReceiver;
import ish.de.ibm.com.bluepostboxsdk.utils.Constants;

public class MqttDispatchManager {
    /**
     * Captured once when the class loads, so this relies on AppContext already holding a context
     * before any dispatch method is first used.
     */
    private static Context context = AppContext.getContext();


    public static void dispatchConnectSuccess() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(ConnectBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.SUCCESS, null));
    }


    public static void dispatchConnectFailure(Throwable exception) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(ConnectBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE, exception));
    }


    public static void dispatchDisconnectSuccess() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(DisconnectBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.SUCCESS, null));

    }


    public static void dispatchDisconnectFailure(Throwable exception) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(DisconnectBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE, exception));
    }


    public static void dispatchPublishSuccess(int messageId) {
        // Both publish results carry the message id, so a receiver can match a result to one of
        // several concurrent publishes.
        LocalBroadcastManager.getInstance(context).sendBroadcast(PublishBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.SUCCESS, null, messageId));
    }


    public static void dispatchPublishFailure(Throwable exception, int messageId) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(PublishBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE, exception, messageId));
    }


    public static void dispatchSubscribeSuccess() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(SubscribeBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.SUCCESS, null));
    }


    public static void dispatchSubscribeFailure(Throwable exception) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(SubscribeBroadcastReceiver.buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE, exception));
    }


    public static void dispatchMessageArrived(String topic, String messageBody) {
        // MqttHandler.messageArrived has already decoded the payload to a String before it reaches
        // here.
        LocalBroadcastManager.getInstance(context).sendBroadcast(GeneralBroadcastReceiver.buildMessageArrivedIntent(topic, messageBody));
    }


    public static void dispatchConnectionLost(Throwable cause) {
        // The cause may be null, as when MqttHandler treats a subscribe, unsubscribe or publish
        // while disconnected as a lost connection.
        LocalBroadcastManager.getInstance(context).sendBroadcast(GeneralBroadcastReceiver.buildConnectionLostIntent(cause));
    }

    public static void dispatchDeliveryComplete() {
        // No token or id is passed, so receivers learn only that some delivery finished.
        LocalBroadcastManager.getInstance(context).sendBroadcast(GeneralBroadcastReceiver.buildDeliveryCompleteIntent());
    }
}
