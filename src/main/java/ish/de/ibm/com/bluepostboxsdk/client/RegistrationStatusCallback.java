/*
 * A callback whose success body is a List of RegistrationStatus entries; failures come as
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.util.List;

public interface RegistrationStatusCallback extends BaseBluePostBoxCallback<List<RegistrationStatus>> {
}
