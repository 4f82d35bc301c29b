/*
 * A callback whose success response wraps a RegistrationStatus for a registration request.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

public interface RegistrationRequestCallback extends BaseBluePostBoxCallback<RegistrationStatus> {
}
