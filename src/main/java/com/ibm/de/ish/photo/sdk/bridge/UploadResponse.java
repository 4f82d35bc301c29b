package com.ibm.de.ish.photo.sdk.bridge;

import com.ibm.de.ish.photo.sdk.UploadStatus;
import com.ibm.de.ish.photo.sdk.model.Submission;

/**
 * Body of the Response handed to UploadCallback. The submission is set only for per-photo
 * progress; pure status updates leave it null.
 */
public class UploadResponse {

    private Submission submission;
    private UploadStatus uploadStatus;

    /**
     * The submission which was uploaded.
     * @param submission the submission which was uploaded
     */
    public void setSubmission(Submission submission) {
        this.submission = submission;
    }

    public Submission getSubmission() {
        return submission;
    }

    /**
     * Sets the upload status.
     * It is used to notify the client of the status of the upload, also without a submission.
     *
     * @param uploadStatus the new upload status
     */
    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }
}
