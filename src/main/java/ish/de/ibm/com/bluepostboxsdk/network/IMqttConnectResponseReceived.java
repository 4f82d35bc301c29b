package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

/**
 * Subscriber for the method {@link RequestManager#connectMQTTClient(String)}.
 */
public interface IMqttConnectResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#connectMQTTClient(String)} in case the connection was established successfully.
     */
    void onSuccessfullyConnect();

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#connectMQTTClient(String)} in case the connection was failed.
     *
     * @param error The error that caused the connection failure.
     */
    void onFailureConnect(BluePostBoxError error);
}
