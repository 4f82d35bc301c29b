/*
 * Callback type for removing a registration, with the base callback's type parameter fixed to
 * String.
 */
package ish.de.ibm.com.bluepostboxsdk.client.query;

import ish.de.ibm.com.bluepostboxsdk.client.BaseBluePostBoxCallback;

public interface RemoveRegistrationCallback extends BaseBluePostBoxCallback<String>{
}
