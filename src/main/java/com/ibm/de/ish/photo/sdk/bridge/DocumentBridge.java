/*
 * Deletes one supporting document (a barcode, a photo group or a key-value note) on a background
 * task and hands the updated submission to a SubmissionCallback. deleteDocument classifies the
 * reference ID, strips its hash prefix to get a numeric local ID, and sends it to one of three
 * private delete helpers that run inside the task. Each helper loads the item and its submission,
 * refuses the delete unless the submission is NotSent, removes the item, and returns the reloaded
 * submission. The barcode and photo-group helpers also delete a submission left with no items and
 * then return null.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;

import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTableManager;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.NrUtils;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;
import com.ibm.de.ish.photo.sdk.utils.SupportingDocumentReferenceType;

import java.util.List;

/**
 * This class sits between the API class and the rest of the SDK.
 * All actions which should be available via the API should be done via this bridge.
 */

public class DocumentBridge extends Bridge {

    private static final String TAG = DocumentBridge.class.getName();
    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static DocumentBridge instance;

    public static synchronized DocumentBridge getInstance() {

        if (DocumentBridge.instance == null) {
            DocumentBridge.instance = new DocumentBridge();
        }
        return DocumentBridge.instance;
    }

    private DocumentBridge() {

    }

    /**
     * @param docReferenceId       String
     * @param clientCallback SubmissionCallback
     * @return Instance of PhotoSdkTask
     * @throws PhotoSdkException
     */
    public PhotoSdkTask deleteDocument(final String docReferenceId,
                                       final SubmissionCallback clientCallback) throws PhotoSdkException {

        // No bundle is passed, so this task carries no unique action key, unlike the barcode and
        // back-compat tasks.
        PhotoSdkTask task = new PhotoSdkTask(null, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {

                checkSDKInit();

                // The reference type decides the prefix to strip, e.g. a barcode reference "#_12"
                // becomes "12" and then the ID 12.
                if (BoSupportingDocument.getReferenceType(docReferenceId).equals(SupportingDocumentReferenceType.NotRestructuredBarcode)) {
                    int barcodeId = NrUtils.getIntFromString(docReferenceId.replace("#_", ""));
                    return deleteBarcodeById(barcodeId);
                } else if (BoSupportingDocument.getReferenceType(docReferenceId).equals(SupportingDocumentReferenceType.NotRestructuredPhotoGroup)) {
                    int photoGroupId = NrUtils.getIntFromString(docReferenceId.replace("##_", ""));
                    return deletePhotoGroupById(photoGroupId);
                } else if (BoSupportingDocument.getReferenceType(docReferenceId).equals(SupportingDocumentReferenceType.NonRestructuredKeyValue)) {
                    int kvgroupId = NrUtils.getIntFromString(docReferenceId.replace("###_", ""));
                    return deleteNoteByKVGroupId(kvgroupId);
                }
                // A reference of any other type deletes nothing and yields a null body, which
                // reaches onSuccess as a null submission.
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse resp) {

                if (clientCallback == null) {
                    return;
                }

                // An error in the response, such as a failed init check or a refused delete, goes
                // to onFailure; otherwise the submission or null goes to onSuccess.
                if (resp != null && resp.getError() != null) {
                    clientCallback.onFailure(resp.getError());
                } else {
                    Response<Submission> response = new Response<>();
                    response.setBody((Submission) resp.getBody());
                    clientCallback.onSuccess(response);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    private Submission deletePhotoGroupById(int photoGroupID) throws PhotoSdkException {
        PhotoGroup photoGroup = PhotoGroupTable.getInstance().getPhotoGroupByID(photoGroupID);
        Submission submission = photoGroup == null ? null : SubmissionTable.getInstance().getSubmissionByID(photoGroup.getSubmissionID());

        // A missing photo group or a missing parent submission both report a nonexistent
        // submission.
        if (submission == null || photoGroup == null) {
            throw PhotoSdkException.nonexistentSubmissionError();
        }
        // Only submissions that are still NotSent may lose documents.
        if (submission.getStatus() != SentStatus.NotSent) {
            throw PhotoSdkException.cannotDeleteDocumentException();
        } else {
            // Each photo's content and thumbnail files are deleted before the group row, so no
            // files stay on disk without a row pointing at them.
            List<Photo> photos = PhotoTable.getInstance().getAllPhotosFromPhotoGroup(photoGroupID);
            if (photos != null && !photos.isEmpty()) {
                for (Photo photo : photos) {
                    FileUtils.deleteFile(photo.getContentPath());
                    FileUtils.deleteFile(photo.getThumbnailPath());
                }
            }
            PhotoGroupTable.getInstance().deletePhotoGroup(photoGroup);
            Submission submissionToBeReturned = SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
            // If this group was the submission's last item, the empty submission is deleted too
            // and the caller gets null.
            if (!submissionToBeReturned.hasItems()) {
                SubmissionTable.getInstance().deleteSubmission(submission);
                submissionToBeReturned = null;
            } else {
                submissionToBeReturned =  SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
            }

            return submissionToBeReturned;
        }
    }

    private Submission deleteBarcodeById(int barcodeID) throws PhotoSdkException {
        Barcode barcode = BarcodeTable.getInstance().getBarcodeByID(barcodeID);
        Submission submission = barcode == null ? null : SubmissionTable.getInstance().getSubmissionByID(barcode.getSubmissionID());

        // As with photo groups, a missing barcode is reported as a nonexistent submission.
        if (submission == null || barcode == null) {
            throw PhotoSdkException.nonexistentSubmissionError();
        }
        if (submission.getStatus() != SentStatus.NotSent) {
            throw PhotoSdkException.cannotDeleteDocumentException();
        } else {
            BarcodeTable.getInstance().deleteBarcode(barcode.getId());
            Submission submissionToBeReturned = SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
            // Removing the last barcode of a submission deletes the submission as well, so the
            // result is null.
            if (!submissionToBeReturned.hasItems()) {
                SubmissionTable.getInstance().deleteSubmission(submission);
                submissionToBeReturned = null;
            } else {
                submissionToBeReturned =  SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
            }

            return submissionToBeReturned;
        }
    }

    private Submission deleteNoteByKVGroupId(int kvGroupId) throws PhotoSdkException {
        KeyValueGroup keyValueGroup = KeyValueGroupTable.getInstance().getKeyValueGroupByID(kvGroupId);
        if (keyValueGroup == null) {
            // A missing key-value group gets its own nonexistent-document error, separate from a
            // missing submission.
            throw PhotoSdkException.nonexistentSupportingDocument();
        }

        Submission submission = SubmissionTable.getInstance().getSubmissionByID(keyValueGroup.getSubmissionID());
        if (submission == null) {
            throw PhotoSdkException.nonexistentSubmissionError();
        }

        if (submission.getStatus() != SentStatus.NotSent) {
            throw PhotoSdkException.cannotDeleteDocumentException();
        } else {
            KeyValueGroupTable.getInstance().deleteKeyValueGroup(keyValueGroup);
            // After the note is removed the submission type is set back to Invoice and saved; the
            // submission is kept even if no items remain.
            submission.setType(SubmissionType.Invoice);
            SubmissionTable.getInstance().updateSubmission(submission);
        }
        // Returns the reloaded submission with its remaining items, so this path never returns
        // null.
        return SubmissionTableManager.getInstance().getSubmissionWithItems(submission.getId());
    }

}
