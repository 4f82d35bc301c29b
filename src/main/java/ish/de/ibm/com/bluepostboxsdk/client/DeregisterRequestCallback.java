/*
 * A callback with a String success body for a deregister request, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface DeregisterRequestCallback extends BaseBluePostBoxCallback<String> {
}
