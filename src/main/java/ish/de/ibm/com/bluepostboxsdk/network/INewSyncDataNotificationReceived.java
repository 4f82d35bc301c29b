package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for callback method {@link IMqttCallback#messageArrived(String, MqttMessage)}.
 */
public interface INewSyncDataNotificationReceived {

    /**
     * Invoked when the callback method receives a new sync data message for any action  through the mqtt channel.
     *
     * @param response The BluePostBoxTaskResponse containing server errors in its error fields, see {@link BluePostBoxTaskResponse#getError()} or in its result fields {@link BluePostBoxTaskResponse#getResult()} the structure that contains all the fields sent by the server to identify the new sync data message.
     */
    void onSyncDataNotificationReceived(BluePostBoxTaskResponse response);
}
