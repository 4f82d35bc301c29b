/*
 * Holds the fixed code and message pairs for SDK errors, and turns any exception into a
 * BluePostBoxError. BluePostBoxError's factory methods read these pairs, through the getters or
 * directly from the public constants, and pass them to its private constructor.
 * getBluePostBoxError returns an existing BluePostBoxError unchanged and wraps anything else as
 * the generic 1000 error. Several messages share one code: 1003 covers three initialisation
 * messages and 1005 covers three network messages. Callers that need to tell those cases apart
 * must look at the message, not the code. Everything here is static and final, so no setup or call
 * order is needed.
 */
package ish.de.ibm.com.bluepostboxsdk.error;

/**
 * Used to centralize error handling, error codes and error messages.
 */
public class ErrorManager {

    /**
     * Holds this class's fully qualified name as a string.
     */
    public static final String TAG = "ish.de.ibm.com.bluepostboxsdk.error.ErrorManager";

    /**
     * Codes are grouped by range: 1000–1018 cover general, database, initialisation and network
     * errors; 2000–2011 cover passwords, providers and recovery; 2100–2101 cover segments;
     * 3000–3100 cover registration, permission and language files. 13 is the upgrade code.
     */
    private static final int SERVER_UNAVAILABLE_ERROR_CODE = 1004;
    /**
     * Private and reachable only through getServerUnavailableErrorCode and
     * getServerUnavailableErrorMessage at the end of the class.
     */
    private static final String SERVER_UNAVAILABLE_ERROR_MESSAGE = "Server is unavailable";

    /**
     * missingDbRecoverStatusError builds its error from its own literal 1010 and the same text,
     * not from these constants, so editing them here does not change that error.
     */
    public static final int MISSING_RECOVER_STATUS_ERROR_CODE = 1010;
    public static final String MISSING_RECOVER_STATUS_ERROR_MESSAGE = "Unable to get recover status from database.";

    /**
     * nullOrEmptyParameterError uses the literal 1016 and its own copy of this text, so the two
     * must be kept equal by hand.
     */
    public static final int NULL_OR_EMPTY_ERROR_CODE = 1016;
    public static final String NULL_OR_EMPTY_ERROR_MESSAGE = "Null or empty parameter not allowed.";

    public static final int DUPLICATE_REGISTRATION_ERROR_CODE = 1013;
    /**
     * The leading space is part of the text and appears as-is in getMessage() of the error built
     * by duplicatedRegistrationNotAllowed.
     */
    public static final String DUPLICATE_REGISTRATION_ERROR_MESSAGE = " A registration with same data already exists.";

    /**
     * Read directly by noDefaultRegistrationError. Code 2009 further down is a separate value, so
     * a check for this error must compare against 1018.
     */
    public static final int NO_DEFAULT_REGISTRATION_ERROR_CODE = 1018;
    public static final String NO_DEFAULT_REGISTRATION_ERROR_MESSAGE = " Curently there is not default registration.";

    /**
     * Read directly by noValidatedRegistrationError; the message also starts with a space.
     */
    public static final int NO_VALIDATED_REGISTRATION_ERROR_CODE = 1017;
    public static final String NO_VALIDATED_REGISTRATION_ERROR_MESSAGE = " Curently there is no validated registration.";


    /**
     * missingDbMessageError writes 1006 and this text as literals rather than reading these
     * constants.
     */
    public static final int MISSING_MESSAGE__ERROR_CODE = 1006;
    public static final String MISSING_MESSAGE_ERROR_MESSAGE = "Unable to get message from database.";

    /**
     * missingDbAttachmentError likewise uses its own literal 1007 and text.
     */
    public static final int MISSING_ATTACHMENT__ERROR_CODE = 1007;
    public static final String MISSING_ATTACHMENT_ERROR_MESSAGE = "Unable to get attachment from database.";

    /**
     * publishError uses the literal 1011 and a copy of this text.
     */
    public static final int PUBLISH_ERROR_CODE = 1011;
    public static final String PUBLISH_ERROR_MESSAGE = "Unable to publish the message.";

    /**
     * recoverPasswordInternalError reads these two constants directly rather than through a
     * getter.
     */
    public static final int RECOVER_PASSWORD_ERROR_CODE = 1008;
    public static final String RECOVER_PASSWORD_ERROR_MESSAGE = "Internal recover password error.";

    /**
     * requestResendVerificationCodeNotAllowed uses the literal 1009 and a copy of this text.
     */
    public static final int RESEND_VERIFICATION_CODE_NOT_ALLOWED_ERROR_CODE = 1009;
    public static final String RESEND_VERIFICATION_CODE_NOT_ALLOWED_ERROR_MESSAGE = "Resend verification code request not allowed.";

    /**
     * Read directly by duplicatedVerificationCodeRequest.
     */
    public static final int VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_CODE = 1014;
    public static final String VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_MESSAGE = " A verification code request is already in progress.";

    /**
     * Read directly by duplicatedResendVerificationCodeRequest.
     */
    public static final int RESEND_VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_CODE = 1015;
    public static final String RESEND_VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_MESSAGE = " A resend verification code request is already in progress.";

    /**
     * deleteRegistrationError uses the literal 3001 and a copy of this text.
     */
    public static final int DELETE_REGISTRATION_ERROR_CODE = 3001;
    public static final String DELETE_REGISTRATION_MESSAGE = "Only failed registrations can be removed";

    /**
     * itemNotFoundError hard-codes 3002 but takes its message from getItemNotFoundMessage, which
     * reads the private format string below.
     */
    public static final int ITEM_NOT_FOUND_ERROR_CODE = 3002;
    private static final String ITEM_NOT_FOUND_MESSAGE = "Item with id %s doesn't exist";

    /**
     * upgradeRequiredError uses the literal 13 and its own copy of this text.
     */
    public static final int UPGRADE_REQUIRED_ERROR_CODE = 13;
    public static final String UPGRADE_REQUIRED_ERROR_MESSAGE = "Version outdated, update is mandatory.";

    /**
     * Analyze received exception and return the associated SDK error
     * @param e original exception
     * @return SDK specific error
     */
    public static BluePostBoxError getBluePostBoxError(Exception e){
        // e must not be null. A null fails instanceof, and the else branch then builds an
        // unexpected error with no cause.
        BluePostBoxError bluePostBoxError;

        // An SDK error is returned as the same object, so its own code, message and cause are kept
        // and it is never wrapped a second time.
        if(e instanceof BluePostBoxError){
            bluePostBoxError = (BluePostBoxError)e;
        }
        else{
            // Any other exception becomes code 1000 with the generic message, and the original
            // stays reachable through getCause().
            bluePostBoxError = BluePostBoxError.unexpectedError(getUnexpectedErrorMessage(),getUnexpectedErrorCode(),e);
        }

        return bluePostBoxError;
    }

    /**
     * String.format replaces %s with itemId. For example, "42" gives "Item with id 42 doesn't
     * exist", and a null id gives "Item with id null doesn't exist".
     */
    public static String getItemNotFoundMessage(String itemId) {
        return String.format(ITEM_NOT_FOUND_MESSAGE, itemId);
    }

    /**
     * isPasswordRequiredError compares against this code through the getter, as the
     * securityPasswordRequiredError factory does, so changing the value here keeps the two
     * consistent.
     */
    private static final int SECURITY_PASSWORD_REQUIRED_ERROR_CODE = 2000;
    private static final String SECURITY_PASSWORD_REQUIRED_ERROR_MESSAGE = "Security error, password required";

    /**
     * Getter for security password required error code
     * @return - error code
     */
    public static int getSecurityPasswordRequiredErrorCode() {
        return SECURITY_PASSWORD_REQUIRED_ERROR_CODE;
    }

    /**
     * Getter for security password required error message
     * @return - error message
     */
    public static String getSecurityPasswordRequiredErrorMessage() {
        return SECURITY_PASSWORD_REQUIRED_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by securityPasswordMismatchError.
     */
    private static final int SECURITY_PASSWORD_MISMATCH_ERROR_CODE = 2001;
    private static final String SECURITY_PASSWORD_MISMATCH_ERROR_MESSAGE = "Security error, password mismatch";

    /**
     * Getter for security password mismatch error code
     * @return - error code
     */
    public static int getSecurityPasswordMismatchErrorCode() {
        return SECURITY_PASSWORD_MISMATCH_ERROR_CODE;
    }

    /**
     * Getter for security password mismatch error message
     * @return - error message
     */
    public static String getSecurityPasswordMismatchErrorMessage() {
        return SECURITY_PASSWORD_MISMATCH_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by securityUserPasswordAlreadySetError.
     */
    private static final int SECURITY_USER_PASSWORD_ALREADY_SET_ERROR_CODE = 2002;
    private static final String SECURITY_USER_PASSWORD_ALREADY_SET_MESSAGE = "Security error,user password already set";

    /**
     * Getter for Security User Password Already Set error code
     * @return - error code
     */
    public static int getSecurityUserPasswordAlreadySetErrorCode() {
        return SECURITY_USER_PASSWORD_ALREADY_SET_ERROR_CODE;
    }

    /**
     * Getter for Security User Password Already Set error message
     * @return - error message
     */
    public static String getSecurityUserPasswordAlreadySetMessage() {
        return SECURITY_USER_PASSWORD_ALREADY_SET_MESSAGE;
    }

    /**
     * Read through the getters by securityUserPasswordNotSet.
     */
    private static final int SECURITY_USER_PASSWORD_NOT_SET_ERROR_CODE = 2003;
    private static final String SECURITY_USER_PASSWORD_NOT_SET_MESSAGE = "Security error, user password needs to be set firstly";

    /**
     * Getter for Security User Password Not Set error code
     * @return - error code
     */
    public static int getSecurityUserPasswordNotSetErrorCode() {
        return SECURITY_USER_PASSWORD_NOT_SET_ERROR_CODE;
    }

    /**
     * Getter for Security User Password Not Set error message
     * @return - error message
     */
    public static String getSecurityUserPasswordNotSetMessage() {
        return SECURITY_USER_PASSWORD_NOT_SET_MESSAGE;
    }

    /**
     * Used by missingDbRegistrationStatusError. The message names a provider even though that
     * factory takes no provider argument.
     */
    private static final int MISSING_REGISTRATION_STATUS_ERROR_CODE = 1002;
    private static final String MISSING_REGISTRATION_STATUS_ERROR_MESSAGE = "Unable to get registration status for specified provider.";

    /**
     * Getter for missing statuc error code
     * @return - error code
     */
    public static int getMissingRegistrationStatusErrorCode() {
        return MISSING_REGISTRATION_STATUS_ERROR_CODE;
    }

    /**
     * Getter for missing status error message
     * @return - error message
     */
    public static String getMissingRegistrationStatusErrorMessage() {
        return MISSING_REGISTRATION_STATUS_ERROR_MESSAGE;
    }

    /**
     * One code is shared by initialisationErorMissingContext, initialisationErorMissingApiKey and
     * initialisationErorMissingAppVersion, so only the message tells them apart.
     */
    private static final int INITIALISATION_ERROR_CODE = 1003;
    private static final String INIT_MISSING_CONTEXT_ERROR_MESSAGE = "SDK was not properly initialised. Application context is missing.";

    /**
     * Getter for initialisation error code
     * @return - error code
     */
    public static int getInitialisationErrorCode() {
        return INITIALISATION_ERROR_CODE;
    }

    /**
     * Getter for initialisation error message
     * @return - error message
     */
    public static String getInitMissingContextErrorMessage() {
        return INIT_MISSING_CONTEXT_ERROR_MESSAGE;
    }

    /**
     * Paired with code 1003 by initialisationErorMissingApiKey.
     */
    private static final String INIT_MISSING_API_KEY_ERROR_MESSAGE = "SDK was not properly initialised. API KEY is missing.";

    /**
     * Getter for API key related initialisation error message
     * @return - error message
     */
    public static String getInitMissingApiKeyErrorMessage() {
        return INIT_MISSING_API_KEY_ERROR_MESSAGE;
    }

    /**
     * Paired with code 1003 by initialisationErorMissingAppVersion.
     */
    private static final String INIT_MISSING_APP_VERSION_ERROR_MESSAGE = "SDK was not properly initialised. AppVersion is missing.";

    /**
     * Getter for AppVersion related initialisation error message
     * @return - error message
     */
    public static String getInitMissingAppVersionErrorMessage(){
        return INIT_MISSING_APP_VERSION_ERROR_MESSAGE;
    }

    /**
     * Shared by networkConnectError, networkConnectionLostError and networkConnectErrorNoInternet.
     * Each of them pairs this code with a different message.
     */
    private static final int NETWORK_CONNECT_ERROR_CODE = 1005;
    private static final String NETWORK_CONNECT_ERROR_MESSAGE = "Unable to connect to network.";

    /**
     * Getter for connection related error code
     * @return - error code
     */
    public static int getNetworkConnectErrorCode() {
        return NETWORK_CONNECT_ERROR_CODE;
    }

    /**
     * Getter for connection related error message
     * @return - error message
     */
    public static String getNetworkConnectErrorMessage() {
        return NETWORK_CONNECT_ERROR_MESSAGE;
    }

    /**
     * Paired with code 1005 by networkConnectionLostError.
     */
    private static final String NETWORK_CONNECTION_LOST_ERROR_MESSAGE = "Network connection lost.";

    /**
     * Getter for network connection lost error message
     * @return - error message
     */
    public static String getNetworkConnectionLostErrorMessage() {
        return NETWORK_CONNECTION_LOST_ERROR_MESSAGE;
    }

    /**
     * Paired with code 1005 by networkConnectErrorNoInternet.
     */
    private static final String NETWORK_CONNECT_NO_INTERNET_ERROR_MESSAGE = "Unable to connect to network. No internet connection available";

    /**
     * Getter for no internet connection error message
     * @return - error message
     */
    public static String getNetworkConnectNoInternetErrorMessage() {
        return NETWORK_CONNECT_NO_INTERNET_ERROR_MESSAGE;
    }

    /**
     * The fallback pair used by getBluePostBoxError for foreign exceptions and by internatError.
     */
    private static final int UNEXPECTED_ERROR_CODE = 1000;
    private static final String UNEXPECTED_ERROR_MESSAGE = "Unexpected error occurred.";

    /**
     * Getter for unexpected error code
     * @return - error code
     */
    public static int getUnexpectedErrorCode() {
        return UNEXPECTED_ERROR_CODE;
    }

    /**
     * Getter for unexpected error message
     * @return - error message
     */
    public static String getUnexpectedErrorMessage() {
        return UNEXPECTED_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by deregistrationError.
     */
    private static final int DEREGISTER_FROM_DEFAULT_REGISTRATION_ERROR_CODE = 3000;
    private static final String DEREGISTER_FROM_DEFAULT_REGISTRATION_MESSAGE = "Unable to unregister from default registration";

    /**
     * Getter for deregister from default registration error code
     * @return - error code
     */
    public static int getDeregisterFromDefaultRegistrationErrorCode() {
        return DEREGISTER_FROM_DEFAULT_REGISTRATION_ERROR_CODE;
    }

    /**
     * Getter for deregister from default registration error message
     * @return - error message
     */
    public static String getDeregisterFromDefaultRegistrationMessage() {
        return DEREGISTER_FROM_DEFAULT_REGISTRATION_MESSAGE;
    }

    /**
     * Read through the getters by permissionDeniedError.
     */
    private static final int PERMISSION_DENIED_ERROR_CODE = 3010;
    private static final String PERMISSION_DENIED_MESSAGE = "No permission to configure endpoints";

    public static int getPermissionDenied_errorCode() {
        return PERMISSION_DENIED_ERROR_CODE;
    }

    public static String getPermissionDeniedMessage() {
        return PERMISSION_DENIED_MESSAGE;
    }

    /**
     * Read through the getters by recoverPasswordAlreadyInProgressError.
     */
    private static final int RECOVER_PASSWORD_ALREADY_IN_PROGRESS_ERROR_CODE = 2006;
    private static final String RECOVER_PASSWORD_ALREADY_IN_PROGRESS_MESSAGE = "Recover password already in progress";

    public static int getRecoverPasswordAlreadyInProgressErrorCode() {
        return RECOVER_PASSWORD_ALREADY_IN_PROGRESS_ERROR_CODE;
    }

    public static String getRecoverPasswordAlreadyInProgressMessage() {
        return RECOVER_PASSWORD_ALREADY_IN_PROGRESS_MESSAGE;
    }

    /**
     * No BluePostBoxError factory reads this pair. providerKeysError takes both its code and its
     * message from its caller.
     */
    private static final int PROVIDER_PUBLIC_KEY_MISSING_ERROR_CODE = 2007;
    private static final String PROVIDER_PUBLIC_KEY_MISSING_ERROR_MESSAGE = "Provider's public key missing";

    public static int getProviderPublicKeyMissingErrorCode() {
        return PROVIDER_PUBLIC_KEY_MISSING_ERROR_CODE;
    }

    public static String getProviderPublicKeyMissingErrorMessage() {
        return PROVIDER_PUBLIC_KEY_MISSING_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by noDefaultProviderError.
     */
    private static final int DEFAULT_PROVIDER_MISSING_ERROR_CODE = 2008;
    private static final String DEFAULT_PROVIDER_MISSING_ERROR_MESSAGE = "Default provider is missing";

    public static int getDefaultProviderMissingErrorCode() {
        return DEFAULT_PROVIDER_MISSING_ERROR_CODE;
    }

    public static String getDefaultProviderMissingErrorMessage() {
        return DEFAULT_PROVIDER_MISSING_ERROR_MESSAGE;
    }


    private static final int DEFAULT_REGISTRATION_MISSING_ERROR_CODE = 2009;
    private static final String DEFAULT_REGISTRATION_MISSING_ERROR_MESSAGE = "Default registration is missing";


    /**
     * Read through the getters by noRecoverPasswordInProgress.
     */
    private static final int NOT_EXISTING_RECOVER_PASSWORD_ERROR_CODE = 2010;
    private static final String NOT_EXISTING_RECOVER_PASSWORD_ERROR_MESSAGE = "Recover password not started";

    public static int getNotExistingRecoverPasswordErrorCode() {
        return NOT_EXISTING_RECOVER_PASSWORD_ERROR_CODE;
    }

    public static String getNotExistingRecoverPasswordErrorMessage() {
        return NOT_EXISTING_RECOVER_PASSWORD_ERROR_MESSAGE;
    }

    /**
     * The code constant and the getters carry different names, but
     * requestResendVerificationCodeTimeOutError pairs them, giving code 2011 with this message.
     */
    private static final int RECOVER_PASSWORD_TIME_OUT_ERROR_CODE = 2011;
    private static final String RESEND_VERIFICATION_CODE_TIME_OUT_ERROR_MESSAGE = "Recover password is in time out";

    public static int getResendVerificationCodeTimeOutErrorCode() {
        return RECOVER_PASSWORD_TIME_OUT_ERROR_CODE;
    }

    public static String getResendVerificationCodeTimeOutErrorMessage() {
        return RESEND_VERIFICATION_CODE_TIME_OUT_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by missingLanguageFileError.
     */
    private static final int MISSING_LANGUAGE_FILE_ERROR_CODE = 3100;
    private static final String MISSING_LANGUAGE_FILE_ERROR_MESSAGE = "Language file is missing";

    public static int getMissingLanguageFileErrorCode() {
        return MISSING_LANGUAGE_FILE_ERROR_CODE;
    }

    public static String getMissingLanguageFileErrorMessage() {
        return MISSING_LANGUAGE_FILE_ERROR_MESSAGE;
    }


    /**
     * databaseError pairs this code with the caught throwable as cause, so the underlying database
     * failure stays attached.
     */
    private static final int DATABASE_ERROR_CODE = 1001;
    private static final String DATABASE_ERROR_MESSAGE = "Database error occurred.";

    public static int getDatabaseErrorCode() {
        return DATABASE_ERROR_CODE;
    }

    public static String getDatabaseErrorMessage() {
        return DATABASE_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by mqttNotConnecttedError.
     */
    private static final int MQTT_NOT_CONNECTED_ERROR_CODE = 1012;
    private static final String MQTT_NOT_CONNECTED_ERROR_MESSAGE = "Mqtt is not connected.";

    public static int getMqttNotConnectedErrorCode() {
        return MQTT_NOT_CONNECTED_ERROR_CODE;
    }

    public static String getMqttNotConnectedErrorMessage() {
        return MQTT_NOT_CONNECTED_ERROR_MESSAGE;
    }

    /**
     * Read through the getters by segmentSequenceNotComplete.
     */
    private static final int SEGMENT_SEQUENCE_NOT_COMPLETE_ERROR_CODE = 2100;
    private static final String SEGMENT_SEQUENCE_NOT_COMPLETE_MESSAGE = "The segment sequence is not complete";

    public static int getSegmentSequenceNotCompleteErrorCode() {
        return SEGMENT_SEQUENCE_NOT_COMPLETE_ERROR_CODE;
    }

    public static String getSegmentSequenceNotCompleteMessage() {
        return SEGMENT_SEQUENCE_NOT_COMPLETE_MESSAGE;
    }

    /**
     * Read through the getters by segmentSequenceMissingLastSegment.
     */
    private static final int SEGMENT_SEQUENCE_MISSING_LAST_SEGMENT_ERROR_CODE = 2101;
    private static final String SEGMENT_SEQUENCE_MISSING_LAST_SEGMENT_MESSAGE = "No segment with last_segment was found";

    public static int getSegmentSequenceMissingLastSegmentErrorCode() {
        return SEGMENT_SEQUENCE_MISSING_LAST_SEGMENT_ERROR_CODE;
    }

    public static String getSegmentSequenceMissingLastSegmentMessage() {
        return SEGMENT_SEQUENCE_MISSING_LAST_SEGMENT_MESSAGE;
    }

    /**
     * Exposes the private server-unavailable code 1004. serverError does not use it, because it
     * takes its code from the server response.
     */
    public static int getServerUnavailableErrorCode() {
        return SERVER_UNAVAILABLE_ERROR_CODE;
    }

    public static String getServerUnavailableErrorMessage() {
        return SERVER_UNAVAILABLE_ERROR_MESSAGE;
    }

}
