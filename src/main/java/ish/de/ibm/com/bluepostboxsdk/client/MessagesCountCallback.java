/*
 * A callback whose success body is an Integer count; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface MessagesCountCallback extends BaseBluePostBoxCallback<Integer> {
}
