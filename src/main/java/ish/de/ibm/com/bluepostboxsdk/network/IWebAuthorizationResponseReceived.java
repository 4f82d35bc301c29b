package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the request {@link RequestManager#requestAuthorizationToken(Context, Resources, String, AuthenticationData, String, String, String, String)}.
 */
public interface IWebAuthorizationResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestAuthorizationToken(Context, Resources, String, AuthenticationData, String, String, String, String)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link String} object which is the correlation id sent by the server, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onWebAuthorizationResponseReceived(BluePostBoxTaskResponse response);
}
