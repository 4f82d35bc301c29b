/*
 * Converts an SDK submission into a tree of folders, documents, photos and barcodes, passing the
 * thumbnail flag down to every photo. The constructor also records photo counts and a total of
 * supporting documents across all folders. The two query methods walk that tree after construction
 * to find the documents that carry barcodes and to collect their codes.
 */
package com.galvotro.fotoappsdk;

import android.text.TextUtils;

import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;

import java.util.ArrayList;
import java.util.List;

public class ISHSubmission {
    private String objectType = "ISHSubmission";
    /**
     * Both counts are copied from the SDK's total and uploaded photo counts.
     */
    private int pagesCount, pagesSent; //photos
    private int documentsCount = 0;
    private String submissionTime;//submission creation time
    private String correlationId;
    private List<ISHFolder> folders = new ArrayList<>();

    public ISHSubmission(Submission submission, boolean includeThumbnails) {
        submissionTime = FotoAppSdkUtils.timeToIso(submission.getCreationTime());
        correlationId = submission.getCorrelationID();
        pagesCount = submission.getPhotosCount();
        pagesSent = submission.getUploadedPhotosCount();
        for (BoFolder boFolder : submission.getFolders()) {
            folders.add(new ISHFolder(boFolder, includeThumbnails));
            // The total counts every supporting document, barcode ones included; a folder with a
            // null document list adds nothing here.
            if (boFolder.getSupportingDocuments() != null)
                documentsCount += boFolder.getSupportingDocuments().size();
        }
    }

    /**
     * Builds a new list on every call, ordered folder by folder and then document by document,
     * with only the documents whose barcode is non-null.
     */
    public List<ISHDocument> getBarcodeDocuments() {
        List<ISHDocument> barcodes = new ArrayList<>();
        for (ISHFolder folder : folders) {
            for (ISHDocument document : folder.getDocuments()) {
                if (document.getBarcode() != null) {
                    barcodes.add(document);
                }
            }
        }
        return barcodes;
    }

    /**
     * Each barcode document adds zero, one or two codes, the EA code before the EP code, and
     * duplicates are kept. For example, one document with only an EA code and one with both codes
     * give a list of three.
     */
    public List<String> getBarcodes() {
        List<String> codes = new ArrayList<>();
        for (ISHDocument document : getBarcodeDocuments()) {
            if (!TextUtils.isEmpty(document.getBarcode().getEaCode()))
                codes.add(document.getBarcode().getEaCode());
            if (!TextUtils.isEmpty(document.getBarcode().getEpCode()))
                codes.add(document.getBarcode().getEpCode());
        }
        return codes;
    }

}
