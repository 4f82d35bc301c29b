/*
 * Tracks one password recovery for a provider and client: the current step as one of the string
 * constants, the start and last dates, the verification code, the server's return code and
 * message, a correlation ID and the retries left. The is-methods compare the stored step with the
 * constants. The two resend methods work from startedDate with a five-day window, and only while
 * the step is VerificationCodeExpired.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;

public class RecoverPasswordStatus {

	private static String TAG = RecoverPasswordStatus.class.getName();

	public static final String WAIT_FOR_RESEND_VERIFICATION_CODE_RESPONSE = "WaitForResendVerificationCodeRequestResponse";
	public static final String VERIFICATION_CODE_EXPIRED = "VerificationCodeExpired";
	public static final String WAITING_FOR_VERIFICATION_CODE_RESPONSE = "WaitingForVerificationCodeResponse";
	public static final String WAITING_FOR_VERIFICATION_CODE = "WaitingForVerificationCode";
	public static final String BAD_VERIFICATION_CODE = "BadVerificationCode";
	public static final String STARTED = "Started";
	public static final String COMPLETE = "Completed";
	public static final String FAIL = "Failed";

	private int id;
	private String providerId;
	private String clientId;
	private String verificationCode;
	
	private String recoverPasswordStep;
	private long startedDate;
	private long date;
	private String returnMessage;
	private int returnCode;
	private String correlationId;
	/**
	 * Stays -1 until setNrAvailableRetries stores a count.
	 */
	private int nrAvailableRetries = -1;

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public String getRecoverPasswordStep() {
		return recoverPasswordStep;
	}

	public void setRecoverPasswordStep(String recoverPasswordStep) {
		this.recoverPasswordStep = recoverPasswordStep;
	}

	// A resend is allowed once the code has expired and five days have passed since the start
	public boolean isResendVerificationCodeRequestAllowed() {

		if (isVerificationCodeExpired()) {
			// 5*24*3600*1000 is 432,000,000 ms, which fits in an int, so the product is exact
			// before it widens to long when added to startedDate. Started at 1,000,000,000 ms, the
			// window ends at 1,432,000,000. A now of 1,432,000,001 passes, but a now equal to the
			// end does not, because the difference must be above zero.
			long createdTime = startedDate + 5*24*3600*1000;
			if (DateUtils.getNowDateTime() - createdTime > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the milliseconds left until five days after startedDate while the step is
	 * VerificationCodeExpired, and 0 in every other step. Once that mark has passed the result is
	 * negative: started at 1,000,000,000 with now at 1,500,000,000 gives -68,000,000.
	 */
	public long getResendVerificationCodeTimeout() {
		if (isVerificationCodeExpired()) {
			long expiration = startedDate + 5*24*3600*1000;
			return expiration - DateUtils.getNowDateTime();
		} else
			return 0;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderId() {
		return providerId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getStartedDate() {
		return startedDate;
	}

	public void setStartedDate(long startedDate) {
		this.startedDate = startedDate;
	}

	/**
	 * Every step predicate calls equals on recoverPasswordStep, so setRecoverPasswordStep must
	 * have stored a non-null value before any of them runs, or they throw NullPointerException.
	 * The comparison is exact and case-sensitive.
	 */
	public boolean isStarted() {
		return recoverPasswordStep.equals(STARTED);
	}

	public boolean isCompleted() {
		return recoverPasswordStep.equals(COMPLETE);
	}

	public boolean isFailed() {
		return recoverPasswordStep.equals(FAIL);
	}

	public boolean isWaitingForVerificationCode() {
		return recoverPasswordStep.equals(WAITING_FOR_VERIFICATION_CODE);
	}

	public boolean isBadVerificationCode() {
		return recoverPasswordStep.equals(BAD_VERIFICATION_CODE);
	}

	public boolean isWaitingForVerificationCodeResponse() {
		return recoverPasswordStep.equals(WAITING_FOR_VERIFICATION_CODE_RESPONSE);
	}

	public boolean isVerificationCodeExpired() {
		return recoverPasswordStep.equals(VERIFICATION_CODE_EXPIRED);
	}

	public boolean isWaitingForResendVerificationCodeRequestResponse() {
		return recoverPasswordStep.equals(WAIT_FOR_RESEND_VERIFICATION_CODE_RESPONSE);
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setNrAvailableRetries(int nrAvailableRetries) {
		this.nrAvailableRetries = nrAvailableRetries;
	}

	public int getNrAvailableRetries() {
		return nrAvailableRetries;
	}

	/**
	 * Unlike RegistrationStatus, this getter returns null when no code has been set.
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
