/*
 * A callback whose success body is a List of RecoverPasswordStatus entries; failures come as
 * BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;

import java.util.List;

public interface RecoverPasswordHistoryCallback extends BaseBluePostBoxCallback<List<RecoverPasswordStatus>> {
}
