package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

/**
 * Subscriber for the request {@link RequestManager#requestResendOtpOnScreenForRegistration()} and
 * {@link RequestManager#requestResendOtpBySMSForRegistration()}.
 */
public interface IRegisterResendVerificationCodeResponseReceived extends IResendVerificationCodeResponseReceived<RegistrationStatus> {
}
