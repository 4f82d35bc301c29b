package com.ibm.de.ish.photo.sdk.callbacks;

import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

/**
 * This Interface is the base callback each relevant SDK-Based Callback-Interface extends.
 * If an operation returns successful the onSuccess-function is called on object T, if the operation fails the onFailure-callback is called
 * @param <T> The Class of Object that is expected as operation-Result. If the result must be packaged (e.g. Submission Objects that are returned), the objects can be encapsulated in an additional object
 */
public interface BasePhotoSdkCallback<T> {
    /**
     * Receives the result wrapped in a Response; read it with getBody().
     */
    void onSuccess(Response<T> responseObject);
    /**
     * Called instead of onSuccess when the operation fails.
     */
    void onFailure(PhotoSdkException pse);

}
