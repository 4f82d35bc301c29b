package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.network.bo.BoPhoneCallbackConfigResponse;

/**
 * This callback is used for callbacks which return an Object with Callback-Data from the capture server as result
 */
public interface PhonecallDataCallback extends BasePhotoSdkCallback<BoPhoneCallbackConfigResponse> {
	// Marker Interface
}
