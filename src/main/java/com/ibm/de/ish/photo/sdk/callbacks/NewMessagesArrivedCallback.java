package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This callback is executed if the user wants to know whether new messages have arrived during the last check
 */
public interface NewMessagesArrivedCallback extends BasePhotoSdkCallback<Boolean> {
	// Marker Interface
}
