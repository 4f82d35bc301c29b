/*
 * A callback with a String success body for the MQTT connect, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface MqttConnectCallback extends BaseBluePostBoxCallback<String> {
}
