/*
 * A callback that delivers one AdditionalInfo body for an attachment, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;

public interface AdditionalInfoForAttachmentCallBack extends BaseBluePostBoxCallback<AdditionalInfo> {
}
