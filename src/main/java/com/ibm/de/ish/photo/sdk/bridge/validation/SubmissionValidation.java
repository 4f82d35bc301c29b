/*
 * Checks a scanned barcode or a photo's target ids before the submission bridge stores them, and
 * throws a PhotoSdkException at the first rule that fails, returning normally otherwise. The
 * barcode checks read the submission's stored barcodes through the BarcodeTable singleton. The
 * last stored record decides whether the scan opens a new EA/EP pair or completes an open one, and
 * getExistingBarcodeHalf supplies that open half. validatePhoto treats -1 as "no id" and checks
 * the ids against SubmissionTable and PhotoGroupTable. No state is kept between calls, and each
 * helper queries the tables again.
 */
package com.ibm.de.ish.photo.sdk.bridge.validation;

import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;

/**
 * This class validates input operations on Submission Bridge. More specific all needed validations for Barcode or PhotoGroup-Workflow are placed here
 *
 */
public class SubmissionValidation {

    /**
     * Order of checks: an UNKNOWN type is rejected first. If the submission has no barcode or its
     * last one is complete, the scan starts a new pair. In that case an EA only needs a known
     * version, and an EP is checked for duplicate, length, page number and version. Otherwise the
     * scan must be the opposite half of the stored one and match it.
     */
    public static void validateBarcode(final int submissionId, final String barcode) throws PhotoSdkException {
        if (BarCodeUtils.getBarcodeType(barcode) == BarcodeType.UNKNOWN) {
            throw PhotoSdkException.barcodeUnknownException();
        }

        // isLastBarcodeComplete returns false when there is no barcode, so the null test is what
        // sends an empty submission into the new-pair branch; both cases mean no half is waiting.
        if (isLastBarcodeComplete(submissionId)|| BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId) == null) {
            if (BarCodeUtils.getBarcodeType(barcode) == BarcodeType.EA) {
                if (!BarCodeUtils.isKnownEaVersion(barcode)) {
                    throw PhotoSdkException.barcodeUnknownException();
                }
            } else {
                // The duplicate test runs first, so an EP already stored anywhere in this
                // submission is reported as already scanned even if its length or page is also
                // wrong.
                if (isEpAlreadyScanned(barcode, submissionId)) {
                    throw PhotoSdkException.barcodeAlreadyScannedException();
                } else if (!BarCodeUtils.isEpLengthCorrect(barcode)) {
                    throw PhotoSdkException.barcodeEpLengthIncorrectException();
                } else if (!BarCodeUtils.isEpPageNumberAllowed(barcode)) {
                    throw PhotoSdkException.barcodePageNoNotAllowedException();
                } else if (!BarCodeUtils.isKnownEpVersion(barcode)) {
                    throw PhotoSdkException.barcodeUnknownException();
                }
            }
        } else {
            // an incomplete barcode exists: the scanned half has to complement it
            if (BarCodeUtils.getBarcodeType(barcode) == BarcodeType.EA) {
                // A scanned EA is only accepted when the open half is an EP; two EAs in a row are
                // rejected here before any version or match test.
                if (BarCodeUtils.getBarcodeType(getExistingBarcodeHalf(submissionId)) != BarcodeType.EP) {
                    throw PhotoSdkException.scanEpException();
                } else if (!BarCodeUtils.isKnownEaVersion(barcode)) {
                    throw PhotoSdkException.barcodeUnknownException();
                } else if (!BarCodeUtils.barcodesMatch(barcode, getExistingBarcodeHalf(submissionId))) {
                    throw PhotoSdkException.barcodeMismatchException();
                }

            } else {
                // A scanned EP must join a stored EA, and then it passes the same duplicate,
                // length, page and version tests as a new EP before the final match against that
                // EA.
                if (BarCodeUtils.getBarcodeType(getExistingBarcodeHalf(submissionId)) != BarcodeType.EA) {
                    throw PhotoSdkException.scanEaException();
                } else if (isEpAlreadyScanned(barcode, submissionId)) {
                    throw PhotoSdkException.barcodeAlreadyScannedException();
                } else if (!BarCodeUtils.isEpLengthCorrect(barcode)) {
                    throw PhotoSdkException.barcodeEpLengthIncorrectException();
                } else if (!BarCodeUtils.isEpPageNumberAllowed(barcode)) {
                    throw PhotoSdkException.barcodePageNoNotAllowedException();
                } else if (!BarCodeUtils.isKnownEpVersion(barcode)) {
                    throw PhotoSdkException.barcodeUnknownException();
                } else if (!BarCodeUtils.barcodesMatch(barcode, getExistingBarcodeHalf(submissionId))) {
                    throw PhotoSdkException.barcodeMismatchException();
                }
            }
        }
    }

    /**
     * Because this method has no throws clause, PhotoSdkException must be unchecked. Examples: (5,
     * -1) passes if submission 5 exists; (-1, 3) with group 3 existing throws
     * addPhotoGroupToNonexistentDocument; (-1, -1) passes.
     */
    public static void validatePhoto(final int submissionId, final int photoGroupId) {
        if (submissionId != -1 && !SubmissionTable.getInstance().existsSubmissionByID(submissionId)) {
            throw PhotoSdkException.nonexistentSubmissionException();
        } else if (photoGroupId != -1 && !PhotoGroupTable.getInstance().existsPhotoGroupByID(photoGroupId)) {
            throw PhotoSdkException.nonexistentPhotoGroupException();
        } else if (submissionId == -1 && photoGroupId != -1) {
            throw PhotoSdkException.addPhotoGroupToNonexistentDocumentException();
        }
    }

    private static boolean isLastBarcodeComplete(final int submissionId){
	    // The null guard keeps isComplete from being called on a missing record, and for an empty
	    // submission the result is false.
	    return BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId) != null && BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).isComplete();
    }

    /**
     * Returns the EA code when it is non-null and non-empty, otherwise the EP code under the same
     * test, otherwise null; empty strings count as missing.
     */
    private static String getExistingBarcodeHalf(final int submissionId){
        if (BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId) != null) {
            if (BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEaCode() != null
                    && !BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEaCode().isEmpty()) {
                return BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEaCode();
            } else if (BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEpCode() != null
                    && !BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEpCode().isEmpty()) {
                return BarcodeTable.getInstance().getLastBarcodeOfSubmission(submissionId).getEpCode();
            }
        }
        return null;
    }

    /**
     * Compares by exact string equality against the EP code of each barcode in this submission
     * only, skipping records whose EP code is null; the same EP in another submission is not
     * found.
     */
    private static boolean isEpAlreadyScanned(final String barcodeToValidate, final int submissionId){
        if (!BarcodeTable.getInstance().getAllBarcodesFromSubmission(submissionId).isEmpty()) {
            for (final Barcode b : BarcodeTable.getInstance().getAllBarcodesFromSubmission(submissionId)) {
                if (b.getEpCode() != null && b.getEpCode().equals(barcodeToValidate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
