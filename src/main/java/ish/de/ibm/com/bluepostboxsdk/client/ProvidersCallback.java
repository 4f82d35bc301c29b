/*
 * A callback whose success response wraps a List of Provider entries, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.Provider;

import java.util.List;

public interface ProvidersCallback extends BaseBluePostBoxCallback<List<Provider>> {
}
