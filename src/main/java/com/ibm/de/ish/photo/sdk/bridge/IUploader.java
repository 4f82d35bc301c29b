package com.ibm.de.ish.photo.sdk.bridge;

import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;

/**
 * Upload listener: onPhotoUploaded carries a task result, and onUploadCompleted reports overall
 * success.
 */
public interface IUploader {

    void onPhotoUploaded(PhotoSdkTaskResponse result);

    void onUploadCompleted(boolean successful);

}
