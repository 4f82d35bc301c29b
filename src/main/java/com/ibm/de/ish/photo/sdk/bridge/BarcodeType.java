package com.ibm.de.ish.photo.sdk.bridge;

/**
 * Enum type for barcode
 */
public enum BarcodeType {

    /**
     * Possible results of BarcodeBridge.getBarcodeType.
     */
    EA,
    EP,
    UNKNOWN
}
