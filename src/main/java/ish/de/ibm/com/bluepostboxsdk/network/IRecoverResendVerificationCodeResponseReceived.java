package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;

/**
 * Subscriber for the request {@link RequestManager#requestResendOtpOnScreenForRecovery()} and
 * {@link RequestManager#requestResendOtpBySMSForRecovery()}.
 */
public interface IRecoverResendVerificationCodeResponseReceived extends IResendVerificationCodeResponseReceived<RecoverPasswordStatus> {
}
