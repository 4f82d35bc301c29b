/*
 * A callback with a String success body for deregistering; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface DeregisterCallback extends BaseBluePostBoxCallback<String> {
}
