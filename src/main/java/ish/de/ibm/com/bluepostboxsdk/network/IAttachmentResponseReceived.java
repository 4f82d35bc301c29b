package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

/**
 * Subscriber for the request {@link RequestManager#requestAttachment(Context, Resources, AuthenticationData, Attachment, ProviderInfo)}.
 */
public interface IAttachmentResponseReceived {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestAttachment(Context, Resources, AuthenticationData, Attachment, ProviderInfo)}.
     *
     * @param response The response of the request sent to the server. If the request was completed successfully {@link BluePostBoxTaskResponse#getResult()} will be the content of the attachment, otherwise see {@link BluePostBoxTaskResponse#getError()}.
     */
    void onAttachmentResponseReceived(BluePostBoxTaskResponse response);
}
