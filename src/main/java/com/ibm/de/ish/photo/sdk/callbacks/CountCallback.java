package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This Callback is used if a Counting operation is executed which is expected to return an Integer result
 */
public interface CountCallback extends BasePhotoSdkCallback<Integer> {
	// Marker Interface
}
