package com.galvotro.fotoappsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ibm.de.ish.imageprocessingsdk.ImageProcessing;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDK;
import com.ibm.de.ish.scandocumentsdk.error.ScanDocumentSdkException;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.IPictureSavedCallback;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.ISavePictureCallback;
import com.ibm.de.ish.scandocumentsdk.utils.StrUtils;

/**
 * Wrapper Activity that runs the scan document flow and saves the scanned pictures through the Photo SDK.
 * The result is returned to the caller via setResult().
 */
public class WrapperActivity extends Activity implements ISavePictureCallback {

    /**
     * Set in onRestart and read in onResume, so the activity finishes the first time it returns to
     * the foreground after being stopped.
     */
    private boolean isActivityRestarting;

    private int submissionId;
    /**
     * Overwritten in onCreate by the "itemId" extra, which is null when the caller does not send
     * one. In that case savePicture takes the id from the saved submission.
     */
    private String scanDocumentItemId = "-1";

    /**
     * Both codes go to setResult as the resultCode, so callers must compare against 200 and 500,
     * not RESULT_OK.
     */
    private final int SCAN_SUCCESS_CODE = 200;
    private final int SCAN_ERROR_CODE = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
        Layout ID is looked up by name at runtime.
         */
        String packageName = getApplication().getPackageName();
        // getIdentifier returns 0 when the app has no layout named activity_wrapper.
        int activityWrapperId = getApplication().getResources().getIdentifier("activity_wrapper", "layout", packageName);
        setContentView(activityWrapperId);

        try {
            // A model load failure is only printed, and the scan flow still starts.
            ImageProcessing.loadModel(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing extras give submissionId -1, itemId null and a photo count of 0.
        try {
            // get data from starting point of the Scan Document ( PhotoSDK Library ) process
            submissionId = getIntent().getIntExtra("submissionId", -1);
            scanDocumentItemId = getIntent().getStringExtra("itemId");
            int numberOfPhotosInSubmission = getIntent().getIntExtra("numberOfPhotosInSubmission", 0);
            // This activity is the ISavePictureCallback, so every captured picture arrives in
            // savePicture.
            ScanDocumentSDK.getInstance().scanPhoto(this, this, numberOfPhotosInSubmission);
        } catch (ScanDocumentSdkException e) {
            // This error result carries no extras, unlike the failure path in savePicture.
            Intent returnIntent = new Intent();
            setResult(SCAN_ERROR_CODE, returnIntent);
            finish();
        }
    }

    /*
    Invoked when the activity had been stopped, but is now again being displayed to the user.
    It will be followed by onStart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityRestarting = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isActivityRestarting) {
            isActivityRestarting = false;
            // If setResult was never called before this, the caller receives RESULT_CANCELED.
            finish();
        }
    }

    /**
     * When SDK Camera calls for picture save - use SDK library logic to save picture data and SubmissionId, then
     * return the submission data to the calling activity.
     *
     * @param picture  bitmap picture to be saved
     * @param callback callback for success or error when save image operation
     */
    @Override
    public void savePicture(Bitmap picture, IPictureSavedCallback callback) {

        // Uses the ids from the last successful save, or from the start intent.
        PhotoSDK.getInstance().savePhoto(submissionId, scanDocumentItemId, picture, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                // With no body or no folders, neither callback is called, no result is set and the
                // activity stays open.
                if (response.getBody() != null && response.getBody().getFolders() != null && response.getBody().getFolders().size() > 0) {
                    // This only happens when no item id is known (none, or FotoAppSdk's "-1"). The last
                    // supporting document in the first folder that has photos supplies the id.
                    if (StrUtils.isNullOrEmpty(scanDocumentItemId) || scanDocumentItemId.equals("-1")) {
                        for (BoSupportingDocument supportingDocument : response.getBody().getFolders().get(0).getSupportingDocuments()) {
                            if (supportingDocument.getPhotos() != null) {
                                scanDocumentItemId = supportingDocument.getReferenceID();
                            }
                        }
                    }
                    submissionId = response.getBody().getId();
                    // The scan callback is told first, then the result is set and the activity
                    // finishes.
                    callback.onSuccess();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("submissionId", submissionId);
                    returnIntent.putExtra("itemId", scanDocumentItemId);
                    // The caller can send these three extras back under the same keys on the next
                    // start.
                    returnIntent.putExtra("numberOfPhotosInSubmission", response.getBody().getPhotosCount());
                    setResult(SCAN_SUCCESS_CODE, returnIntent);

                    finish();
                }
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                // The exception's message goes to the scan callback, and its code and message go
                // into the result.
                callback.onFailure(e.getMessage());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("errorCode", e.getErrorCode());
                returnIntent.putExtra("errorMessage", e.getMessage());
                setResult(SCAN_ERROR_CODE, returnIntent);

                finish();
            }
        });
    }
}
