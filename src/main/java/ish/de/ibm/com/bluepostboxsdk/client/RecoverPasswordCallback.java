/*
 * A callback whose success response wraps one RecoverPasswordStatus, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;

public interface RecoverPasswordCallback extends BaseBluePostBoxCallback<RecoverPasswordStatus> {
}
