/*
 * A callback whose success response wraps a RegistrationStatus after verification, or a
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

public interface VerifyRegistrationRequestCallback extends BaseBluePostBoxCallback<RegistrationStatus> {
}
