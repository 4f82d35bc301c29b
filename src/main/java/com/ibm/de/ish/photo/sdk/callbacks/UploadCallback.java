package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.bridge.UploadResponse;

/**
 * This callback is used as callback of an upload operation. Returns the UploadResponse with success-status in case of success or Exception in case of failure
 */
public interface UploadCallback extends BasePhotoSdkCallback<UploadResponse> {
	// Marker Interface
}
