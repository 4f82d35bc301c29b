package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

/**
 * This callback is used for callbacks which return a single Message Object  as result
 */
public interface MessageCallback extends BasePhotoSdkCallback<BoMessage2> {
	// Marker Interface
}
