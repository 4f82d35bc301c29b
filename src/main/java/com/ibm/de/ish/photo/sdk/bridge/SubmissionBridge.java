package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.UploadStatus;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.HistoryCallback;
import com.ibm.de.ish.photo.sdk.callbacks.InfoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionsCallback;
import com.ibm.de.ish.photo.sdk.callbacks.UploadCallback;
import com.ibm.de.ish.photo.sdk.connection.SDKConnectionStatus;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.AttachmentTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueTable;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTableManager;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.BaseHistory;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;
import com.ibm.de.ish.photo.sdk.network.manager.MobileInvoiceManager;
import com.ibm.de.ish.photo.sdk.network.manager.PhotosUploaderTask;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each public operation runs as a PhotoSdkTask on AsyncTask.THREAD_POOL_EXECUTOR and reports back
 * through its IDataReceiver. Upload progress comes back through the IUploader methods.
 */
public class SubmissionBridge extends Bridge implements IUploader {

    private static final String TAG = SubmissionBridge.class.getName();

    /**
     * Created lazily inside the synchronized getInstance, so at most one instance exists.
     */
    private static SubmissionBridge instance;
    /**
     * Only one upload callback is kept; every status and progress message goes to it.
     */
    private UploadCallback photoUploadedCallback;

    private SubmissionBridge() {
    }

    /**
     * Get instance
     *
     * @return instance
     */
    public static synchronized SubmissionBridge getInstance() {
        if (instance == null) {
            instance = new SubmissionBridge();
        }
        return instance;
    }

    @Override
    public synchronized void onPhotoUploaded(PhotoSdkTaskResponse response) {
        if (photoUploadedCallback == null || response == null) {
            return;
        }

        if (response.getError() != null) {
            photoUploadedCallback.onFailure(response.getError());
            return;
        }

        Submission submission = (Submission) response.getBody();
        UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.setSubmission(submission);
        uploadResponse.setUploadStatus(UploadStatus.InProgress);

        Response<UploadResponse> responseCallback = new Response<>();
        responseCallback.setBody(uploadResponse);
        photoUploadedCallback.onSuccess(responseCallback);
    }

    @Override
    public void onUploadCompleted(boolean hasErrors) {
        if (hasErrors) {
            updateUploadStatus(UploadStatus.CompletedWithErrors);
        } else {
            updateUploadStatus(UploadStatus.Completed);
        }
    }

    /**
     * Check if upload can be started or stopped. Based on connection status. Update the upload status.
     */
    public void onInternetConnectivityChanged() {
        boolean hasInternetConnectionActive = SDKConnectionStatus.getInstance().hasInternetConnectionActive();
        if (hasInternetConnectionActive) {
            // if we have connection, start/resume the upload of all submission photos
            uploadAllSubmissionsPhotos(null);
        } else {
            // we don't have internet connection, so if an upload was in progress, we set the upload status as completed with errors.
            if (PhotoSdkTasksManager.isUploaderTaskInProgress()) {
                PhotoSdkTasksManager.cancelUploaderTask();
                updateUploadStatus(UploadStatus.CompletedWithErrors);
            }
        }
    }

    /**
     * Sends a status with no submission attached. Nothing happens when no callback is registered.
     */
    private void updateUploadStatus(UploadStatus uploadStatus) {
        if (photoUploadedCallback == null) {
            return;
        }
        UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.setUploadStatus(uploadStatus);

        Response<UploadResponse> responseCallback = new Response<>();
        responseCallback.setBody(uploadResponse);
        photoUploadedCallback.onSuccess(responseCallback);
    }

    /**
     * Specify the method that will be called after a photo upload completes.
     *
     * @param photoUploadedCallback the callback which will receive the message about the result of the upload.
     */
    public void registerUploadCallback(final UploadCallback photoUploadedCallback) {
        this.photoUploadedCallback = photoUploadedCallback;

        if (this.photoUploadedCallback == null) {
            return;
        }

        if (PhotoSdkTasksManager.isUploaderTaskInProgress()) {
            updateUploadStatus(UploadStatus.InProgress);
            return;
        }

        // Failures go to the callback captured here. Status updates go through updateUploadStatus,
        // which uses whatever callback is registered when the result arrives.
        final UploadCallback callback = photoUploadedCallback;
        // No configuration is passed, so this count query has no unique key and is never
        // de-duplicated.
        new PhotoSdkTask(null, new IBackgroundExecutor<Integer>() {
            @Override
            public Integer executeInBackground() throws Exception {
                checkSDKInit();

                List<Submission> submissions = SubmissionTableManager.getInstance().getSubmissionsWithUnsentPhotos();
                return (submissions != null ? submissions.size() : 0);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (callback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    callback.onFailure(response.getError());
                } else {
                    // The background step always returns a non-null Integer: 0 when the list is
                    // null.
                    int unsentSubmissions = (int) response.getBody();
                    // No pending photos gives Completed. Pending photos while offline give
                    // CompletedWithErrors. Pending photos while online give NotStarted, because
                    // registering never starts an upload by itself.
                    if (unsentSubmissions == 0) {
                        updateUploadStatus(UploadStatus.Completed);
                    } else if (!SDKConnectionStatus.getInstance().hasInternetConnectionActive()) {
                        updateUploadStatus(UploadStatus.CompletedWithErrors);
                    } else {
                        updateUploadStatus(UploadStatus.NotStarted);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes the upload callback, unless another one was registered since.
     *
     * @param photoUploadedCallback the callback given to registerUploadCallback.
     */
    public synchronized void unregisterUploadCallback(final UploadCallback photoUploadedCallback) {
        if (this.photoUploadedCallback == photoUploadedCallback) {
            this.photoUploadedCallback = null;
        }
    }

    /**
     * Get unsent submission and its related information:
     * <ul>
     * <li>Unsent submission - the last unsent submission created is returned; <i>null</i> is returned if there are no unsent submissions present in the database.
     * <li>Photo groups
     * <li>Photos
     * </ul>
     *
     * @param clientCallback the callback which will receive the message if the retrieval was successful or not (with additional info).
     * @return the started task, or null if the action is already in progress
     */

    public PhotoSdkTask getUnsentSubmisssion(final SubmissionCallback clientCallback) {
        // Tasks carrying the same unique_action_key are run one at a time. While one runs, this
        // returns null and the new callback is never called, so callers must handle a null task.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_unsent_submission")) {
            LoggingUtil.debug(TAG, ".getUnsentSubmisssion already in progress");
            return null;
        }

        Bundle configuration = new Bundle();
        configuration.putString("unique_action_key", "unique_action_get_unsent_submission");

        PhotoSdkTask task = new PhotoSdkTask(configuration, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();
                Submission unsentSubmission = SubmissionTable.getInstance().getLastUnsentSubmission();
                // The last unsent row is only used for its ID; the submission is loaded again
                // together with its items.
                return unsentSubmission == null ? null : SubmissionTableManager.getInstance().getSubmissionWithItems(unsentSubmission.getId());
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<Submission> responseCallback = new Response<>();
                    // A null body is left unset, so the client gets onSuccess with an empty
                    // Response when no unsent submission exists.
                    if (response.getBody() != null) {
                        responseCallback.setBody((Submission) response.getBody());
                    }
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Get the sent submission with the received ID and its related information.
     * Invoice submissions and key-value pair submissions are loaded with their content;
     * an unknown submission type results in an error.
     *
     * @param submissionRowID the ID of the submission
     * @param clientCallback  the callback which will receive the message if the retrieval was successful or not (with additional info).
     * @return the started task, or null if the action is already in progress
     */
    public PhotoSdkTask getSentSubmissionByID(final int submissionRowID, final SubmissionCallback clientCallback) {
        // The key varies with the row ID. Requests for different submissions can run side by side,
        // while a repeat request for the same ID is refused.
        String uniqueTaskId = StrUtils.getString("unique_action_get_sent_submission_", submissionRowID);
        if (PhotoSdkTasksManager.isTaskInProgress(uniqueTaskId)) {
            LoggingUtil.debug(TAG, ".getUnsentSubmisssion already in progress");
            return null;
        }

        Bundle config = new Bundle();
        config.putString("unique_action_key", uniqueTaskId);

        PhotoSdkTask task = new PhotoSdkTask(config, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();

                Submission submission = SubmissionTable.getInstance().getSubmissionByID(submissionRowID);
                if (submission == null) {
                    throw PhotoSdkException.nonexistentSubmissionError();
                }

                // Both invoice types use the same loader. Key-value submissions are loaded with
                // their content. Any other known type returns null, which reaches the client as a
                // success without a body.
                if (submission.isInvoice() || submission.isInvoiceWithKeyValues()) {
                    return SubmissionTableManager.getInstance().getSentSubmissionByID(submissionRowID);
                }

                else if (submission.isKeyValuePair()) {
                    return SubmissionTableManager.getInstance().getSentKeyValuePairSubmissionWithContent(submission);
                } else if (submission.isUnknown()) {
                    throw PhotoSdkException.unknownSubmissionTypeException();
                }

                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<Submission> responseCallback = new Response<>();
                    if (response.getBody() != null) {
                        responseCallback.setBody((Submission) response.getBody());
                    }
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Get the history: the sent submissions together with the grouped brief messages,
     * sorted by their sent time, newest first.
     *
     * @param clientCallback - the callback which will receive the message if the operation was executed successfully or not (with additional info).
     * @return the started task, or null if the action is already in progress
     */
    public PhotoSdkTask getHistory(final HistoryCallback clientCallback) {
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_history")) {
            LoggingUtil.debug(TAG, ".getHistory already in progress");
            return null;
        }

        Bundle configuration = new Bundle();
        configuration.putString("unique_action_key", "unique_action_get_history");

        PhotoSdkTask task = new PhotoSdkTask(configuration, new IBackgroundExecutor<List<? extends BaseHistory>>() {
            @Override
            public List<? extends BaseHistory> executeInBackground() throws Exception {
                checkSDKInit();

                List<Submission> submissions = SubmissionTableManager.getInstance().getSentSubmissions();
                List<BriefsGroup> briefs = MessageTable.getInstance().getBriefsMessagesGrouped();

                List<BaseHistory> history = new ArrayList<>();
                if (submissions != null) {
                    history.addAll(submissions);
                }

                if (briefs != null) {
                    history.addAll(briefs);
                }

                // Sort the history, newest first
                Collections.sort(history, new Comparator<BaseHistory>() {
                    @Override
                    public int compare(BaseHistory lhs, BaseHistory rhs) {
                        // Compares with < and > instead of subtracting, so the long times need no
                        // narrowing to int. Example: times 200 and 100 give -1, so 200 comes
                        // first.
                        if (lhs.getSentTime() < rhs.getSentTime()) {
                            return 1;
                        }
                        if (lhs.getSentTime() > rhs.getSentTime()) {
                            return -1;
                        }
                        return 0;
                    }
                });

                return history;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<List<? extends BaseHistory>> responseCallback = new Response<>();
                    if (response.getBody() != null) {
                        responseCallback.setBody((List<? extends BaseHistory>) response.getBody());
                    }
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Get a list of the sent submissions.
     *
     * @param clientCallback the callback which will receive the message if the retrieval was successful or not (with additional info).
     * @return the started task, or null if the action is already in progress
     */
    public PhotoSdkTask getSentSubmissions(final SubmissionsCallback clientCallback) {
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_sent_submissions")) {
            LoggingUtil.debug(TAG, ".getSentSubmissions already in progress");
            return null;
        }

        Bundle configuration = new Bundle();
        configuration.putString("unique_action_key", "unique_action_get_sent_submissions");

        PhotoSdkTask task = new PhotoSdkTask(configuration, new IBackgroundExecutor<List<? extends BaseHistory>>() {
            @Override
            public List<? extends BaseHistory> executeInBackground() throws Exception {
                checkSDKInit();
                return SubmissionTableManager.getInstance().getSentSubmissions();
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<List<Submission>> responseCallback = new Response<>();
                    if (response.getBody() != null) {
                        responseCallback.setBody((List<Submission>) response.getBody());
                    }
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Send the last unsent submission, then start the upload of the pending photos.
     *
     * @param isRescan       passed on to the send request.
     * @param clientCallback the callback which will receive the message if the sending was successful or not (with additional info).
     */
    public void sendSubmission(final boolean isRescan, final SendInvoiceCallback clientCallback) {
        // No unique key is set, so calls are not de-duplicated and each one starts its own send.
        new PhotoSdkTask(null, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();

                // Connectivity is checked before the database is read for the submission to send.
                checkInternetConnectionStatus();
                Submission unsentSubmission = SubmissionTable.getInstance().getLastUnsentSubmission();

                if (unsentSubmission == null) {
                    // there is no unsent submission
                    throw PhotoSdkException.nothingToSendException();
                }

                // get the actual submission, containing its items.
                Submission submission = SubmissionTableManager.getInstance().getSubmissionWithItems(unsentSubmission.getId());
                return MobileInvoiceManager.getInstance().requestSendSubmission(isRescan, submission);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    // The client is told OK and the photo upload is started only when the send
                    // returns a body.
                    if (response.getBody() != null) {
                        // the call was successful
                        Response<String> responseCallback = new Response<>();
                        // The client gets a fixed "OK" string, not the Submission returned by the
                        // request.
                        responseCallback.setBody("OK");
                        clientCallback.onSuccess(responseCallback);
                        // if an upload task is already in progress it keeps running, otherwise a new one is started
                        SubmissionBridge.this.uploadAllSubmissionsPhotos(null);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Upload all submissions photos
     *
     * @param clientCallback the callback which will receive the message if the operation was executed successfully or not (with additional info).
     */
    public void uploadAllSubmissionsPhotos(final InfoCallback clientCallback) {
        // When an upload already runs, the caller gets an immediate OK on its own thread and no
        // new task is created.
        if (PhotoSdkTasksManager.isUploaderTaskInProgress()) {
            if (clientCallback != null) {
                Response<String> responseCallback = new Response<>();
                responseCallback.setBody("OK");
                clientCallback.onSuccess(responseCallback);
            }
            return;
        }

        new PhotoSdkTask(null, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                checkSDKInit();

                checkInternetConnectionStatus();
                List<Submission> uploadableSubmissions = SubmissionTableManager.getInstance().getSubmissionsWithUnsentPhotos();
                uploadSubmissionPhotos(uploadableSubmissions);
                return "OK";
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                // a missing network connection is not reported as a failure
                if (response != null && response.getError() != null && response.getError().errorCode != ErrorManager.getNetworkConnectErrorCode()) {
                    clientCallback.onFailure(response.getError());
                } else {
                    if (response.getBody() != null) {
                        // the call was successful
                        Response<String> responseCallback = new Response<>();
                        responseCallback.setBody("OK");
                        clientCallback.onSuccess(responseCallback);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The uploader check is repeated on the background thread because an upload may have started
     * after the caller's check. The uploader receives this bridge as IUploader, so its progress
     * arrives in onPhotoUploaded and onUploadCompleted.
     */
    private void uploadSubmissionPhotos(List<Submission> uploadableSubmissions) {
        // start the uploader task only if the list is not empty and an upload task is not already running
        if (uploadableSubmissions != null && !uploadableSubmissions.isEmpty()) {
            if (!PhotoSdkTasksManager.isUploaderTaskInProgress()) {
                new PhotosUploaderTask(uploadableSubmissions, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // there is nothing to upload
            LoggingUtil.debug(TAG, ".uploadSubmissionPhotos() nothing to upload");
        }
    }

    /**
     * Delete submission by ID
     *
     * @param submissionID             - the ID of the submission
     * @param clientCallback           the callback which will receive the message if the operation was executed successful or not (with additional info)
     * @return the started task
     * @throws PhotoSdkException is thrown if an error occurs while trying to delete the submission.
     */
    public PhotoSdkTask deleteSubmissionById(final int submissionID, final DeleteCallback clientCallback) throws PhotoSdkException {
        // No unique key, so deletes of the same ID may run concurrently. Errors, including the
        // ones thrown by the private helper, reach the client through onFailure.
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<String>() {
            @Override
            public String executeInBackground() throws Exception {
                checkSDKInit();
                return deleteSubmissionById(submissionID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<String> responseCallback = new Response<>();
                    responseCallback.setBody((String) response.getBody());
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Save note to submission
     *
     * @param submissionID   - the ID of the submission
     * @param note           - the note text
     * @param clientCallback the callback which will receive the updated submission or the error
     * @return the started task, or null if the action is already in progress
     */
    public PhotoSdkTask saveNoteToSubmission(final int submissionID, final String note, final SubmissionCallback clientCallback) {
        // The key does not include the submission ID. While a save runs for any submission, a save
        // for every other submission is also refused with null, and its callback is never called.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_save_note_to_submission")) {
            LoggingUtil.debug(TAG, ".saveNoteToSubmission already in progress");
            return null;
        }

        Bundle configuration = new Bundle();
        configuration.putString("unique_action_key", "unique_action_save_note_to_submission");

        PhotoSdkTask task = new PhotoSdkTask(configuration, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();

                Submission submission = SubmissionTable.getInstance().getSubmissionByID(submissionID);
                if (submission == null) {
                    throw PhotoSdkException.submissionNotFoundException();
                }

                else if (!submission.isUnsent() || StrUtils.isNullOrEmpty(note)) {
                    throw PhotoSdkException.illegalSaveNote();
                }

                // The type is changed and stored before the groups are replaced, so the reloaded
                // submission carries the new type.
                if (!submission.isInvoiceWithKeyValues()) {
                    // change the submission type to invoice with key values
                    submission.setType(SubmissionType.InvoiceWithKeyValues);
                    SubmissionTable.getInstance().updateSubmission(submission);
                }

                // delete the old key value groups of the submission, the note replaces them
                KeyValueGroupTable.getInstance().deleteKeyValueGroupForSubmission(submissionID);

                return saveNoteToSubmission(submissionID, note);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    Response<Submission> responseCallback = new Response<>();
                    responseCallback.setBody((Submission) response.getBody());
                    clientCallback.onSuccess(responseCallback);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * The group is inserted first because its returned ID links the note's KeyValue to it. The
     * submission is then reloaded with its items so the caller sees the note.
     */
    private Submission saveNoteToSubmission(int submissionID, String note) {
        // create a new key value group
        KeyValueGroup keyValueGroup = new KeyValueGroup();
        keyValueGroup.setCreationTime(System.currentTimeMillis());
        keyValueGroup.setSubmissionID(submissionID);
        keyValueGroup.setType(240);

        int keyValueGroupID = KeyValueGroupTable.getInstance().insertKeyValueGroup(keyValueGroup);

        KeyValue keyValue = new KeyValue();
        keyValue.setKeyValueGroupID(keyValueGroupID);
        keyValue.setKey("note");
        keyValue.setValue(note);

        KeyValueTable.getInstance().insertKeyValue(keyValue);

        return SubmissionTableManager.getInstance().getSubmissionWithItems(submissionID);
    }

    /**
     * Only sent submissions can be deleted. Photo and thumbnail files are removed first, while the
     * photo rows that hold their paths are still read from the tables.
     */
    private String deleteSubmissionById(int submissionID) throws PhotoSdkException {
        // get the submission from the database
        Submission submission = SubmissionTable.getInstance().getSubmissionByID(submissionID);
        if (submission == null) {
            // the submission doesn't exist
            throw PhotoSdkException.nonexistentSubmissionError();
        }

        if (!submission.isSent()) {
            // the document is not sent yet, so it cannot be deleted
            throw PhotoSdkException.cannotDeleteDocumentException();
        }

        // get the photo groups from the submission
        List<PhotoGroup> groups = PhotoGroupTable.getInstance().getAllPhotoGroupsFromSubmission(submissionID);
        if (groups != null && !groups.isEmpty()) {
            // for each group and their photos, delete the created files
            for (PhotoGroup group : groups) {
                List<Photo> photos = PhotoTable.getInstance().getAllPhotosFromPhotoGroup(group.getId());
                if (photos != null && !photos.isEmpty()) {
                    for (Photo photo : photos) {
                        FileUtils.deleteFile(photo.getContentPath());
                        FileUtils.deleteFile(photo.getThumbnailPath());
                    }
                }
            }
        }

        // delete the submission
        SubmissionTable.getInstance().deleteSubmission(submission);

        // get the attachments and then delete their files
        ArrayList<BoAttachment> infoAttachments = AttachmentTable.getInstance().getAttachmentsByMessageAddress(submission.getCorrelationID());
        if (infoAttachments != null && infoAttachments.size() > 0) {
            for (BoAttachment infoAttachment : infoAttachments) {
                FileUtils.deleteFile(infoAttachment.getContentPath());
            }
        }

        // delete the messages
        MessageTable.getInstance().deleteAllMessagesForSubmission(submission.getCorrelationID());

        // The DeleteCallback always receives this fixed string on success.
        return "OK";
    }

    /**
     * Send the given key-value pairs.
     *
     * @param kvPairs        the key-value pairs to send
     * @param infoType       the key-values info type
     * @param clientCallback the callback which will receive the message if the sending was successful or not (with additional info).
     */
    public void sendKVPairs(final List<KeyValue> kvPairs, final int infoType, final SendInvoiceCallback clientCallback) {
        // No unique key is set. The client receives "OK" instead of the returned list, and no
        // callback at all when the request returns null without an error.
        new PhotoSdkTask(null, new IBackgroundExecutor<List<KeyValue>>() {
            @Override
            public List<KeyValue> executeInBackground() throws Exception {
                checkSDKInit();
                checkInternetConnectionStatus();
                return MobileInvoiceManager.getInstance().requestSendKVPairs(kvPairs, infoType);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                } else {
                    if (response.getBody() != null) {
                        // the call was successful
                        Response<String> responseCallback = new Response<>();
                        responseCallback.setBody("OK");
                        clientCallback.onSuccess(responseCallback);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
