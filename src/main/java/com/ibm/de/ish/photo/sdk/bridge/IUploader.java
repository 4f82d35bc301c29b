package com.ibm.de.ish.photo.sdk.bridge;

import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;

/**
 * Upload listener: onPhotoUploaded carries a task result, and onUploadCompleted reports whether
 * an error occurred.
 */
public interface IUploader {

    void onPhotoUploaded(PhotoSdkTaskResponse result);

    void onUploadCompleted(boolean hasErrors);

}
