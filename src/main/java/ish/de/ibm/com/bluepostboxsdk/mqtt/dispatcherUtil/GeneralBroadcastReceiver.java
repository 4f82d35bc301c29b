package ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ish.de.ibm.com.bluepostboxsdk.utils.Constants;

/**
 * Custom broadcast receiver for the a group of 3 general listeners—namely, connectionLost, messageArrived and
 * deliveryComplete. The receiver takes care of receiving broadcasted messages for these three type of listeners.
 */
public class GeneralBroadcastReceiver extends BroadcastReceiver {
    private GeneralMqttListener listener;

    public GeneralBroadcastReceiver(GeneralMqttListener listener) {
        this.listener = listener;
    }

    /**
     * The topic comes first here, but buildIntent takes the message before the topic, so the
     * arguments are swapped on the way in.
     */
    public static Intent buildMessageArrivedIntent(String topic, String message) {
        return buildIntent(Constants.MQTT_GENERAL_LISTENER_TYPE.MESSAGE_ARRIVED, message, topic, null);
    }

    public static Intent buildConnectionLostIntent(Throwable throwable) {
        return buildIntent(Constants.MQTT_GENERAL_LISTENER_TYPE.CONNNECTION_LOST, null, null, throwable);
    }

    /**
     * No id or topic is carried, so the listener cannot tell which delivery completed.
     */
    public static Intent buildDeliveryCompleteIntent() {
        return buildIntent(Constants.MQTT_GENERAL_LISTENER_TYPE.DELIVERY_COMPLETE, null, null, null);
    }

    /**
     * Util method for building an intent to be broadcasted.
     * @param type : MQTT_GENERAL_LISTENER_TYPE type of the operation—i.e, whether it is connectionLost,
     *           messageArrived, or deliveryComplete.
     * @param message : If operation type is MESSAGE_ARRIVED this field should contain the message arrived
     *                otherwise it is null.
     * @param topic : If operation type is MESSAGE_ARRIVED this field should contain the topic under which
     *              message has ben received otherwise it is null
     * @param throwable : If operation type is CONNNECTION_LOST then the throwable is passed
     *                  otherwise it is null
     * @return Intent object
     */
    private static Intent buildIntent(Constants.MQTT_GENERAL_LISTENER_TYPE type, String message, String topic, Throwable throwable) {
        Intent intent = new Intent();
        intent.setAction("mqtt_general");
        intent.putExtra("mqtt_general_listener_type", type.toString());
        intent.putExtra("mqtt_message", message);
        intent.putExtra("mqtt_topic", topic);
        intent.putExtra("mqtt_throwable", throwable);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, so this receiver can share a filter with
        // other actions.
        if ("mqtt_general".equals(intent.getAction())) {
            if (listener != null) {
                String type = intent.getStringExtra("mqtt_general_listener_type");
                // valueOf throws if the type extra is missing or is not an enum name, so senders
                // should use the build methods above.
                Constants.MQTT_GENERAL_LISTENER_TYPE mqttResult = Constants.MQTT_GENERAL_LISTENER_TYPE.valueOf(type);
                String topic;
                String message;
                Throwable throwable;
                switch (mqttResult) {
                    case MESSAGE_ARRIVED:
                        // Either value can be null if the sender passed null.
                        message = intent.getStringExtra("mqtt_message");
                        topic = intent.getStringExtra("mqtt_topic");
                        listener.messageArrived(topic, message);
                        break;
                    case DELIVERY_COMPLETE:
                        listener.deliveryComplete();
                        break;

                    case CONNNECTION_LOST:
                        // throwable passed along with the connection lost broadcast
                        throwable = (Throwable) intent.getSerializableExtra("mqtt_throwable");
                        // This can be null, because buildConnectionLostIntent stores whatever it
                        // was given.
                        listener.connectionLost(throwable);
                        break;
                }
            }
        }
    }

    //////////////////////////////////////////////////////
    // Listener.
    //////////////////////////////////////////////////////

    public interface GeneralMqttListener {
        void connectionLost(Throwable throwable);

        void messageArrived(String topic, String message);

        void deliveryComplete();
    }
}
