/*
 * Turns the outcome of an asynchronous Paho MQTT action into app-wide broadcasts. Each instance is
 * bound to one action kind when it is built. When the client reports a result, onSuccess or
 * onFailure switches on that kind, logs it and calls the matching MqttDispatchManager method.
 * Connect success is the only case that also updates MqttHandler: it marks the client connected
 * and stops the reconnect scheduler before broadcasting. Action kinds without a case, such as
 * UNSUBSCRIBE, send no broadcast.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt;

import android.content.Context;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ActionListener implements IMqttActionListener {

    private static final String TAG = ActionListener.class.getName();
    /**
     * Set once by the creator and decides which handler both callbacks route to. MqttHandler
     * reuses a single CONNECTING instance for every connect attempt.
     */
    private BackendConstants.ActionStateStatus action;
    /**
     * Only onSuccess sets this; onFailure reads the token passed as its own parameter instead.
     */
    private IMqttToken token;
    private Context context;

    public ActionListener(Context context, BackendConstants.ActionStateStatus action) {
        super();
        this.context = context;
        this.action = action;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        LoggingUtil.debug(TAG, ".onSuccess() entered");
        token = asyncActionToken;
        switch (action) {
            case SUBSCRIBE:
                handleSubscribeSuccess();
                break;
            case CONNECTING:
                handleConnectSuccess();
                break;
            case DISCONNECTING:
                handleDisconnectSuccess();
                break;
            case PUBLISH:
                // The message id comes from the token of the completed publish, so a receiver can
                // tell concurrent publishes apart.
                handlePublishSuccess(token.getMessageId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable e) {
        LoggingUtil.debug(TAG, ".onFailure() entered");
        switch (action) {
            case CONNECTING:
                handleConnectFailure(e);
                break;
            case DISCONNECTING:
                handleDisconnectFailure(e);
                break;
            case SUBSCRIBE:
                handleSubscribeFailure(e);
                break;
            case PUBLISH:
                LoggingUtil.debug(TAG, ".onFailure" + token.getMessageId());
                // The failure broadcast carries the id from the failed publish's token, matching
                // the success path.
                handlePublishFailure(e, token.getMessageId());
            default:
                break;
        }
    }

    private void handleConnectSuccess() {
        LoggingUtil.debug(TAG, ".handleConnectSuccess() entered");
        // The status becomes Connected and the scheduled reconnect stops before the broadcast goes
        // out. Receivers that call MqttHandler.isMqttConnecting therefore already get false.
        MqttHandler.getInstance().connectionSuccess();
        MqttDispatchManager.dispatchConnectSuccess();
    }

    private void handleSubscribeSuccess() {
        LoggingUtil.debug(TAG, ".handleSubscribeSuccess() entered");
        MqttDispatchManager.dispatchSubscribeSuccess();
    }

    /**
     * Handles publish success. This will dispatch the messageId as well in case
     * to verify what message is the broadcast is for in case many publishes are
     * happening at the same time.
     */
    private void handlePublishSuccess(int messageId) {
        LoggingUtil.debug(TAG, ".handlePublishSuccess() entered for messageId:" + messageId);
        MqttDispatchManager.dispatchPublishSuccess(messageId);
    }

    /**
     * Handles the disconnection by dispatching to the app with a broadcast.
     */
    private void handleDisconnectSuccess() {
        LoggingUtil.debug(TAG, ".handleDisconnectSuccess() entered");
        MqttDispatchManager.dispatchDisconnectSuccess();
    }

    /**
     * This is public because MqttHandler also calls it when client.connect throws synchronously.
     * That case then sends the same broadcast as an asynchronous connect failure.
     */
    public void handleConnectFailure(Throwable exception) {
        LoggingUtil.error(TAG, ".handleConnectFailure() entered");
        // A null exception is allowed: logging is skipped and null is still dispatched as the
        // failure cause.
        if (exception != null) {
            LoggingUtil.error(TAG, ".handleConnectFailure() - Failed with exception" + exception.getCause());
            exception.printStackTrace();
        }
        MqttDispatchManager.dispatchConnectFailure(exception);
    }

    private void handleSubscribeFailure(Throwable exception) {
        LoggingUtil.error(TAG, ".handleSubscribeFailure() entered");
        if (exception != null) {
            LoggingUtil.error(TAG, ".handleSubscribeFailure() - Failed with exception" + exception.getCause());
            exception.printStackTrace();
        }
        MqttDispatchManager.dispatchSubscribeFailure(exception);
    }

    /**
     * Handles publish failure by dispatching the exception and the messageId
     * to the app with a broadcast.
     */
    private void handlePublishFailure(Throwable exception, int messageId) {
        LoggingUtil.error(TAG, ".handlePublishFailure() entered for messageId:" + messageId);
        if (exception != null) {
            LoggingUtil.error(TAG, ".handlePublishFailure() - Failed with exception" + exception.getCause());
            exception.printStackTrace();
        }
        MqttDispatchManager.dispatchPublishFailure(exception, messageId);
    }

    /**
     * Handles the failed disconnection by dispatching to the app with a broadcast.
     */
    private void handleDisconnectFailure(Throwable exception) {
        LoggingUtil.error(TAG, ".handleDisconnectFailure() entered");
        if (exception != null) {
            LoggingUtil.error(TAG, ".handleDisconnectFailure() - Failed with exception" + exception.getCause());
            exception.printStackTrace();
        }
        MqttDispatchManager.dispatchDisconnectFailure(exception);
    }
}
