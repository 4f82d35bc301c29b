/*
 * Defines, as public constants, the message text and numeric code for each error the SDK reports.
 * PhotoSdkException's factory methods each read one message and one code from here and combine
 * them into an exception. Nothing in the code binds a message to its code except the shared name
 * prefix, so changing one side means checking the factory that uses the other. ReturnCodes extends
 * this class, so every constant here can also be reached through ReturnCodes.
 */
package com.ibm.de.ish.photo.sdk.error;

public class Errors {
    private static final String TAG = Errors.class.getCanonicalName();

    public static final String INITIALIZATION_ERROR_MESSAGE =
            "SDK was not properly initialised.";
    /**
     * Initialisation failure uses 11, far from the 4000 range. Callers can tell errors apart only
     * by code, so a new code must not reuse an existing value.
     */
    public static final int INITIALIZATION_FAILED_ERROR_CODE = 11;

    public static final String BARCODE_UNKNOWN_ERROR_MESSAGE =
            "Unknown barcode.";
    /**
     * Codes 4000 to 4020 run one after another, one per message below, so the next error of this
     * kind would take 4021. No two constants in this class share a value.
     */
    public static final int BARCODE_UNKNOWN_ERROR_CODE = 4000;

    public static final String NOTHING_TO_SEND_ERROR_MESSAGE =
            "There is no new document to be send.";
    public static final int NOTHING_TO_SEND_ERROR_CODE = 4001;

    public static final String CANNOT_DELETE_DOCUMENT_ERROR_MESSAGE =
            "Cannot be deleted. It has either been sent or is being sent to the server.";
    public static final int CANNOT_DELETE_DOCUMENT_ERROR_CODE = 4002;

    public static final String DELETE_DOCUMENT_ERROR_MESSAGE =
            "Document was not deleted successfully.";
    public static final int DELETE_DOCUMENT_ERROR_CODE = 4003;

    public static final String NONEXISTENT_SUBMISSION_ERROR_MESSAGE =
            "Submission does not exist.";
    public static final int NONEXISTENT_SUBMISSION_ERROR_CODE = 4004;

    public static final String NONEXISTENT_SUPPORTING_DOCUMNET_ERROR_MESSAGE =
            "Supporting document does not exist.";
    public static final int NONEXISTENT_SUPPORTING_DOCUMENT_ERROR_CODE = 4005;

    public static final String BARCODE_ALREADY_SCANNED_ERROR_MESSAGE =
            "Barcode was scanned before.";
    public static final int BARCODE_ALREADY_SCANNED_ERROR_CODE = 4006;

    public static final String PAGE_NOT_ALLOWED_ERROR_MESSAGE =
            "Barcode page number not allowed.";
    public static final int PAGE_NOT_ALLOWED_ERROR_CODE = 4007;

    public static final String EP_LENGTH_INCORRECT_ERROR_MESSAGE =
            "eP length incorrect.";
    public static final int EP_LENGTH_INCORRECT_ERROR_CODE = 4008;

    public static final String BARCODE_MISMATCH_ERROR_MESSAGE =
            "Barcode mismatch.";
    public static final int BARCODE_MISMATCH_ERROR_CODE = 4009;

    public static final String SCAN_EP_ERROR_MESSAGE =
            "Please scan the missing eP.";
    public static final int SCAN_EP_ERROR_CODE = 4010;

    public static final String SCAN_EA_ERROR_MESSAGE =
            "Please scan the missing eA.";
    public static final int SCAN_EA_ERROR_CODE = 4011;

    public static final String NONEXISTENT_DOCUMENT_ERROR_MESSAGE =
            "Cannot add a photo into a nonexistent document.";
    public static final int NONEXISTENT_DOCUMENT_ERROR_CODE = 4012;

    public static final String NONEXISTENT_PHOTO_GROUP_ERROR_MESSAGE =
            "Photo group does not exist.";
    public static final int NONEXISTENT_PHOTO_GROUP_ERROR_CODE = 4013;

    public static final String NONEXISTENT_KV_GROUP_ERROR_MESSAGE =
            "Key value group does not exist.";
    public static final int NONEXISTENT_KV_GROUP_ERROR_CODE = 4014;

    public static final String ADD_PHOTO_GROUP_TO_NONEXISTENT_DOC_ERROR_MESSAGE =
            "Cannot attach a photo group to a nonexistent document.";
    public static final int ADD_PHOTO_GROUP_TO_NONEXISTENT_DOC_ERROR_CODE = 4015;

    public static final String MALFORMED_REFERENCE_ID_ERROR_MESSAGE =
            "Specified referenceID is malformed.";
    public static final int MALFORMED_REFERENCE_ID_ERROR_CODE = 4016;

    public static final String UNKNOWN_SUBMISSION_TYPE_ERROR_MESSAGE =
            "Unknown submission type.";
    public static final int UNKNOWN_SUBMISSION_TYPE_ERROR_CODE = 4017;

    public static final String UNALLOWED_GET_MESSAGES_FROM_SERVER_ERROR_MESSAGE =
            "Messages request is not allowed. Registration is not completed yet.";
    public static final int UNALLOWED_GET_MESSAGES_FROM_SERVER_ERROR_CODE = 4018;

    public static final String SUBMISSION_NOT_FOUND_ERROR_MESSAGE =
            "Submission not found.";
    public static final int SUBMISSION_NOT_FOUND_ERROR_CODE = 4019;

    public static final String ILLEGAL_SAVE_NODE_ERROR_MESSAGE =
            "Save note to current submission is illegal.";
    public static final int ILLEGAL_SAVE_NODE_ERROR_CODE = 4020;

    public static final String BACKCOMPAT_COMPLETION_ERROR_MESSAGE =
            "BackCompat can not be completed.";
    /**
     * Back-compat completion uses 4100, outside the consecutive 4000–4020 run.
     */
    public static final int BACKCOMPAT_COMPLETION_ERROR_CODE = 4100;

    /**
     * This is the only code in the class with no paired message constant.
     */
    public static final int BPB_INITIALISATION_ERROR_CODE = 1003;

}
