/*
 * Uploads, on a background thread, each photo of a submission that is not yet sent and has a
 * content path, taken from the first folder's supporting documents that carry no barcode. For each
 * photo it builds the request with NetworkUtils, decrypts the stored file, re-encrypts it with the
 * submission's AES key and tracks it in PhotoTable as Sending, then Sent or NotSent. Every upload
 * publishes a response holding either the submission with refreshed counts or the error. The
 * listener gets these on the UI thread and, when the run ends normally, onUploadCompleted with the
 * error flag.
 */
package com.ibm.de.ish.photo.sdk.network.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ibm.de.ish.photo.sdk.bridge.IUploader;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTableManager;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.RequestHandler;
import com.ibm.de.ish.photo.sdk.network.bo.BoBaseResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.FileUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * the PhotosUploaderTask will upload the photos of the Submission in a background AsyncTask, it will inform the invoker every time a photo is uploaded by calling the <b>publishProgress(PhotoSdkTaskResponse
 * result)</b>, result is a PhotoSdkTaskResponse whose body is the submission that the Photo was uploaded. On finish, the listener is informed by onUploadCompleted.
 *
 */
public class PhotosUploaderTask extends AsyncTask<Void, PhotoSdkTaskResponse, PhotoSdkTaskResponse> {


    private List<Submission> submissions;
    private IUploader iUploaderListener;
    public static final String TASK_ID = "TASK_PHOTOS_UPLOADER";
    private static final String TAG = PhotosUploaderTask.class.getName();
    /**
     * Set to true by any failed upload and never cleared again within a normal run, so one failure
     * among many photos still reports an error at completion.
     */
    private boolean errorOccured;


    public PhotosUploaderTask(List<Submission> submissions, IUploader iUploaderListener) {
        this.submissions = submissions;
        this.iUploaderListener = iUploaderListener;
        this.errorOccured = false;
    }

    @Override
    protected PhotoSdkTaskResponse doInBackground(Void... params) {
        Thread.currentThread().setName(TAG);
        LoggingUtil.debug(TAG, ".doInBackground() start at:" + System.currentTimeMillis());
        // Add the task to the TasksManager
        PhotoSdkTasksManager.addTaskToQueue(TASK_ID, this);

        // Returning here still runs onPostExecute, so an empty list reports completion with no
        // error.
        if (submissions == null || submissions.size() == 0)
            return null;

        for (Submission submission : submissions) {
            // Cancellation is checked at each loop level, so a cancel stops the run before the
            // next photo; an upload already in progress still finishes.
            if (isCancelled())
                break;
            if (submission == null || submission.getFolders() == null || submission.getFolders().size() == 0 || submission.getFolders().get(0).getSupportingDocuments() == null
                    || submission.getFolders().get(0).getSupportingDocuments().size() == 0)
                continue;
            for (BoSupportingDocument supportingDocument : submission.getFolders().get(0).getSupportingDocuments()) {
                if (isCancelled())
                    break;
                // Barcode documents are skipped even if they hold photos, matching the invoice
                // call, which sends barcodes only as eA and eP values.
                if (supportingDocument.getBarcode() == null && supportingDocument.getPhotos() != null && supportingDocument.getPhotos().size() != 0) {
                    for (Photo photo : supportingDocument.getPhotos()) {
                        if (isCancelled())
                            break;
                        // Skipping sent photos lets a later run resume where an earlier one
                        // stopped; an empty path is skipped because the upload body builder
                        // returns null for it.
                        if (photo.isSent() == true || StrUtils.isNullOrEmpty(photo.getContentPath()))
                            continue;
                        // Call publish progress each time a photo is uploaded
                        publishProgress(new PhotoSdkTaskResponse[]{uploadPhoto(submission, photo)});

                    }//photos loop
                }

            }//Supporting docs
        }//Submissions

        LoggingUtil.debug(TAG, ".doInBackground() end at:" + System.currentTimeMillis());
        return null;
    }

    @Override
    protected void onProgressUpdate(PhotoSdkTaskResponse... result) {
        LoggingUtil.debug(TAG, ".onProgressUpdate()");
        super.onProgressUpdate(result);
        // Only the first element is read because doInBackground always publishes a single
        // response.
        if (iUploaderListener != null)
            iUploaderListener.onPhotoUploaded(result[0]);

    }

    @Override
    protected void onPostExecute(PhotoSdkTaskResponse result) {
        super.onPostExecute(result);
        PhotoSdkTasksManager.cancelUploaderTask();
        if (iUploaderListener != null)
            iUploaderListener.onUploadCompleted(this.errorOccured);
    }


    /**
     * A cancelled AsyncTask runs this instead of onPostExecute, so the listener gets no
     * onUploadCompleted after a cancel.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.errorOccured = false;
    }

    private PhotoSdkTaskResponse uploadPhoto(Submission submission, Photo photo) {
        byte[] encryptedKey = submission.getEncryptedKey();
        String correlationID = submission.getCorrelationID();
        PhotoSdkTaskResponse result = new PhotoSdkTaskResponse();
        try {

            // The correlation ID, item ID and part ID are written by MobileInvoiceManager when it
            // handles the invoice response, so that call must finish for the submission before its
            // photos upload.
            JSONObject params = NetworkUtils.getInstance().getBodyParamsForUploadPhotoCall(correlationID, photo);


            // load the content of the file as a byte array
            byte[] fileBytes = FileUtils.getContentFromFile(photo.getContentPath());
            // Files are stored encrypted on the device; the plain bytes are then encrypted again
            // with the submission's AES key, which was sent to the server in encrypted form during
            // the invoice call.
            byte[] fileBytesDecrypted = Security.byteDecrypt(fileBytes);


            // encrypt the photo content
            byte[] photoContent = Security.encryptPhotoContentForUpload(fileBytesDecrypted, encryptedKey);

            PhotoTable.getInstance().updateSentStatus(photo.getId(), SentStatus.Sending);


            // send the request
            String response = RequestHandler.uploadPhoto(params.toString(), photoContent);

            Gson gson = new Gson();
            BoBaseResponse bo = gson.fromJson(response, BoBaseResponse.class);


            // A nonzero return code means the server rejected the upload; the status goes back to
            // NotSent, and the catch block below repeats that and records the error.
            if (bo.getReturnCode() != 0) {
                PhotoTable.getInstance().updateSentStatus(photo.getId(), SentStatus.NotSent); // back to not sent status, will be undertaken by the resumer.
                // error while sending the request
                throw PhotoSdkException.serverError(bo.getReturnMessage(), bo.getReturnCode());
            }
            PhotoTable.getInstance().updateSentStatus(photo.getId(), SentStatus.Sent);

            // The counts are read again from the database after the photo is marked Sent, so the
            // published progress includes this photo.
            submission.setUploadedPhotosCount(SubmissionTableManager.getInstance().getSubmissionUploadedPhotosCount(submission.getId()));
            submission.setPhotosCount(SubmissionTableManager.getInstance().getSubmissionPhotosCount(submission.getId()));
            result.setBody(submission);

        } catch (Exception ex) {
            LoggingUtil.error(TAG, ".doInBackground() Exception occured: " + ex.toString());
            this.errorOccured = true;
            PhotoTable.getInstance().updateSentStatus(photo.getId(), SentStatus.NotSent); // back to not sent status, will be undertaken by the resumer.

            ex.printStackTrace();
            // Every failure, whether IO, encryption or server error, is turned into a
            // PhotoSdkException and placed in the response instead of stopping the loop.
            PhotoSdkException photoError = PhotoSdkException.getPhotoError(ex);
            result.setError(photoError);
        }
        return result;
    }
}
