/*
 * A callback with a String success body for deletion; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface DeleteDataCallback extends BaseBluePostBoxCallback<String> {
}
