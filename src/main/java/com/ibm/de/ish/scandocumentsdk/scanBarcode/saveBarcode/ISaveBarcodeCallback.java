package com.ibm.de.ish.scandocumentsdk.scanBarcode.saveBarcode;

/**
 * Callback method for saving barcode
 */
public interface ISaveBarcodeCallback {

    /**
     * Callback method for saving barcode
     *
     * @param barcodeString scanned barcode string
     */
    public void saveBarcode(String barcodeString);
}
