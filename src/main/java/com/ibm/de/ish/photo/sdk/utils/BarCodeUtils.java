/*
 * Classifies and validates lease barcode strings by reading fixed character positions defined in
 * Constants. Each check starts from the two-letter prefix, tested with getBarcodeType or
 * startsWith, and from the version digit at index 2, read by getBarcodeVersion. From these it
 * picks the length, page-number slice or reference/invoice slice that belongs to that version.
 * barcodesMatch ties two barcodes together: the second argument's family and version decide which
 * version the first must have and, for the later versions, which number they must share. The class
 * holds no state.
 */
package com.ibm.de.ish.photo.sdk.utils;

import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

import static com.ibm.de.ish.photo.sdk.utils.Constants.*;

public class BarCodeUtils {

    /**
     * Decides only by prefix: "eA…" gives EA, "eP…" gives EP, and anything else, including null,
     * gives UNKNOWN; startsWith is case-sensitive, so "EA…" is UNKNOWN.
     */
    public static BarcodeType getBarcodeType(String barcode) throws PhotoSdkException {

        if (barcode != null) {
            if (barcode.startsWith(EA_BARCODE_START_VALUE)) {
                return BarcodeType.EA;
            } else if (barcode.startsWith(EP_BARCODE_START_VALUE)) {
                return BarcodeType.EP;
            } else {
                return BarcodeType.UNKNOWN;
            }
        }

        return BarcodeType.UNKNOWN;
    }

    /**
     * checks, if we can support the EA barcode version
     */
    public static boolean isKnownEaVersion(String barcode) {
        // Looks up the digit at index 2 in knownEaVersions (1, 2 or 3); the prefix itself is not
        // examined here.
        return knownEaVersions.contains(getBarcodeVersion(barcode));
    }

    /**
     * checks, if we can support the EP barcode version
     */
    public static boolean isKnownEpVersion(String barcode) {
        // Same lookup against knownEpVersions, which holds 2, 3 and 4.
        return knownEpVersions.contains(getBarcodeVersion(barcode));
    }

    /**
     * Each known eP version has one exact length: version 2 needs 83, version 3 needs 97, version
     * 4 needs 89 characters; any other version digit yields false.
     */
    public static boolean isEpLengthCorrect(String ePLeasBarcode) {
        if (getBarcodeVersion(ePLeasBarcode) == ePv4) {
            return ePLeasBarcode.length() == epV4Length;
        } else if (getBarcodeVersion(ePLeasBarcode) == ePv3) {
            return ePLeasBarcode.length() == epV3Length;
        } else if (getBarcodeVersion(ePLeasBarcode) == ePv2) {
            return ePLeasBarcode.length() == epV2Length;
        }

        return false;
    }

    /**
     * The page number is a three-character text slice that must equal "001": characters 80–82 for
     * version 4, 84–86 for version 3, and the last three characters for version 2.
     */
    public static boolean isEpPageNumberAllowed(String ePLeasBarcode) {
        if (getBarcodeVersion(ePLeasBarcode) == ePv4) {
            // A barcode that passed isEpLengthCorrect (89 characters) always contains this slice;
            // a string shorter than 83 characters makes substring throw.
            String pageNo = ePLeasBarcode.substring(
                    BARCODEV4_PAGE_NUMBER_INDEX_START,
                    BARCODEV4_PAGE_NUMBER_INDEX_END);

            return pageNo.equals(acceptedEpPageNo);
        } else if (getBarcodeVersion(ePLeasBarcode) == ePv3) {
            String pageNo = ePLeasBarcode.substring(
                    BARCODEV3_PAGE_NUMBER_INDEX_START,
                    BARCODEV3_PAGE_NUMBER_INDEX_END);

            return pageNo.equals(acceptedEpPageNo);
        } else if (getBarcodeVersion(ePLeasBarcode) == ePv2) {
            return ePLeasBarcode.endsWith(acceptedEpPageNo);
        }

        return false;
    }

    /**
     * Reads the single character after the two-letter prefix as a decimal digit, e.g. "eA3…" gives
     * 3; null throws NullPointerException, fewer than three characters throws
     * StringIndexOutOfBoundsException and a non-digit throws NumberFormatException.
     */
    public static Integer getBarcodeVersion(String leaseBarcode) {
        String versionAsString = String.valueOf(leaseBarcode.charAt(BARCODE_VERSION_INDEX));
        return Integer.parseInt(versionAsString);
    }

    /**
     * checks if the EA and EP barcodes fit together. e.g. the eA submission has the same reference number as the ePlease barcode
     */
    public static boolean barcodesMatch(String epLeaseBarcode, String eALeaseBarcode) {


        // When the second argument is an eA barcode, the first must have the paired eP version
        // digit: eA1 needs 2, eA2 needs 3, eA3 needs 4; only the first argument's digit is
        // checked, not its prefix.
        if (getBarcodeType(eALeaseBarcode) == BarcodeType.EA) {
            switch (getBarcodeVersion(eALeaseBarcode)) {
                case eAv1:
                    // For eA version 1 only the version pairing is checked; no slice is compared.
                    return getBarcodeVersion(epLeaseBarcode) == ePv2;
                case eAv2:
                    if (getBarcodeVersion(epLeaseBarcode) == ePv3 && barcodesMatchByRef(epLeaseBarcode, eALeaseBarcode)) {
                        return true;
                    }
                    break;
                case eAv3:
                    if (getBarcodeVersion(epLeaseBarcode) == ePv4 && barcodesMatchByInvoiceNo(epLeaseBarcode, eALeaseBarcode)) {
                        return true;
                    }
                    break;
            }
        } else if (getBarcodeType(eALeaseBarcode) == BarcodeType.EP) {
            // Here the second argument is the eP barcode, so the pairing is read from the first
            // argument's digit: eP2 needs 1, eP3 needs 2, eP4 needs 3.
            switch (getBarcodeVersion(eALeaseBarcode)) {
                case ePv2:
                    return getBarcodeVersion(epLeaseBarcode) == eAv1;
                case ePv3:
                    if (getBarcodeVersion(epLeaseBarcode) == eAv2 && barcodesMatchByRef(epLeaseBarcode, eALeaseBarcode)) {
                        return true;
                    }
                    break;
                case ePv4:
                    if (getBarcodeVersion(epLeaseBarcode) == eAv3 && barcodesMatchByInvoiceNo(epLeaseBarcode, eALeaseBarcode)) {
                        return true;
                    }
                    break;
            }

        }

        return false;
    }

    private static boolean barcodesMatchByInvoiceNo(String epBarcodeInvoiceNo, String eaBarcodeInvoiceNo) {
        // Each barcode's invoice slice is chosen from its own prefix and version, so swapping the
        // two arguments gives the same answer.
        String eaInvoiceNo = readInvoiceNoFromBarcode(epBarcodeInvoiceNo);
        String ePInvoiceNo = readInvoiceNoFromBarcode(eaBarcodeInvoiceNo);

        return ePInvoiceNo.equals(eaInvoiceNo);
    }

    private static boolean barcodesMatchByRef(String epBarcodeRef, String eaBarcodeRef) {
        // Both reference slices are four characters: eA v2 characters 6–9 and eP v3 characters
        // 3–6, so refs such as "1234" and "1234" compare equal.
        String epRef = readRefFromBarcode(epBarcodeRef);
        String eaRef = readRefFromBarcode(eaBarcodeRef);

        return epRef.equals(eaRef);
    }

    /**
     * Invoice slices are eP v4 characters 83–88 (6), eP v3 characters 87–96 (10) and eA v3
     * characters 6–11 (6); other barcodes get an empty string, and because startsWith is tested
     * first, a string with neither prefix never reaches getBarcodeVersion.
     */
    public static String readInvoiceNoFromBarcode(String barcode) {

        if (barcode.startsWith(EP_BARCODE_START_VALUE) && getBarcodeVersion(barcode) == ePv4) {
            return barcode.substring(EPV4_INVOICE_NUMBER_INDEX_START, EPV4_INVOICE_NUMBER_INDEX_END);
        } else if (barcode.startsWith(EP_BARCODE_START_VALUE) && getBarcodeVersion(barcode) == ePv3) {
            return barcode.substring(EPV3_INVOICE_NUMBER_INDEX_START, EPV3_INVOICE_NUMBER_INDEX_END);
        } else if (barcode.startsWith(EA_BARCODE_START_VALUE) && getBarcodeVersion(barcode) == eAv3) {
            return barcode.substring(EAV3_INVOICE_NUMBER_INDEX_START, EAV3_INVOICE_NUMBER_INDEX_END);
        } else {
            return "";
        }
    }

    /**
     * Same prefix-then-version pattern as readInvoiceNoFromBarcode; only eA v2 and eP v3 yield a
     * reference slice, all others an empty string.
     */
    private static String readRefFromBarcode(String barcode) {

        if (barcode.startsWith(EA_BARCODE_START_VALUE) && (getBarcodeVersion(barcode) == eAv2)) {
            //read ref number from eA barcode
            return barcode.substring(EAV2_REF_NUMBER_INDEX_START, EAV2_REF_NUMBER_INDEX_END);
        } else if (barcode.startsWith(EP_BARCODE_START_VALUE) && (getBarcodeVersion(barcode) == ePv3)) {
            //read ref number from ePlease barcode
            return barcode.substring(EPV3_REF_NUMBER_INDEX_START, EPV3_REF_NUMBER_INDEX_END);
        } else {
            return "";
        }
    }
}
