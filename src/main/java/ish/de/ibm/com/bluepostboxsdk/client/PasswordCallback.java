/*
 * A callback with a String success body for password calls, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface PasswordCallback extends BaseBluePostBoxCallback<String> {
}
