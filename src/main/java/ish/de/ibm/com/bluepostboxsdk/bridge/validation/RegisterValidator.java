/*
 * Guards for the registration flow. The request check reports failures through the callback and
 * returns false. The verify and resend checks read a stored RegistrationStatusDetailed and throw
 * the errors built by BluePostBoxError instead, so they only ever return true.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;

public class RegisterValidator extends BaseValidator {

    /**
     * The controller is checked first, so an empty controller and a null data give the same
     * null-or-empty error, and only one error is reported.
     */
    public static boolean validateRegisterRequest(String controller, RegistrationData data, RegistrationRequestCallback callback) {
        if (!validateParams(callback, controller)) {
            return false;
        }

        if (data == null) {
            if (callback != null) {
                callback.onFailure(BluePostBoxError.nullOrEmptyParameterError());
            }
            return false;
        }
        return true;
    }

    /**
     * A null status is checked before the waiting flag, so isWaitingForSecurityCodeResponse is
     * never called on null.
     */
    public static boolean validateVerifyRegistrationRequest(RegistrationStatusDetailed statusDetailed) {
        if (statusDetailed == null) {
            throw BluePostBoxError.missingDbRegistrationStatusError();
        } else if (statusDetailed.isWaitingForSecurityCodeResponse()) {
            throw BluePostBoxError.duplicatedVerificationCodeRequest();
        }
        return true;
    }

    /**
     * The order decides the error: missing status, then resend not allowed, then a resend already
     * pending.
     */
    public static boolean validateResendVerificationCodeRequest(RegistrationStatusDetailed statusDetailed) {
        if (statusDetailed == null) throw BluePostBoxError.missingDbRegistrationStatusError();
        if (!statusDetailed.isResendVerificationCodeRequestAllowed()) throw BluePostBoxError.requestResendVerificationCodeNotAllowed();
        if (statusDetailed.isWaitingForResendVerificationCodeRequestResponse()) throw BluePostBoxError.duplicatedResendVerificationCodeRequest();

        return true;
    }
}
