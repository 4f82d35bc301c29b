package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.model.BaseHistory;

import java.util.List;

/**
 * This callback is used as result-callback if any operation was done on Submission Objects
 */
public interface HistoryCallback extends BasePhotoSdkCallback<List<? extends BaseHistory>> {
	// Marker Interface
}
