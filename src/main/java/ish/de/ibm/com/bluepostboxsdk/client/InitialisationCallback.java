/*
 * A callback with a String success body for initialisation; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface InitialisationCallback extends BaseBluePostBoxCallback<String> {
}
