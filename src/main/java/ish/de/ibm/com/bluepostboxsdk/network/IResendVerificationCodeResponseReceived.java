package ish.de.ibm.com.bluepostboxsdk.network;

/**
 * Subscriber for the requests {@link RequestManager#requestResendOtpOnScreenForRegistration()}
 * , {@link RequestManager#requestResendOtpBySMSForRegistration()}, {@link RequestManager#requestResendOtpOnScreenForRecovery()}
 * and {@link RequestManager#requestResendOtpBySMSForRecovery()}.
 */
public interface IResendVerificationCodeResponseReceived<T> {

    /**
     * Invoked when the callback method receives a response for the request {@link RequestManager#requestResendOtpOnScreenForRegistration()}
     * , {@link RequestManager#requestResendOtpBySMSForRegistration()}, {@link RequestManager#requestResendOtpOnScreenForRecovery()}
     * or {@link RequestManager#requestResendOtpBySMSForRecovery()}.
     *
     * @param response The status of the request sent to the server. If the request was completed successfully it will hold the registration or recovery status, otherwise see its error field.
     */
    void onResendVerificationCodeResponseReceived(T response);
}
