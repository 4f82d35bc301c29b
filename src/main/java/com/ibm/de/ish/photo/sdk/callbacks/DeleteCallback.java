package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This interface is used for callbacks which execute delete-operations and return their result in String format
 */
public interface DeleteCallback extends BasePhotoSdkCallback<String> {
	// Marker Interface
}
