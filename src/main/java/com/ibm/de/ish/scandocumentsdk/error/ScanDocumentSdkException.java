package com.ibm.de.ish.scandocumentsdk.error;

/**
 * Unchecked error of the scan SDK, carrying one of the codes in Errors.
 */
public class ScanDocumentSdkException extends RuntimeException {

    private final int errorCode;

    private ScanDocumentSdkException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The SDK was used before ScanDocumentSDK.init.
     */
    public static ScanDocumentSdkException initialisationException() {
        return new ScanDocumentSdkException(Errors.INITIALIZATION_ERROR_MESSAGE, Errors.INITIALIZATION_FAILED_ERROR_CODE);
    }
}
