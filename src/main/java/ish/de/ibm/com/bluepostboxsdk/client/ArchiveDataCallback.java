/*
 * A callback with a String success body for archiving; failures come as BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface ArchiveDataCallback extends BaseBluePostBoxCallback<String> {
}
