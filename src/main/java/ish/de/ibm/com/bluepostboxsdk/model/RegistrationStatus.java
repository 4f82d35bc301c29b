/*
 * Tracks a client's registration with a provider: the current step, the ids, the return code and
 * message, the dates, the verification code, the two-step flag, a deleted flag, the registration
 * data and the retries left. The step is stored as the enum constant's name and converted back to
 * REGISTRATION_STATUS_STEP on each read. Every is-method goes through that read. The resend
 * methods use a five-day window from startedDate while the step is VerificationCodeExpired, and
 * clone gives a shallow copy.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

public class RegistrationStatus implements Cloneable {

	private static String TAG = RegistrationStatus.class.getName();

	/**
	 * registrationStep holds these constant names. If a constant is renamed, valueOf no longer
	 * accepts a string held under the old name.
	 */
	public enum REGISTRATION_STATUS_STEP {
		NotRegistered, Started, WaitingForKeys, WaitingForVerificationCode, WaitingForVerificationCodeResponse, BadVerificationCode, Fail, VerificationCodeExpired, WaitForResendVerificationCodeRequestResponse, Completed, DeregisterStarted
	}
	
	/**
	 * Holds step.toString(), which for these constants is the constant name, for example
	 * WaitingForKeys.
	 */
	private String registrationStep;
	private String clientId;
	private String providerId;
	private String correlationId;
	private String returnMessage;
	private int returnCode;
	private long startedDate;
	private String verificationCode; 
	private long date;
	private boolean isDeleted;
	private boolean requiresTwoStepRegistration;
	private RegistrationData registrationData;
	/**
	 * Stays -1 until setNrAvailableRetries stores a count.
	 */
	private int nrAvailableRetries = -1;

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setRegistrationData(final RegistrationData data) {
		this.registrationData = data;
	}

	public RegistrationData getRegistrationData() {
		return registrationData;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * step must not be null, because toString is called on it.
	 */
	public void setRegistrationStep(final REGISTRATION_STATUS_STEP step) {
		this.registrationStep = step.toString(); 
	}

	/**
	 * valueOf needs an exact constant name. A status whose step was never set throws
	 * NullPointerException, and any other string that is not a constant name throws
	 * IllegalArgumentException. Every is-method below calls this, so the same holds for all of
	 * them.
	 */
	public REGISTRATION_STATUS_STEP getRegistrationStep() {
		return REGISTRATION_STATUS_STEP.valueOf(this.registrationStep);
	}

	/**
	 * Sets the flag that isTwoStepRegistration returns.
	 */
	public void seIsTwoStepRegistration(final boolean isTwoStepRegistration) {
		this.requiresTwoStepRegistration = isTwoStepRegistration;
	}
	
    // A resend is allowed once the code has expired and five days have passed since the start
    public boolean isResendVerificationCodeRequestAllowed(){
    	
    	if (isVerificationCodeExpired()){
    		// Same window as in RecoverPasswordStatus: 432,000,000 ms, exact in int arithmetic,
    		// added to startedDate. The result is true only when now is strictly past that sum.
    		long createdTime = startedDate + 5*24*3600*1000;
    		if (DateUtils.getNowDateTime() - createdTime > 0){
    			return true;
    		}
    	}
    	return false;
    }
	
	/**
	 * Time left until five days after startedDate while the step is VerificationCodeExpired, else
	 * 0. For a start of 2,000,000,000 and a now of 2,100,000,000 this gives 332,000,000 ms, and it
	 * turns negative once the mark has passed.
	 */
	public long getResendVerificationCodeTimeout(){
    	if (isVerificationCodeExpired()){
    		long expiration = startedDate + 5*24*3600*1000;
    		return  expiration - DateUtils.getNowDateTime();
    	} else
    		return 0;
    }
    
	public boolean isTwoStepRegistration() {
		return this.requiresTwoStepRegistration;
	}

	@Override
	public RegistrationStatus clone() {
		// Object.clone copies fields by reference. The strings are immutable, but registrationData
		// is the same object in the copy and the original, so changes made through it show in
		// both.
		RegistrationStatus status = null;
		try {
			status = (RegistrationStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggingUtil.error(TAG, " .clone() not suported exception");
		}
		// null here only after a CloneNotSupportedException has been caught and logged.
		return status;
	}

	public boolean isStarted() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.Started);
	}

	public boolean isWaitingForKeys() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.WaitingForKeys);
	}

	public boolean isWaitingForSecurityCode() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.WaitingForVerificationCode);
	}

	public boolean isBadVerificationCode() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.BadVerificationCode);
	}

	public boolean isWaitingForSecurityCodeResponse() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.WaitingForVerificationCodeResponse);
	}

	public boolean isWaitingForResendVerificationCodeRequestResponse() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.WaitForResendVerificationCodeRequestResponse);
	}

	public boolean isVerificationCodeExpired() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.VerificationCodeExpired);
	}

	public boolean isFailed() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.Fail);
	}

	public boolean isCompleted() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.Completed);
	}

	public boolean isNotRegistered() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.NotRegistered);
	}

	public boolean isDeregisterStarted() {
		return getRegistrationStep().equals(REGISTRATION_STATUS_STEP.DeregisterStarted);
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

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getStartedDate() {
		return startedDate;
	}

	public void setStartedDate(long startedDate) {
		this.startedDate = startedDate;
	}
	
	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted=isDeleted;
	}

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setNrAvailableRetries(int nrAvailableRetries) {
		this.nrAvailableRetries = nrAvailableRetries;
	}

	public int getNrAvailableRetries() {
		return nrAvailableRetries;
	}

	/**
	 * Returns an empty string instead of null when no code has been set, so callers can use the
	 * result without a null check.
	 */
	public String getVerificationCode() {
		return verificationCode == null ? "" : verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
