/*
 * A callback with a String success body for general info; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface GeneralInfoCallback extends BaseBluePostBoxCallback<String> {
}
