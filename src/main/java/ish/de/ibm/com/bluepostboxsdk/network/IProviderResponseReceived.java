package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the requests {@link RequestManager#requestProviders(Context, Resources, String)} and {@link RequestManager#requestProviderInfo(Context, Resources, String, IProviderInfoResponseReceived)}.
 */
public interface IProviderResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestProviders(Context, Resources, String)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link BoProvidersResponse} object contains all the providers, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onProvidersListReceived(BluePostBoxTaskResponse response);

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestProviderInfo(Context, Resources, String, IProviderInfoResponseReceived)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link BoProviderInfoResponse} object contains the info of the requested provider, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onProviderInfoReceived(BluePostBoxTaskResponse response);
}
