package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This callback is used if marking a Message-Object as read is done.
 * Result is saved in 'body'-field of the callback-result object
 */
public interface MessageReadCallback extends BasePhotoSdkCallback<String> {
	// Marker Inteface
}
