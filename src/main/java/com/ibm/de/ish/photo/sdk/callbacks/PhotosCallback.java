package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.model.Photo;

import java.util.List;

/**
 * This callback is used as callback when returning a single or multiple photo objects.
 */
public interface PhotosCallback extends BasePhotoSdkCallback<List<Photo>> {
    // Marker Interface
}
