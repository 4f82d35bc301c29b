package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.model.Submission;

import java.util.List;

/**
 * This callback is used as result-callback if any operation was done which returns multiple Submission Objects
 */
public interface SubmissionsCallback extends BasePhotoSdkCallback<List<Submission>> {
	//Marker Interface for Submission List callback
}
