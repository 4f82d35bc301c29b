/*
 * Routes an attachment task result to one app-wide callback, held in static fields that all
 * callers share. The callback and the expected attachment ID must be set before the result
 * arrives. onAttachmentResponseReceived then forwards any error without checking the ID, drops
 * null results and results for other IDs, and wraps a matching Attachment in a Response.
 */
package ish.de.ibm.com.bluepostboxsdk.client.route;

import ish.de.ibm.com.bluepostboxsdk.client.AttachmentCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;

public class AttachmentCallbackRoute {

    private static AttachmentCallBack attachmentCallBack;
    private static int expectedAttachmentId;

    public static void setAttachmentCallBack(AttachmentCallBack attachmentCallBack) {
        AttachmentCallbackRoute.attachmentCallBack = attachmentCallBack;
    }

    public static void setExpectedAttachmentId(int attachmentId) {
        AttachmentCallbackRoute.expectedAttachmentId = attachmentId;
    }

    public static void onAttachmentResponseReceived(BluePostBoxTaskResponse response) {
        if (null == attachmentCallBack) return;
        if (null != response && null != response.getError()) {
            attachmentCallBack.onFailure(response.getError());
            return;
        }
        if (null == response || null == response.getBody())
            return;
        Attachment attachment = (Attachment) response.getBody();
        // Only the expected ID passes: with expectedAttachmentId 7, a body whose id is 5 is
        // ignored and onSuccess is not called.
        if (attachment.getId() != expectedAttachmentId)
            return;
        Response<Attachment> response2 = new Response<>();
        response2.setBody(attachment);
        attachmentCallBack.onSuccess(response2);
    }
}
