package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the request {@link RequestManager#requestLanguages(Context, Resources)}.
 */
public interface ILanguagesResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestLanguages(Context, Resources)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link List listObject} of type {@link Language}, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onLanguagesListReceived(BluePostBoxTaskResponse response);
}
