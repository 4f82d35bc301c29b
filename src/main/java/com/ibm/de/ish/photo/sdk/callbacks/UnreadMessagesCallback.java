package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This callback is used if the user wants to know whether he has action needed messages thant he didn't already open in the Inbox or not
 */
public interface UnreadMessagesCallback extends BasePhotoSdkCallback<Boolean> {
	// Marker Interface
}
