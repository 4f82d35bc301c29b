/*
 * Unchecked exception that carries an integer error code next to its message. The constructor is
 * private, so instances are built only through the static factories. Most factories take a fixed
 * message and code pair from Errors and attach no cause. serverError and unexpectedError take
 * values from the caller, and noInternetConnectionException takes both values from ErrorManager.
 * getPhotoError passes an existing PhotoSdkException through unchanged and wraps anything else
 * under code 1000, so code that catches Exception can always report a coded error.
 */
package com.ibm.de.ish.photo.sdk.error;

import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;

public class PhotoSdkException extends RuntimeException {

    /**
     * The constructor sets this, and getErrorCode returns it. Because it is public and non-final,
     * any holder can also read or reassign it directly.
     */
    public int errorCode;

    /**
     * Being private, this makes the factories below the only way to create an instance. Every
     * fixed-pair factory passes a null throwable, which leaves the exception with no cause.
     */
    private PhotoSdkException(String message, int errorCode, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    /**
     * Only delegates to RuntimeException, returning the message given to the constructor
     * unchanged.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public int getErrorCode() {
        return this.errorCode;
    }


    /**
     * Each no-argument factory like this one returns a new instance built from one Errors pair
     * with no cause. For example, this one gives the message "Specified referenceID is malformed."
     * and code 4016. Callers must still throw the result.
     */
    public static PhotoSdkException malformedReferenceIDException() {
        return new PhotoSdkException(Errors.MALFORMED_REFERENCE_ID_ERROR_MESSAGE,
                Errors.MALFORMED_REFERENCE_ID_ERROR_CODE,
                null);
    }

    public static PhotoSdkException cannotDeleteDocumentException() {
        return new PhotoSdkException(Errors.CANNOT_DELETE_DOCUMENT_ERROR_MESSAGE,
                Errors.CANNOT_DELETE_DOCUMENT_ERROR_CODE,
                null);
    }

    public static PhotoSdkException deleteDocumentException() {
        return new PhotoSdkException(Errors.DELETE_DOCUMENT_ERROR_MESSAGE,
                Errors.DELETE_DOCUMENT_ERROR_CODE,
                null);
    }

    /**
     * Gives the same message and code 4004 as nonexistentSubmissionException further down, so the
     * two give the same result.
     */
    public static PhotoSdkException nonexistentSubmissionError() {
        return new PhotoSdkException(Errors.NONEXISTENT_SUBMISSION_ERROR_MESSAGE,
                Errors.NONEXISTENT_SUBMISSION_ERROR_CODE,
                null);
    }

    public static PhotoSdkException nonexistentSupportingDocument() {
        return new PhotoSdkException(Errors.NONEXISTENT_SUPPORTING_DOCUMNET_ERROR_MESSAGE,
                Errors.NONEXISTENT_SUPPORTING_DOCUMENT_ERROR_CODE,
                null);
    }

    /**
     * Passes the caller's message and code through without checking them, so the code may collide
     * with a value in Errors or fall outside them.
     */
    public static PhotoSdkException serverError(String message, int errorCode) {
        return new PhotoSdkException(message, errorCode, null);
    }

    //returning an exception with message and photo sdk error code
    public static PhotoSdkException initialisationException() {
        return new PhotoSdkException(Errors.INITIALIZATION_ERROR_MESSAGE,
                Errors.INITIALIZATION_FAILED_ERROR_CODE,
                null);
    }

    /**
     * Barcode-scanning checks use 4000 here and 4006 through 4011 in the factories that follow.
     */
    public static PhotoSdkException barcodeUnknownException() {
        return new PhotoSdkException(Errors.BARCODE_UNKNOWN_ERROR_MESSAGE,
                Errors.BARCODE_UNKNOWN_ERROR_CODE,
                null);
    }

    public static PhotoSdkException barcodeAlreadyScannedException() {
        return new PhotoSdkException(Errors.BARCODE_ALREADY_SCANNED_ERROR_MESSAGE,
                Errors.BARCODE_ALREADY_SCANNED_ERROR_CODE,
                null);
    }

    public static PhotoSdkException barcodePageNoNotAllowedException() {
        return new PhotoSdkException(Errors.PAGE_NOT_ALLOWED_ERROR_MESSAGE,
                Errors.PAGE_NOT_ALLOWED_ERROR_CODE,
                null);
    }

    public static PhotoSdkException barcodeEpLengthIncorrectException() {
        return new PhotoSdkException(Errors.EP_LENGTH_INCORRECT_ERROR_MESSAGE,
                Errors.EP_LENGTH_INCORRECT_ERROR_CODE,
                null);
    }

    public static PhotoSdkException barcodeMismatchException() {
        return new PhotoSdkException(Errors.BARCODE_MISMATCH_ERROR_MESSAGE,
                Errors.BARCODE_MISMATCH_ERROR_CODE,
                null);
    }

    public static PhotoSdkException scanEpException() {
        return new PhotoSdkException(Errors.SCAN_EP_ERROR_MESSAGE,
                Errors.SCAN_EP_ERROR_CODE,
                null);
    }

    public static PhotoSdkException scanEaException() {
        return new PhotoSdkException(Errors.SCAN_EA_ERROR_MESSAGE,
                Errors.SCAN_EA_ERROR_CODE,
                null);
    }

    public static PhotoSdkException nothingToSendException() {
        return new PhotoSdkException(Errors.NOTHING_TO_SEND_ERROR_MESSAGE,
                Errors.NOTHING_TO_SEND_ERROR_CODE,
                null);
    }

    public static PhotoSdkException submissionNotFoundException() {
        return new PhotoSdkException(Errors.SUBMISSION_NOT_FOUND_ERROR_MESSAGE,
                Errors.SUBMISSION_NOT_FOUND_ERROR_CODE,
                null);
    }


    public static PhotoSdkException illegalSaveNote() {
        return new PhotoSdkException(Errors.ILLEGAL_SAVE_NODE_ERROR_MESSAGE,
                Errors.ILLEGAL_SAVE_NODE_ERROR_CODE,
                null);
    }

    public static PhotoSdkException getMessagesFromServerNotAllowedException() {
        return new PhotoSdkException(Errors.UNALLOWED_GET_MESSAGES_FROM_SERVER_ERROR_MESSAGE,
                Errors.UNALLOWED_GET_MESSAGES_FROM_SERVER_ERROR_CODE,
                null);
    }


    //mapping unknown exceptions
    public static PhotoSdkException unexpectedError(String message, int errorCode, Throwable throwable) {
        // This is the only factory that stores a cause, and getPhotoError relies on it when
        // wrapping other exceptions. A null throwable leaves the exception with no cause.
        return new PhotoSdkException(message, errorCode, throwable);
    }

    //mapping nonexistent photo sdk model objects
    public static PhotoSdkException nonexistentSubmissionException() {
        // Same result as nonexistentSubmissionError above: code 4004 with the
        // nonexistent-submission message.
        return new PhotoSdkException(Errors.NONEXISTENT_SUBMISSION_ERROR_MESSAGE,
                Errors.NONEXISTENT_SUBMISSION_ERROR_CODE,
                null);
    }

    public static PhotoSdkException nonexistentPhotoGroupException() {
        return new PhotoSdkException(Errors.NONEXISTENT_PHOTO_GROUP_ERROR_MESSAGE,
                Errors.NONEXISTENT_PHOTO_GROUP_ERROR_CODE,
                null);
    }

    public static PhotoSdkException nonexistentKeyValueGroupException() {
        return new PhotoSdkException(Errors.NONEXISTENT_KV_GROUP_ERROR_MESSAGE,
                Errors.NONEXISTENT_KV_GROUP_ERROR_CODE,
                null);
    }

    public static PhotoSdkException unknownSubmissionTypeException() {
        return new PhotoSdkException(Errors.UNKNOWN_SUBMISSION_TYPE_ERROR_MESSAGE,
                Errors.UNKNOWN_SUBMISSION_TYPE_ERROR_CODE,
                null);
    }

    public static PhotoSdkException addPhotoGroupToNonexistentDocumentException() {
        return new PhotoSdkException(Errors.ADD_PHOTO_GROUP_TO_NONEXISTENT_DOC_ERROR_MESSAGE,
                Errors.ADD_PHOTO_GROUP_TO_NONEXISTENT_DOC_ERROR_CODE,
                null);
    }

    /**
     * Takes both the message and the code from ErrorManager rather than from Errors, so this
     * package does not fix its code.
     */
    public static PhotoSdkException noInternetConnectionException() {
        return new PhotoSdkException(ErrorManager.getNetworkConnectNoInternetErrorMessage(),
                ErrorManager.getNetworkConnectErrorCode(),
                null);
    }

    /**
     * A PhotoSdkException is returned as the same instance, keeping its code. Any other exception
     * becomes code 1000 with a fixed message, with the original exception kept as its cause.
     */
    public static PhotoSdkException getPhotoError(Exception exception) {
        // For example, an IllegalStateException e yields code 1000, the message "Unexpected error
        // occurred." and getCause() equal to e. A null argument fails the instanceof test and is
        // wrapped the same way, with no cause.
        PhotoSdkException exceptionObject;
        if (exception instanceof PhotoSdkException) {
            // The cast hands back the caller's own object, so its code, message and cause stay as
            // they were and no new instance is made.
            exceptionObject = (PhotoSdkException) exception;
        } else {
            // Anything else is wrapped as an unexpected error carrying the original cause
            exceptionObject = PhotoSdkException.unexpectedError("Unexpected error occurred.",
                    1000,
                    exception);
        }

        return exceptionObject;
    }

    /**
     * Builds the back-compat failure with code 4100 and no cause.
     */
    public static PhotoSdkException backCompatCompletionError() {
        return new PhotoSdkException(Errors.BACKCOMPAT_COMPLETION_ERROR_MESSAGE,
                Errors.BACKCOMPAT_COMPLETION_ERROR_CODE, null);
    }
}
