package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.model.Photo;

/**
 * This callback is used as callback when returning a single Photo object.
 */
public interface PhotoCallback extends BasePhotoSdkCallback<Photo> {
    // Marker Interface
}
