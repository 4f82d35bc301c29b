package ish.de.ibm.com.bluepostboxsdk.error;

/**
 * Unchecked SDK exception that carries a numeric code next to its message. The constructor is
 * private, so every instance comes from one of the static factories below. The code names a
 * category rather than one factory, because several factories share a code.
 */
public class BluePostBoxError extends RuntimeException {


    /**
     * Set once by the constructor from the factory's code. Callers read it through getErrorCode.
     */
    public int errorCode;

    /**
     * Server returned an unexpected error
     * @param errorMessage - message received from server
     * @param errCode - error code received from server
     * @return a {@link BluePostBoxError} containing received message and code from server
     */
    public static BluePostBoxError serverError(String errorMessage, int errCode){
        // The code is whatever the server sent and is not checked against the SDK ranges. A server
        // code of 2000 therefore also makes isPasswordRequiredError return true.
        return new BluePostBoxError(errorMessage,errCode,null);
    }

    /**
     * Database error occurred
     * @param throwable - original error
     * @return SDK specific error
     */
    public static BluePostBoxError databaseError(Throwable throwable){
        // The only shown factory apart from unexpectedError that keeps a cause, so getCause
        // returns the underlying database failure. The code is always 1001.
        return new BluePostBoxError(ErrorManager.getDatabaseErrorMessage(),ErrorManager.getDatabaseErrorCode(),throwable);
    }

    /**
     * @return a {@link BluePostBoxError} containing the general message and code for Security Password Required.
     */
    public static BluePostBoxError securityPasswordRequiredError(){
        // Code 2000 is the value that isPasswordRequiredError tests for.
        return new BluePostBoxError(ErrorManager.getSecurityPasswordRequiredErrorMessage(),ErrorManager.getSecurityPasswordRequiredErrorCode(),null);
    }

    /**
     * @return a {@link BluePostBoxError} containing the general message and code for Security Password Mismatch.
     */
    public static BluePostBoxError securityPasswordMismatchError(){
        return new BluePostBoxError(ErrorManager.getSecurityPasswordMismatchErrorMessage(),ErrorManager.getSecurityPasswordMismatchErrorCode(),null);
    }

    /**
     * @return a {@link BluePostBoxError} containing the general message and code for Security User Password Already Set.
     */
    public static BluePostBoxError securityUserPasswordAlreadySetError(){
        return new BluePostBoxError(ErrorManager.getSecurityUserPasswordAlreadySetMessage(), ErrorManager.getSecurityUserPasswordAlreadySetErrorCode(),null);
    }

    /**
     * @return a {@link BluePostBoxError} containing the general message and code for Security User Password Not Set.
     */
    public static BluePostBoxError securityUserPasswordNotSet(){
        return new BluePostBoxError(ErrorManager.getSecurityUserPasswordNotSetMessage(), ErrorManager.getSecurityUserPasswordNotSetErrorCode(),null);
    }

    /**
     * Exception for processing the segmentation messages
     * @return a {@link BluePostBoxError} containing the general message and code for missing segment.
     */
    public static BluePostBoxError segmentSequenceNotComplete(){
        return new BluePostBoxError(ErrorManager.getSegmentSequenceNotCompleteMessage(), ErrorManager.getSegmentSequenceNotCompleteErrorCode(),null);
    }

    /**
     * Exception for processing the segmentation messages
     * @return a {@link BluePostBoxError} containing the general message and code for missing last segment.
     */
    public static BluePostBoxError segmentSequenceMissingLastSegment(){
        return new BluePostBoxError(ErrorManager.getSegmentSequenceMissingLastSegmentMessage(), ErrorManager.getSegmentSequenceMissingLastSegmentErrorCode(),null);
    }

    /**
     * General Error
     * @param message - message describing the error
     * @param code - related error code
     * @param throwable - original exception
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError unexpectedError(String message, int code, Throwable throwable){
        // Code, message and cause are taken as given. Nothing ties the code to the ErrorManager
        // constants.
        return new BluePostBoxError(message, code, throwable);
    }
    /**
     * Encountered error while trying to retrieve registration status from database.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError missingDbRegistrationStatusError() {
        return new BluePostBoxError(ErrorManager.getMissingRegistrationStatusErrorMessage(), ErrorManager.getMissingRegistrationStatusErrorCode(),null);
    }


    /**
     * Encountered error while trying to retrieve recover status from database.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError missingDbRecoverStatusError() {
        // These literals equal ErrorManager.MISSING_RECOVER_STATUS_ERROR_CODE and _MESSAGE.
        // Changing the constants alone does not change this error.
        return new BluePostBoxError("Unable to get recover status from database.", 1010, null);
    }

    /**
     * Encountered error when SDK is no properly initialised.
     * Application context is missing.
     * @return a {@link BluePostBoxError} containing the error message and code
     */
    public static BluePostBoxError initialisationErorMissingContext() {
        // The three initialisation factories all use code 1003. Only the message tells whether the
        // context, API key or AppVersion was missing.
        return new BluePostBoxError(ErrorManager.getInitMissingContextErrorMessage(), ErrorManager.getInitialisationErrorCode(),null);
    }

    /**
     * Encountered error when SDK is no properly initialised.
     * API key is missing.
     * @return a {@link BluePostBoxError} containing the error message and code
     */
    public static BluePostBoxError initialisationErorMissingApiKey() {
        return new BluePostBoxError(ErrorManager.getInitMissingApiKeyErrorMessage(), ErrorManager.getInitialisationErrorCode(),null);
    }

    /**
     * Encountered error with AppVersion
     * @return a {@link BluePostBoxError} containing the error message and code
     */
    public static BluePostBoxError initialisationErorMissingAppVersion(){
        return new BluePostBoxError(ErrorManager.getInitMissingAppVersionErrorMessage(), ErrorManager.getInitialisationErrorCode(),null);
    }

    /**
     * Encountered error while connecting to the network
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError networkConnectError() {
        // The connect, connection-lost and no-internet factories all use code 1005. Only the
        // message tells them apart.
        return new BluePostBoxError(ErrorManager.getNetworkConnectErrorMessage(), ErrorManager.getNetworkConnectErrorCode(),null);
    }
    /**
     * Encountered error while publishing a message.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError publishError() {
        // These literals equal ErrorManager.PUBLISH_ERROR_CODE and PUBLISH_ERROR_MESSAGE. Keep
        // both places in step.
        return new BluePostBoxError("Unable to publish the message.", 1011, null);
    }

    /**
     * Encountered network connection lost error
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError networkConnectionLostError() {
        return new BluePostBoxError(ErrorManager.getNetworkConnectionLostErrorMessage(), ErrorManager.getNetworkConnectErrorCode(),null);
    }

    /** Encountered internet connection error.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError networkConnectErrorNoInternet() {
        return new BluePostBoxError(ErrorManager.getNetworkConnectNoInternetErrorMessage(), ErrorManager.getNetworkConnectErrorCode(),null);
    }

    /**Internal error.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError internatError() {
        return new BluePostBoxError(ErrorManager.getUnexpectedErrorMessage(), ErrorManager.getUnexpectedErrorCode(),null);
    }

    /**Unexpected error occurred while deregistering from default registration.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError deregistrationError() {
        return new BluePostBoxError(ErrorManager.getDeregisterFromDefaultRegistrationMessage(), ErrorManager.getDeregisterFromDefaultRegistrationErrorCode(),null);
    }

    /**
     * Permission denied error
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError permissionDeniedError() {
        return new BluePostBoxError(ErrorManager.getPermissionDeniedMessage(),ErrorManager.getPermissionDenied_errorCode(),null);
    }

    /**
     * Null or empty parameter error
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError nullOrEmptyParameterError() {
        // These literals equal ErrorManager.NULL_OR_EMPTY_ERROR_CODE and
        // NULL_OR_EMPTY_ERROR_MESSAGE.
        return new BluePostBoxError("Null or empty parameter not allowed.", 1016, null);
    }

    /**A recovery password request is still in progress.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError recoverPasswordAlreadyInProgressError() {
        return new BluePostBoxError(ErrorManager.getRecoverPasswordAlreadyInProgressMessage(), ErrorManager.getRecoverPasswordAlreadyInProgressErrorCode(),null);
    }

    /**Internal error
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError recoverPasswordInternalError() {
        // Reads the public constants directly rather than through getters. The code is 1008.
        return new BluePostBoxError(ErrorManager.RECOVER_PASSWORD_ERROR_MESSAGE, ErrorManager.RECOVER_PASSWORD_ERROR_CODE,null);
    }

    /**No provider is marked as default
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError noDefaultProviderError() {
        return new BluePostBoxError(ErrorManager.getDefaultProviderMissingErrorMessage(), ErrorManager.getDefaultProviderMissingErrorCode(),null);
    }

    /** No recover password process was started.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError noRecoverPasswordInProgress() {
        return new BluePostBoxError(ErrorManager.getNotExistingRecoverPasswordErrorMessage(), ErrorManager.getNotExistingRecoverPasswordErrorCode(),null);
    }

    /**
     * Recover password is in time out. */
    public static BluePostBoxError requestResendVerificationCodeTimeOutError() {
        // Code 2011 and its message describe a recover-password time-out, although the method and
        // getter names speak of resending a verification code.
        return new BluePostBoxError(ErrorManager.getResendVerificationCodeTimeOutErrorMessage(), ErrorManager.getResendVerificationCodeTimeOutErrorCode(),null);
    }

    /**
     * Resend verification code request is not allowed.
     */
    public static BluePostBoxError requestResendVerificationCodeNotAllowed() {
        // These literals equal ErrorManager.RESEND_VERIFICATION_CODE_NOT_ALLOWED_ERROR_CODE and
        // _MESSAGE.
        return new BluePostBoxError("Resend verification code request not allowed.", 1009, null);
    }

    /**
     * Language file is missing.
     */
    public static BluePostBoxError missingLanguageFileError(){
        return new BluePostBoxError(ErrorManager.getMissingLanguageFileErrorMessage(), ErrorManager.getMissingLanguageFileErrorCode(), null);
    }

    /**
     * Message and code come from the caller. The result matches PROVIDER_PUBLIC_KEY_MISSING (2007)
     * only if the caller passes that code.
     */
    public static BluePostBoxError providerKeysError(String message, int providerErroCode) {
        return new BluePostBoxError(message, providerErroCode, null);
    }

    /**
     * BPB SDK could not retrieve the message.
     * @return a {@link BluePostBoxError} containing the exception message and code
     */
    public static BluePostBoxError missingDbMessageError() {
        // These literals equal ErrorManager.MISSING_MESSAGE__ERROR_CODE and
        // MISSING_MESSAGE_ERROR_MESSAGE.
        return new BluePostBoxError("Unable to get message from database.", 1006, null);
    }

    public static BluePostBoxError missingDbAttachmentError() {
        // These literals equal ErrorManager.MISSING_ATTACHMENT__ERROR_CODE and
        // MISSING_ATTACHMENT_ERROR_MESSAGE.
        return new BluePostBoxError("Unable to get attachment from database.", 1007, null);
    }

    public static BluePostBoxError deleteRegistrationError() {
        // These literals equal ErrorManager.DELETE_REGISTRATION_ERROR_CODE and
        // DELETE_REGISTRATION_MESSAGE.
        return new BluePostBoxError("Only failed registrations can be removed", 3001, null);
    }

    /**
     * The argument is formatted in as the item id. For example, "42" gives "Item with id 42
     * doesn't exist", and null gives "Item with id null doesn't exist". Code 3002 equals
     * ITEM_NOT_FOUND_ERROR_CODE.
     */
    public static BluePostBoxError itemNotFoundError(String message) {
        return new BluePostBoxError(ErrorManager.getItemNotFoundMessage(message), 3002, null);
    }

    public static BluePostBoxError mqttNotConnecttedError() {
        return new BluePostBoxError(ErrorManager.getMqttNotConnectedErrorMessage(), ErrorManager.getMqttNotConnectedErrorCode(), null);
    }

    public static BluePostBoxError upgradeRequiredError() {
        // Code 13 equals UPGRADE_REQUIRED_ERROR_CODE. It is the only shown code below 1000.
        return new BluePostBoxError("Version outdated, update is mandatory.", 13, null);
    }

    public static BluePostBoxError noDefaultRegistrationError() {
        return new BluePostBoxError(ErrorManager.NO_DEFAULT_REGISTRATION_ERROR_MESSAGE, ErrorManager.NO_DEFAULT_REGISTRATION_ERROR_CODE, null);
    }

    public static BluePostBoxError noValidatedRegistrationError() {
        return new BluePostBoxError(ErrorManager.NO_VALIDATED_REGISTRATION_ERROR_MESSAGE, ErrorManager.NO_VALIDATED_REGISTRATION_ERROR_CODE, null);
    }

    public static BluePostBoxError duplicatedRegistrationNotAllowed() {
        return new BluePostBoxError(ErrorManager.DUPLICATE_REGISTRATION_ERROR_MESSAGE, ErrorManager.DUPLICATE_REGISTRATION_ERROR_CODE, null);
    }

    public static BluePostBoxError duplicatedVerificationCodeRequest() {
        return  new BluePostBoxError(ErrorManager.VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_MESSAGE, ErrorManager.VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_CODE, null);
    }

    public static BluePostBoxError duplicatedResendVerificationCodeRequest() {
        return new BluePostBoxError(ErrorManager.RESEND_VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_MESSAGE, ErrorManager.RESEND_VERIFICATION_CODE_ALREADY_IN_PROGRESS_ERROR_CODE, null);
    }

    /**
     * A null throwable leaves the exception without a cause.
     */
    private BluePostBoxError(String message, int errorCode, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return super.getMessage();
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * A null argument fails instanceof and gives false. Any BluePostBoxError whose code is 2000
     * matches, including ones built by serverError, unexpectedError or providerKeysError.
     */
    public static boolean isPasswordRequiredError(Exception exception){
        return (exception instanceof BluePostBoxError) && (((BluePostBoxError) exception).getErrorCode() == ErrorManager.getSecurityPasswordRequiredErrorCode());

    }
}
