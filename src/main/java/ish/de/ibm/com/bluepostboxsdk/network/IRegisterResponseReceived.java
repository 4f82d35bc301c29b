package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the request {@link RequestManager#requestRegister(Context, Resources, BoProviderInfoResponse)}.
 */
public interface IRegisterResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestRegister(Context, Resources, BoProviderInfoResponse)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link BoRegisterResponse} object contains all the keys and authentication data plus additional important data, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onRegisterResponseReceived(BluePostBoxTaskResponse response);
}
