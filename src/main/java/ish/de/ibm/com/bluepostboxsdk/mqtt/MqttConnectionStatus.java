package ish.de.ibm.com.bluepostboxsdk.mqtt;

/**
 * This is the enum representing the connection states of the mqtt client {@link MqttHandler}
 */
public enum  MqttConnectionStatus {
    /**
     * Tracked apart from the client's own isConnected(); Connecting keeps the scheduler from
     * starting another connect.
     */
    NotConnected, // The mqtt client has no session with the broker
    Connecting, // The mqtt client is in the process of connecting to the broker
    Connected // This is a state in which the mqtt client established a session with the broker.
}
