package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.bridge.validation.SubmissionValidation;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTableManager;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

/**
 * This class sits between the API class and the rest of the SDK.
 * All actions which should be available via the API should be done via this bridge.
 * All methods from this class should perform parameter validations.
 */

public class BarcodeBridge extends Bridge {

    private static final String TAG = BarcodeBridge.class.getName();
    private static BarcodeBridge instance;
    private SubmissionCallback photoUploadedCallback;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized BarcodeBridge getInstance() {

        if (BarcodeBridge.instance == null) {
            BarcodeBridge.instance = new BarcodeBridge();
        }
        return BarcodeBridge.instance;
    }

    private BarcodeBridge() {

    }

    /**
     * Save barcode
     *
     * @param submissionID int - ID of submission the barcode belongs to or -1 for a new submission.
     * @param barcodeContent String - content of the barcode
     * @param clientCallback SubmissionCallback
     * @return Instance of PhotoSdkTask
     */
    public PhotoSdkTask saveBarcode(final int submissionID, final String barcodeContent, final SubmissionCallback clientCallback) {

        // Returns null while a save is in progress, and the caller's callback is never invoked for
        // this call.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_save_barcode")) {
            LoggingUtil.debug(TAG, ".saveBarcode already in progress");
            return null;
        }
        Bundle bundle = new Bundle();
        // This key must equal the string checked by isTaskInProgress above.
        bundle.putString("unique_action_key", "unique_action_save_barcode");


        PhotoSdkTask task = new PhotoSdkTask(bundle, new IBackgroundExecutor<Submission>() {
            @Override
            public Submission executeInBackground() throws Exception {
                checkSDKInit();
                // Init and validation failures are thrown inside the task and reach the client
                // through onFailure.
                SubmissionValidation.validateBarcode(submissionID, barcodeContent);
                return saveNewBarcode(submissionID, barcodeContent);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse resp) {

                if (clientCallback == null) {
                    return;
                }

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

    /**
     * Save a barcode associated to a submission.
     *
     * @param submissionID int
     * @param barcodeContent String
     * @return submission with all Items
     */
    private synchronized Submission saveNewBarcode(int submissionID, String barcodeContent) {

        // An ID of -1 creates a new Invoice submission. Its generated ID replaces submissionID, so
        // the barcode and the returned submission belong to the new row.
        if (this.isNewItem(submissionID)) {
            Submission submission = new Submission();
            submission.setType(SubmissionType.Invoice);
            submissionID = SubmissionTable.getInstance().insertSubmission(submission);
            BarcodeTable.getInstance().createBarcode(submissionID, barcodeContent);
        } else {
            Barcode barcode = BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionID);
            // A new barcode row is added when the submission has none or its last one is complete.
            // Otherwise the incomplete last barcode is overwritten with the new content.
            if (barcode == null || barcode.isComplete()) {
                BarcodeTable.getInstance().createBarcode(submissionID, barcodeContent);
            } else {
                barcode.setBarCode(barcodeContent);
                BarcodeTable.getInstance().updateBarcode(barcode);
            }
        }

        // Reloads the submission with all its items so the result reflects the change just made.
        return SubmissionTableManager.getInstance().getSubmissionWithItems(submissionID);
    }

    /**
     * Check the type of barcode.
     *
     * @param barcodeContent String
     * @return type of Barcode: EA, EP or Unknown
     * @throws PhotoSdkException
     */
    public BarcodeType getBarcodeType(final String barcodeContent) throws PhotoSdkException {
        // Runs synchronously on the caller's thread and throws if the SDK is not initialised.
        this.checkSDKInit();
        return BarCodeUtils.getBarcodeType(barcodeContent);
    }
}
