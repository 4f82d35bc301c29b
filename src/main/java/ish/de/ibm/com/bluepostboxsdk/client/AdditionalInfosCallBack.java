/*
 * A callback whose success body is a List of AdditionalInfo items; failures arrive as
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;

import java.util.List;

public interface AdditionalInfosCallBack extends BaseBluePostBoxCallback<List<AdditionalInfo>>{
}
