/*
 * Copies an SDK barcode into a plain object with a fixed objectType tag. The object holds the item
 * id, both codes, the return code and message, the invoice amount, and the scanned and invoice
 * times as ISO strings. Only the two codes have getters, which ISHSubmission reads to collect
 * scanned codes.
 */
package com.galvotro.fotoappsdk;

import com.ibm.de.ish.photo.sdk.model.Barcode;

public class ISHBarcode {
    private String objectType = "ISHBarcode";
    private String eaCode, epCode;
    private String returnCode, returnMessage;
    private int invoiceAmount;
    private String invoiceTime;
    private String itemId, scannedTime;
    private int correlationId;

    public ISHBarcode(Barcode pharmaBarcode) {
        itemId = pharmaBarcode.getItemID();
        scannedTime = FotoAppSdkUtils.timeToIso(pharmaBarcode.getScannedTime());
        eaCode = pharmaBarcode.getEaCode();
        epCode = pharmaBarcode.getEpCode();
        returnCode = pharmaBarcode.getReturnCode();
        returnMessage = pharmaBarcode.getReturnMessage();
        invoiceAmount = pharmaBarcode.getInvoiceAmount();
        invoiceTime = FotoAppSdkUtils.timeToIso(pharmaBarcode.getInvoiceTime());
        // correlationId is the barcode's own numeric id, kept as an int here, unlike the string
        // ids of the other model classes.
        correlationId = pharmaBarcode.getId();
    }

    public String getEaCode() {
        return eaCode;
    }

    public String getEpCode() {
        return epCode;
    }
}
