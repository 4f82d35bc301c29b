package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This callback is used as callback when returning a update-strings that indicate the update progress (e.g. after a delete operation)
 */
public interface InfoCallback extends BasePhotoSdkCallback<String> {
    // Marker Interface
}
