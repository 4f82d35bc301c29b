package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

/**
 * Success carries one RegistrationStatus in the Response body.
 */
public interface RegistrationCallback extends BaseBluePostBoxCallback<RegistrationStatus> {
}
