/*
 * Maps five barcode types to the integer codes they are identified by.
 */
package com.ibm.de.ish.scandocumentsdk.scanBarcode.utils;

import java.util.Locale;

public enum PossibleBarcodeFormats {

    BarcodeFormat_BARCODE_CODE_39(2),
    BarcodeFormat_BARCODE_CODE_128(4),
    BarcodeFormat_BARCODE_DATA_MATRIX(5),
    BarcodeFormat_BARCODE_PDF_417(10),
    BarcodeFormat_BARCODE_QR_CODE(11);

    private int value;

    PossibleBarcodeFormats(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up the code by a linear scan of the values and throws IllegalArgumentException for any
     * unlisted code, such as 3.
     */
    public static PossibleBarcodeFormats valueOf(int value) {
        for (PossibleBarcodeFormats i : values()) {
            if (i.value == value) {
                return i;
            }
        }

        throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Invalid PossibleBarcodeFormat: %d", value));
    }
}
