package ish.de.ibm.com.bluepostboxsdk.mqtt;

import android.content.Context;
import android.util.Log;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.mqtt.ssl.MqttSSLSocketFactoryHelper;
import ish.de.ibm.com.bluepostboxsdk.network.manager.AuthenticationManager;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * Class responsible for maintaining connectivity of the device to the MQTT broker.
 */
public class MqttHandler implements MqttCallback {
    private static final String TAG = MqttHandler.class.getName();
    private static final String SSL_PROTOCOL = "ssl://";
    private static MqttHandler instance;
    private Context context = AppContext.getContext();
    private MqttConnectionStatus connectionStatus = MqttConnectionStatus.NotConnected;
    private MqttAndroidClient client = null;
    private MqttDefaultFilePersistence mDataStore;
    private MemoryPersistence mMemStore;
    /**
     * A single shared listener serves every connect attempt; it is created together with the
     * instance.
     */
    private ActionListener connectListener;

    /**
     * private constructor
     */
    private MqttHandler() {
        initPersitance(); //Init the persistence object
    }

    /**
     * return  MqttHandler instance
     *
     * @return instance
     */
    public static MqttHandler getInstance() {
        LoggingUtil.debug(TAG, ".getInstance() entered");
        // Lazy and unsynchronized. The connect listener is attached before the instance is
        // returned.
        if (instance == null) {
            instance = new MqttHandler();
            instance.connectListener = new ActionListener(AppContext.getContext(), BackendConstants.ActionStateStatus.CONNECTING);
        }
        return instance;
    }

    @Override
    public void connectionLost(Throwable cause) {
        LoggingUtil.error(TAG, ".connectionLost() entered");
        if (cause != null) {
            cause.printStackTrace();
        }
        //when connection is lost the app will try to reconnect
        connectionStatus = MqttConnectionStatus.NotConnected;
        // The reconnect is scheduled before receivers hear of the loss. The scheduler ignores this
        // call if it is already running.
        startScheduledReconnect();
        MqttDispatchManager.dispatchConnectionLost(cause);
    }

    /**
     * Called by ActionListener when a connect succeeds; it also stops the periodic reconnect.
     */
    public void connectionSuccess() {
        connectionStatus = MqttConnectionStatus.Connected;
        stopScheduledReconnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        LoggingUtil.debug(TAG, ".messageArrived() entered");
        // Decodes with the platform default charset, which on Android is UTF-8; publishing encodes
        // explicitly as UTF-8.
        String newMessage = new String(message.getPayload());
        LoggingUtil.debug(TAG, ".messageArrived - Message received on topic " + topic + ": message is " + newMessage);
        MqttDispatchManager.dispatchMessageArrived(topic, newMessage);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LoggingUtil.debug(TAG, ".deliveryComplete() entered");
        if (token != null) {
            Log.d(TAG, " delivery token ");
        }
        MqttDispatchManager.dispatchDeliveryComplete();
    }

    /**
     * Initializes the file persistence in the cache directory and the in-memory persistence.
     */
    private void initPersitance() {
        // Stores in-flight message state under the cache directory. The memory store is used only
        // if the file store is null.
        mDataStore = new MqttDefaultFilePersistence(AppContext.getContext().getCacheDir().getAbsolutePath());
        mMemStore = new MemoryPersistence();
    }

    /**
     * Connects to the MQTT broker. This will define an {@link MqttConnectOptions}, associate the client with an execution context with {@link MqttConnectOptions} and try to connect to the broker
     */
    public void connect() {
        LoggingUtil.debug(TAG, ".connect() entered");
        // Does nothing when already connected. A call while the status is Connecting still issues
        // a new connect.
        if (!isMqttConnected()) {
            connectionStatus = MqttConnectionStatus.Connecting;
            String[] uris = BackendConstants.MQTT_BROKER_URI;
            // The client is created once and then reused. Its server URI is the first entry, while
            // the connect options pass the whole list for Paho to try.
            if (client == null) {
                Log.i(TAG, "create MqttAndroidClient instance");
                // The app id is the MQTT client id. Because clean session is off, the broker keeps
                // session state for this id across connects.
                String clientId = SharedPreferencesUtil.getInstance().getAppId();
                MqttClientPersistence persitence = mDataStore == null ? mMemStore : mDataStore;
                client = new MqttAndroidClient(context, uris[0], clientId, persitence);
                client.setCallback(this);
            }
            if (isSSLRequired(uris)) {
                Log.i(TAG, "MQTT SSL connection required");
                connectMqttUsingSSL(uris);
            } else {
                Log.i(TAG, "MQTT SSL connection not required");
                connectMqttUsingTCP(uris);
            }
        }
    }

    /**
     * Verify if MQTT SSL connection should be used.
     *
     * @param uris list of broker URIs
     * @return true if SSL is required otherwise false
     */
    private boolean isSSLRequired(String[] uris) {
        boolean useSSL = false;
        for (String uri : uris) {
            if (uri.toLowerCase().contains(SSL_PROTOCOL))
                useSSL = true;
        }

        return useSSL;
    }

    private MqttConnectOptions getMQTTConnectionOptionsForSSL(String[] uris) {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setServerURIs(uris);
        // The user name is a fixed literal. The password is built again on every connect, because
        // options are created per attempt rather than cached.
        mqttConnectOptions.setUserName("IMA_OAUTH_ACCESS_TOKEN");
        mqttConnectOptions.setPassword(AuthenticationManager.getInstance().buildOAuthPassword());
        mqttConnectOptions.setSocketFactory(MqttSSLSocketFactoryHelper.getInstance());
        return mqttConnectOptions;
    }

    private MqttConnectOptions getMQTTConnectionOptionsForTCP(String[] uris) {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setServerURIs(uris);
        return mqttConnectOptions;
    }


    private void connectMqttUsingSSL(String[] uris) {
        MqttConnectOptions mqttConnectOptions = getMQTTConnectionOptionsForSSL(uris);
        try {
            client.connect(mqttConnectOptions, context, connectListener);
        } catch (MqttException e) {
            // An immediate failure is broadcast like an asynchronous one, then the status returns
            // to NotConnected so the scheduler may retry.
            connectListener.handleConnectFailure(e);
            connectionStatus = MqttConnectionStatus.NotConnected;
            LoggingUtil.error(TAG, "Exception caught while attempting to connect to server " + e.getMessage());
        }
    }


    private void connectMqttUsingTCP(String[] uris) {
        MqttConnectOptions mqttConnectOptions = getMQTTConnectionOptionsForTCP(uris);
        try {
            client.connect(mqttConnectOptions, context, connectListener);
        } catch (MqttException e) {
            connectListener.handleConnectFailure(e);
            connectionStatus = MqttConnectionStatus.NotConnected;
            LoggingUtil.error(TAG, "Exception caught while attempting to connect to server " + e.getMessage());
        }
    }


    /**
     * Disconnects from the MQTT Broker.
     */
    public void disconnect() {
        LoggingUtil.debug(TAG, ".disconnect() entered");
        if (isClientCreated()) {
            final ActionListener disconnectListener = new ActionListener(context, BackendConstants.ActionStateStatus.DISCONNECTING);
            final MqttAndroidClient closingClient = client;

            //disconnect when client was created!!
            try {
                //once the disconnect completes, unregister all the resources associated with the service
                client.disconnect(context, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        disconnectListener.onSuccess(asyncActionToken);
                        closingClient.unregisterResources();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        disconnectListener.onFailure(asyncActionToken, exception);
                        closingClient.unregisterResources();
                    }
                });
                // The service drops its connection for this client on disconnect, so it is not
                // closed here; the next connect creates a new client.
                client = null;
            } catch (MqttException e) {
                LoggingUtil.error(TAG, "Exception caught while attempting to disconnect from server " + e.getCause());
            }
        }
        if (client != null) {
            client.unregisterResources();
        }
    }

    /**
     * Return if the paho client service is created. The creation happens when a new instance of android aidl  {@link MqttAndroidClient} is instantiated
     *
     * @return true if the client exists otherwise false
     */
    public boolean isClientCreated() {
        return client != null ? true : false;
    }

    /**
     * Subscribes the client to an MQTT topic. If the client is not connected, the connection
     * is treated as lost and a reconnect is scheduled.
     *
     * @param topic dynamic topic
     */
    public void subscribe(String topic, int qos) {
        LoggingUtil.debug(TAG, ".subscribe() entered " + topic);
        if (isMqttConnected()) {
            try {
                ActionListener subscribeListener = new ActionListener(context, BackendConstants.ActionStateStatus.SUBSCRIBE);
                LoggingUtil.debug(TAG, ".subscribe() - Subscribing to: " + topic + ", with QoS: " + qos);
                // The result comes back through ActionListener as a subscribe broadcast; an
                // immediate MqttException is only logged.
                client.subscribe(topic, qos, context, subscribeListener);
            } catch (MqttException exception) {
                LoggingUtil.error(TAG,
                        "Exception caught while attempting to subscribe to topic " + topic + " cause "
                                + exception.getCause());
            }
        } else {
            // Not being connected counts as a connection loss: the status becomes NotConnected, a
            // reconnect starts and a connection-lost broadcast with a null cause is sent. The
            // reconnect's connect success subscribes all topics again.
            connectionLost(null);
        }
    }

    /**
     * Unsubscribe to an MQTT topic
     *
     * @param topic dynamic topic
     */
    public void unsubscribe(String topic) {
        LoggingUtil.debug(TAG, ".unsubscribe() entered");
        if (isMqttConnected()) {
            try {
                ActionListener unsubscribeListener = new ActionListener(context, BackendConstants.ActionStateStatus.UNSUBSCRIBE);
                // The UNSUBSCRIBE action has no case in ActionListener, so its result is not
                // broadcast.
                client.unsubscribe(topic, context, unsubscribeListener);
            } catch (MqttException exception) {
                LoggingUtil.error(TAG,"Exception caught while attempting to unsubscribe from topic " + topic + " cause "
                        + exception.getCause());
            }
        } else {
            connectionLost(null);
        }
    }

    /**
     * Publishes a message to an MQTT topic. If the client is not connected, the connection is
     * treated as lost, a reconnect is scheduled and nothing is published.
     *
     * @param topic      dynamic topic
     * @param message    A message to publish
     * @param isRetained whether or not the message should be retained on the MQTT broker
     * @param qos        The desired QOS level (0, 1, 2)
     * @return true if successful; false otherwise
     * @throws MqttException if an exception occurs while publishing
     */
    public boolean publish(String topic, String message, boolean isRetained, int qos) throws MqttException {
        LoggingUtil.debug(TAG, ".publish() entered " + topic);
        if (isMqttConnected()) {
            return publishMessage(topic, message, isRetained, qos);
        } else {
            // The message is dropped, not queued, and false is returned.
            connectionLost(null);
            return false;
        }
    }

    /**
     * Publishes a message to an MQTT topic if the client is connected.
     *
     * @param topic
     * @param message
     * @param isRetained whether or not the message should be retained on the MQTT broker
     * @param qos
     * @return boolean
     * @throws MqttException if an exception occurs while publishing
     */
    public boolean publishWithPersistence(String topic, String message, boolean isRetained, int qos)
            throws MqttException {
        LoggingUtil.debug(TAG, ".publishWithPersistence() entered " + topic);
        // Unlike publish, a disconnected client just returns false, with no reconnect and no
        // connection-lost broadcast.
        if (isMqttConnected()) {
            return publishMessage(topic, message, isRetained, qos);
        }
        return false;
    }

    /**
     * Publishes a message to an MQTT topic.
     *
     * @param topic
     * @param message
     * @param isRetained whether or not the message should be retained on the MQTT broker
     * @param qos
     * @return boolean
     * @throws MqttException if an exception occurs while publishing
     */
    private synchronized boolean publishMessage(String topic, String message, boolean isRetained, int qos)
            throws MqttException {
        MqttMessage mqttMessage = new MqttMessage(StrUtils.getBytesAsUtf8(message));
        mqttMessage.setRetained(isRetained);
        mqttMessage.setQos(qos);
        ActionListener mPublishListener = new ActionListener(context, BackendConstants.ActionStateStatus.PUBLISH);
        LoggingUtil.debug(TAG, ".publish() - Publishing to: " + topic + ", with QoS: " + qos +
                " with retained flag set to " + isRetained + " message: " + message);
        try {
            // True means the message was handed to the client, not that the broker acknowledged
            // it; that shows up later through deliveryComplete. Exceptions are logged and rethrown
            // to the caller.
            client.publish(topic, mqttMessage, context, mPublishListener);
        } catch (MqttException e) {
            e.printStackTrace();
            throw e;
        }
        return true;
    }

    public boolean isMqttConnected() {
        LoggingUtil.debug(TAG, ".isMqttConnected() entered");
        boolean isConnected;
        try {
            // Any exception from the client counts as not connected.
            if (client == null || !client.isConnected()) {
                isConnected = false;
            } else {
                isConnected = true;
            }
        } catch (Exception e) {
            LoggingUtil.error(TAG, e.getMessage());
            isConnected = false;
        }
        LoggingUtil.debug(TAG, ".isMqttConnected() - returning " + isConnected);
        return isConnected;
    }

    public boolean isMqttConnecting() {
        // Reflects only the locally tracked status, not the client's own state.
        boolean isConnecting = (connectionStatus.equals(MqttConnectionStatus.Connecting)) ? true : false;
        LoggingUtil.debug(TAG, ".isMqttConnecting() - returning " + isConnecting);
        return isConnecting;
    }

    private void stopScheduledReconnect() {
        MqttConnectScheduler.getInstance().stopScheduledReconnect();
    }

    public void startScheduledReconnect() {
        MqttConnectScheduler.getInstance().startScheduledReconnect();
    }
}
