/*
 * Lists the plugin's error cases, each paired with a message that begins with its number and a
 * colon. The numbers are grouped by tens: 1–3 initialization, 10–13 registration, 20–28
 * submissions and documents, 30–34 barcode capture, 40–43 images, 50–52 plugin calls, and 60–61
 * the megapixel task. Because toString returns that message, printing or concatenating a constant
 * yields the numbered text rather than the constant's name.
 */
package com.galvotro.fotoappsdk;

public enum ISHError {
    /**
     * The number exists only inside the message string; no separate numeric field holds it, so a
     * caller that needs the code alone must parse the text.
     */
    APP_VERSION_PREFIX_WRONG_FORMAT("1: The appversion prefix doesn't match the expected format."),
    APP_VERSION_PREFIX_ERROR("2: There seems to be an error with the provided App version prefix."),
    INITIALIZATION_ALREADY_IN_PROGRESS("3: Initialization already in progress!"),

    USER_REGISTRATION_FAILED("10: User registration did NOT succeed"),
    NO_REGISTRATION_PROVIDERS_RECEIVED("11: No registration providers received or the received provider misses some information."),
    ERROR_RECEIVING_PROVIDERS("12: An error occured while receiving providers from server."),
    REGISTRATION_ALREADY_IN_PROGRESS("13: Registration already in progress"),

    DOCUMENT_RETRIEVAL_GENERAL_FAILURE("20: Couldn't find document."),
    SUBMITTING_SUBMISSION_FAILED("21: Submitting the submission to the ISH backend failed."),
    WRONG_ARGUMENT_NUMBER("22: The provided number of arguments doesn't match the providers expectation."),
    ERROR_RETRIEVING_PROVIDERS_INFO_FROM_SERVER("23: Error retrieving the provider info from server"),
    SUBMISSION_NOT_FOUND("24: Submission not found."),
    SENDING_SUBMISSION_ALREADY_IN_PROGRESS("25: Sending Submission already in progress!"),
    NO_DOCUMENTS_TO_SEND("26: No documents to send."),
    DOCUMENT_OR_PHOTO_TO_DELETE_NOT_FOUND("27: Document or photo to be deleted was not found."),
    DOCUMENT_OR_PHOTO_NOT_FOUND("28: Could not find document or photo\""),

    BARCODE_CAPTURING_GENERAL_FAILURE("30: Barcode capturing failed."),
    BARCODE_CAPTURING_CANCELLED("31: Barcode capturing cancelled."),
    BARCODE_ENCODING_UNSUPPORTED("32: Barcode encoding is not supported."),
    BARCODE_VALIDATION_FAILED("33: Error validating the barcode."),
    BARCODE_DUPLICATE_FOUND("34: Barcode has already been scanned."),

    IMAGE_RETRIEVAL_GENERAL_FAILURE("40: Retrieving the image failed."),
    IMAGE_PICKER_CANCELLED("41: Image picker canceled."),
    IMAGE_PICKER_FAILED("42: Image picker failed."),
    IMAGE_UPLOAD_ERROR("43: Error while uploading photo"),

    PLUGIN_INITIALIZATION_FAILED("50: Plugin initialization failed."),
    ERROR_INVOKING_PLUGIN_METHOD("51: Error invoking plugin method, did you provide the correct arguments?"),
    PLUGIN_ALREADY_INITIALIZED("52: Plugin already initialized"),

    MEGAPIXEL_TASK_COULD_NOT_BE_EXECUTED("60: Megapixel task could not be executed."),
    MEGAPIXEL_TASK_WAS_CANCELLED_UNEXPECTEDLY("61: Megapixel task was cancelled unexpectedly.");

    /**
     * Set once from the constant's declaration and never changed afterwards.
     */
    private String errorMessage;

    ISHError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * name() still returns the constant identifier, such as BARCODE_DUPLICATE_FOUND, so use name()
     * for a stable key and toString for display.
     */
    @Override
    public String toString() {
        return errorMessage;
    }
}
