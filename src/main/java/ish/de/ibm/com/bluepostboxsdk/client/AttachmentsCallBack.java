/*
 * A callback whose success response wraps a List of Attachment objects, or reports a
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;

import java.util.List;

public interface AttachmentsCallBack extends BaseBluePostBoxCallback<List<Attachment>> {
}
