/*
 * A callback that delivers one AdditionalInfo body for a message, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;

public interface AdditionalInfoForMessageCallBack extends BaseBluePostBoxCallback<AdditionalInfo> {
}
