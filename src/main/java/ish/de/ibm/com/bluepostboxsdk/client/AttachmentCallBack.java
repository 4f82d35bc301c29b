/*
 * A callback whose success response wraps a single Attachment; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;

public interface AttachmentCallBack extends BaseBluePostBoxCallback<Attachment> {
}
