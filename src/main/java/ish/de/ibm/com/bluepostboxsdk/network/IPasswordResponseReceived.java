package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the requests {@link RequestManager#requestRecoverPassword(Context, Resources, String, RecoverPasswordStatus)}
 * and {@link RequestManager#requestChangePassword(Context, Resources, String, String, Assertion)}.
 */
public interface IPasswordResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestRecoverPassword(Context, Resources, String, RecoverPasswordStatus)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link BoRecoverPasswordResponse} object containing the master key and the correlation id, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onRecoverPasswordResponseReceived(BluePostBoxTaskResponse response);

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestChangePassword(Context, Resources, String, String, Assertion)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be a {@link BoChangePasswordResponse} object, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onChangePasswordResponseReceived(BluePostBoxTaskResponse response);
}
