package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.model.Submission;

/**
 * This callback is used as result-callback if any operation was done which returns a Submission Objects
 */
public interface SubmissionCallback extends BasePhotoSdkCallback<Submission> {
	// Marker Interface
}
