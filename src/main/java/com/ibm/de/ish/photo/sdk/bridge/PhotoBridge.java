/*
 * Handles the photo side of the SDK: saving a bitmap into a submission, counting a submission's
 * photos, loading one photo, a list of photos or a whole group with decrypted content, and
 * deleting a photo. Each public method builds a PhotoSdkTask whose background body calls
 * checkSDKInit and then works through PhotoTable, PhotoGroupTable, SubmissionTable and
 * SubmissionTableManager. Its receiver maps the task response to the client callback's onFailure
 * or onSuccess. The task is started on the AsyncTask thread pool and returned so the caller can
 * hold it. Photo content is stored in files, read with FileUtils and decrypted with
 * SecurityAPI.byteDecrypt before being handed back.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.bridge.validation.SubmissionValidation;
import com.ibm.de.ish.photo.sdk.callbacks.CountCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhotoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhotosCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTableManager;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.NrUtils;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.security.SecurityAPI;

import java.util.List;

public class PhotoBridge extends Bridge {

    private static final String TAG = PhotoBridge.class.getName();

    private static PhotoBridge instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PhotoBridge getInstance() {
        if (instance == null) {
            instance = new PhotoBridge();
        }
        return instance;
    }

    private PhotoBridge() {

    }

    /**
     * Allows only one save at a time. While a save task is in progress, this returns null without
     * starting a task or calling clientCallback, so callers must handle a null return.
     */
    public PhotoSdkTask savePhoto(final int submissionID, final String docReferenceID, final Bitmap photoContent, final SubmissionCallback clientCallback) {
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_save_photo")) {
            LoggingUtil.debug(TAG, ".savePhoto already in progress");
            return null;
        }
        Bundle bundle = new Bundle();
        // The same key that isTaskInProgress checks above, which is how a running save is
        // recognised.
        bundle.putString("unique_action_key", "unique_action_save_photo");

        PhotoSdkTask task = new PhotoSdkTask(bundle, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();

                // The prefix is stripped before parsing; for example "##_12" becomes "12", and a
                // plain "12" passes through unchanged.
                int docReference = NrUtils.getIntFromString(docReferenceID.replace("##_", "")); // remove string prefix if present

                // Validation runs before any write, so a rejected submission or reference throws
                // here and reaches onFailure with nothing saved.
                SubmissionValidation.validatePhoto(submissionID, docReference);

                // Calls the private int overload below; the submission it returns, including the
                // new photo, becomes the body passed to onSuccess.
                Submission submissionWithNewPhoto = savePhoto(submissionID, docReference, photoContent);

                return submissionWithNewPhoto;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response<Submission> response = new Response<>();
                    response.setBody((Submission) taskResponse.getBody());

                    clientCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Hands the whole save to SubmissionTableManager.savePhotoInTransaction and returns its
     * submission unchanged.
     */
    private Submission savePhoto(int submissionID, int docReference, Bitmap contentBitmap) throws Exception {
        return SubmissionTableManager.getInstance().savePhotoInTransaction(submissionID, docReference, contentBitmap);
    }

    /**
     * The count comes from SubmissionTableManager for the given submission row ID and is worked
     * out on the background thread after the SDK-init check.
     */
    public PhotoSdkTask getSubmissionPhotosCount(final int submissionRowID, final CountCallback callback) throws PhotoSdkException {

        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<Integer>() {
            @Override
            public Integer executeInBackground() throws Exception {
                checkSDKInit();
                return SubmissionTableManager.getInstance().getSubmissionPhotosCount(submissionRowID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (callback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    callback.onFailure(taskResponse.getError());

                } else {
                    Response<Integer> response = new Response<>();
                    // The task body is an Object, so it is cast to int, which unboxes it, and then
                    // boxed again into Response<Integer>.
                    response.setBody((int) taskResponse.getBody());

                    callback.onSuccess(response);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Loads one photo by ID with its decrypted content through the private overload. A missing
     * photo arrives at onFailure as the nonexistent-submission error.
     */
    public PhotoSdkTask getPhotoWithContent(final int photoId, final PhotoCallback clientCallback) {
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<Photo>() {
            @Override
            public Photo executeInBackground() throws Exception {
                checkSDKInit();
                Photo photo = getPhotoWithContent(photoId);
                return photo;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response<Photo> response = new Response<>();
                    response.setBody((Photo) taskResponse.getBody());

                    clientCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Loads the photo row, then fills in its content by reading the file at its content path and
     * decrypting it. A missing photo throws the nonexistent-submission error, as deletePhotoById
     * does; one without a content path is returned as it is.
     */
    private Photo getPhotoWithContent(int photoId) throws PhotoSdkException {
        Photo photo = PhotoTable.getInstance().getPhotoByID(photoId);
        if (photo == null) {
            throw PhotoSdkException.nonexistentSubmissionError();
        }
        if (!StrUtils.isNullOrEmpty(photo.getContentPath())) {
            // The file bytes are decrypted before being stored on the photo, so callers receive
            // plain content, not the stored form.
            photo.setContentAsByte(SecurityAPI.byteDecrypt(FileUtils.getContentFromFile(photo.getContentPath())));
        }

        return photo;
    }

    /**
     * A null or empty docReferenceID returns null without any query, so onSuccess receives a null
     * body instead of an error.
     */
    public PhotoSdkTask getPhotosFromGroupWithContent(final String docReferenceID, final PhotosCallback clientCallback) {
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<List<Photo>>() {
            @Override
            public List<Photo> executeInBackground() throws Exception {
                checkSDKInit();
                if (StrUtils.isNullOrEmpty(docReferenceID)) {
                    return null;
                }

                // After the prefix is removed, the parsed number is used as the photo group ID to
                // look up.
                int docReference = NrUtils.getIntFromString(docReferenceID.replace("##_", "")); // remove string prefix if present
                List<Photo> photos = getPhotosGroupWithContent(docReference);

                return photos;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response<List<Photo>> response = new Response<>();
                    response.setBody((List<Photo>) taskResponse.getBody());

                    clientCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Loads the photos for the given IDs with decrypted content. The order of the result and the
     * handling of unknown IDs are whatever PhotoTable.getPhotosByIds returns.
     */
    public PhotoSdkTask getPhotosWithContent(final List<Integer> photosIDs, final PhotosCallback clientCallback) {
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<List<Photo>>() {
            @Override
            public List<Photo> executeInBackground() throws Exception {
                checkSDKInit();
                List<Photo> photos = getPhotosWithContent(photosIDs);

                return photos;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response<List<Photo>> response = new Response<>();
                    response.setBody((List<Photo>) taskResponse.getBody());

                    clientCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Every photo in the group that has a content path gets its file read and decrypted into its
     * byte content. Null entries and photos without a path are returned as they are. All files are
     * read on the calling background thread, one after another.
     */
    private List<Photo> getPhotosGroupWithContent(int photoGroupID) {
        List<Photo> photos = PhotoTable.getInstance().getAllPhotosFromPhotoGroup(photoGroupID);
        for (Photo photo : photos) {
            if (photo != null && !StrUtils.isNullOrEmpty(photo.getContentPath())) {
                photo.setContentAsByte(SecurityAPI.byteDecrypt(FileUtils.getContentFromFile(photo.getContentPath())));
            }
        }
        return photos;
    }

    /**
     * Works like the group variant, but starts from the list that PhotoTable returns for the given
     * IDs.
     */
    private List<Photo> getPhotosWithContent(List<Integer> photosIDs) {
        List<Photo> photos = PhotoTable.getInstance().getPhotosByIds(photosIDs);
        for (Photo photo : photos) {
            if (photo != null && !StrUtils.isNullOrEmpty(photo.getContentPath())) {
                photo.setContentAsByte(SecurityAPI.byteDecrypt(FileUtils.getContentFromFile(photo.getContentPath())));
            }
        }
        return photos;
    }

    /**
     * Deletes a photo and tidies up after it. onSuccess gets the updated submission, or a null
     * body when the deletion left the submission empty and it was removed.
     */
    public PhotoSdkTask deletePhotoById(final int photoId, final SubmissionCallback clientCallback) throws PhotoSdkException {
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();
                return deletePhotoById(photoId);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response<Submission> response = new Response<>();
                    response.setBody((Submission) taskResponse.getBody());

                    clientCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    private Submission deletePhotoById(int photoId) throws PhotoSdkException {

        // Resolves the chain photo, then group, then submission, stopping at the first missing
        // link so that later lookups never receive a null.
        Photo photo = PhotoTable.getInstance().getPhotoByID(photoId);
        PhotoGroup photoGroup = photo == null ? null : PhotoGroupTable.getInstance().getPhotoGroupByID(photo.getPhotoGroupID());
        Submission submission = photoGroup == null ? null : SubmissionTable.getInstance().getSubmissionByID(photoGroup.getSubmissionID());

        if (submission == null || photoGroup == null || photo == null) {
            throw PhotoSdkException.nonexistentSubmissionError();
        }

        // Only NotSent submissions may lose photos. Any other status throws before any file or row
        // is touched.
        if (submission.getStatus() != SentStatus.NotSent) {
            throw PhotoSdkException.cannotDeleteDocumentException();
        }

        // Both files are removed before the database row, so a failing row delete can leave a row
        // whose files are already gone.
        FileUtils.deleteFile(photo.getContentPath());
        FileUtils.deleteFile(photo.getThumbnailPath());
        PhotoTable.getInstance().deletePhoto(photo);

        // The group is removed once its last photo is gone, so no empty group remains.
        if (PhotoTable.getInstance().getAllPhotosFromPhotoGroup(photoGroup.getId()).isEmpty()) {
            PhotoGroupTable.getInstance().deletePhotoGroup(photoGroup);
        }

        // If the submission has no items left, it is deleted and null is returned, which the
        // receiver passes on as a null success body.
        if (!SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId()).hasItems()) {
            SubmissionTable.getInstance().deleteSubmission(submission);
            return null;
        }

        // Reloaded after the deletions, so the returned submission no longer contains the removed
        // photo or an emptied group.
        return SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
    }

    /**
     * Runs synchronously on the caller's thread, with no SDK-init check and no decryption step.
     */
    public List<Photo> geAllPhotos() {
        return PhotoTable.getInstance().getAllPhotos();
    }

}
