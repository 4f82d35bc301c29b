package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the request {@link RequestManager#requestDeregister(Context, Resources, String)}.
 */
public interface IDeregisterResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestDeregister(Context, Resources, String)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link String} object that contains the correlation id, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onDeregisterResponseReceived(BluePostBoxTaskResponse response);
}
