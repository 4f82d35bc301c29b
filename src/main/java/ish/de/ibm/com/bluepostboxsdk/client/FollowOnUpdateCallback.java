/*
 * A callback with a String success body for a follow-on update, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

public interface FollowOnUpdateCallback extends BaseBluePostBoxCallback<String> {
}
