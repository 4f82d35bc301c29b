package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This callback is used as callback when returning a single or multiple strings (e.g. after a delete operation)
 */
public interface BackCompatCompletionCallback extends BasePhotoSdkCallback<String> {
    // Marker Interface
}
