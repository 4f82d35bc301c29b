package ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ish.de.ibm.com.bluepostboxsdk.mqtt.IPublishListener;
import ish.de.ibm.com.bluepostboxsdk.utils.Constants;

/**
 * Custom broadcast receiver for the publish mqtt action. The receiver takes care of
 * receiving broadcasted publish messages and further sending it to the subcribed listener.
 */

public class PublishBroadcastReceiver extends BroadcastReceiver {
    private IPublishListener listener;

    public PublishBroadcastReceiver(IPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Util method for building an intent to be broadcasted.
     * @param result : MQTT_ACTION_LISTENER_RESULT of the operation.
     * @param throwable : If operation result is FAILURE then the throwable is passed
     *                  otherwise it is null.
     * @param messageId : message id of the message that has been published.
     *
     * @return Intent object
     */
    public static Intent buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT result, Throwable throwable, int messageId) {
        Intent intent = new Intent();
        intent.setAction("publish");
        intent.putExtra("mqtt_result", result.toString());
        intent.putExtra("mqtt_message_id", messageId);
        if (result == Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE) {
            intent.putExtra("mqtt_throwable", throwable);
        }
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, so this receiver can share a filter with
        // other actions.
        if ("publish".equals(intent.getAction())) {
            if (listener != null) {
                String result = intent.getStringExtra("mqtt_result");
                // valueOf throws if the result extra is missing or not an enum name, so senders
                // should build intents with buildIntent.
                Constants.MQTT_ACTION_LISTENER_RESULT mqttResult = Constants.MQTT_ACTION_LISTENER_RESULT.valueOf(result);
                // The listener receives -1 when the id extra is missing.
                int messageId = intent.getIntExtra("mqtt_message_id", -1);
                Throwable throwable; // null if result is SUCCESS
                switch (mqttResult) {
                    case SUCCESS:
                        listener.onPublishSuccess(messageId);
                        break;
                    case FAILURE:
                        // must not be null if result is FAILURE
                        throwable = (Throwable) intent.getSerializableExtra("mqtt_throwable");
                        listener.onPublishFailure(messageId);
                        break;
                }
            }
        }
    }
}
