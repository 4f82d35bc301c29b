/*
 * A callback whose success response wraps a ProviderInfo body; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;

public interface ProviderInfoCallback extends BaseBluePostBoxCallback<ProviderInfo> {
}
