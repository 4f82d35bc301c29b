/*
 * A callback whose success response wraps a List of FollowOn objects, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.FollowOn;

import java.util.List;

public interface FollowOnsCallBack extends BaseBluePostBoxCallback<List<FollowOn>> {
}
