package ish.de.ibm.com.bluepostboxsdk.mqtt.dispatcherUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ish.de.ibm.com.bluepostboxsdk.utils.Constants;

/**
 * Custom broadcast receiver for the disconnect mqtt action. The receiver takes care of
 * receiving broadcasted disconnect messages and further sending it to the subcribed listener.
 */

public class DisconnectBroadcastReceiver extends BroadcastReceiver {
    private DisconnectListener listener;

    public DisconnectBroadcastReceiver(DisconnectListener listener) {
        this.listener = listener;
    }

    /**
     * Util method for building an intent to be broadcasted
     * @param result : MQTT_ACTION_LISTENER_RESULT of the operation.
     * @param throwable : If operation result is FAILURE then the throwable is passed
     *                  otherwise it is null
     * @return Intent object
     */
    public static Intent buildIntent(Constants.MQTT_ACTION_LISTENER_RESULT result, Throwable throwable) {
        Intent intent = new Intent();
        intent.setAction("disconnect");
        intent.putExtra("mqtt_result", result.toString());
        if (result == Constants.MQTT_ACTION_LISTENER_RESULT.FAILURE) {
            intent.putExtra("mqtt_throwable", throwable);
        }
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, so this receiver can share a filter with
        // other actions.
        if ("disconnect".equals(intent.getAction())) {
            if (listener != null) {
                String result = intent.getStringExtra("mqtt_result");
                // valueOf throws if the result extra is missing or not an enum name, so senders
                // should build intents with buildIntent.
                Constants.MQTT_ACTION_LISTENER_RESULT mqttResult = Constants.MQTT_ACTION_LISTENER_RESULT.valueOf(result);
                Throwable throwable; // null if result is SUCCESS
                switch (mqttResult) {
                    case SUCCESS:
                        listener.onDisconnectSuccess();
                        break;
                    case FAILURE:
                        // must not be null if result is FAILURE
                        throwable = (Throwable) intent.getSerializableExtra("mqtt_throwable");
                        listener.onDisconnectFailure(throwable);
                        break;
                }
            }
        }
    }

    //////////////////////////////////////////////////////
    // Listener.
    //////////////////////////////////////////////////////

    public interface DisconnectListener {
        void onDisconnectSuccess();

        void onDisconnectFailure(Throwable throwable);
    }
}
