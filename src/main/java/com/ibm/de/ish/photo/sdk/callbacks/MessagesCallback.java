package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import java.util.List;

/**
 * This callback is used for callbacks which return a List of Message Objects  as result
 */
public interface MessagesCallback extends BasePhotoSdkCallback<List<BoMessage2>> {
	// Marker Interface
}
