/*
 * Extends Provider with a public key or its URL, a default expiration period, a checksum and a
 * registration template, all read from JSON. It adds fields without SerializedName keys that are
 * filled through setters: texts, terms URL, template language, update time and a list of
 * registration fields. Those texts, the terms URL and the field list mirror what
 * RegistrationTemplate exposes, but here they can be set. getMaxRetriesTwoStep is the only
 * accessor with logic.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The model class for the provider info. It extends the Provider model
 * with some additional fields.
 * 
 */
public class ProviderInfo extends Provider {

	@SerializedName("publicKey")
	private String publicKey;

	@SerializedName("publicKeyURL")
	private String publicKeyUrl;

	@SerializedName("defaultExpirationPeriod")
	private int defaultExpirationPeriod;

	@SerializedName("registrationTemplate")
	private RegistrationTemplate registrationTemplate;

	@SerializedName("checksum")
	private String checksum;

	private String description;
	
	private String longDescription;

	@SerializedName("maxRetriesTwoStep")
	private int maxRetriesTwoStep;
	
	private String twoStepMessage;

	/**
	 * Changed only through setLastUpdateTime; nothing in this class updates it by itself.
	 */
	private long lastUpdateTime;

	private String tosUrl;

	private String templateLanguage;

	/**
	 * An ArrayList here, where RegistrationTemplate holds an array. The getter returns this list
	 * itself, so changes a caller makes alter this object.
	 */
	private ArrayList<RegistrationField> registrationFields;

	public String getPublicKey() {
		return publicKey;
	}

	public int getDefaultExpirationPeriod() {
		return defaultExpirationPeriod;
	}

	public RegistrationTemplate getRegistrationTemplate() {
		return registrationTemplate;
	}

	public String getPublicKeyUrl() {
		return publicKeyUrl;
	}

	public String getTemplateLanguage() {
		return templateLanguage;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setPublicKeyUrl(String publicKeyUrl) {
		this.publicKeyUrl = publicKeyUrl;
	}

	public void setDefaultExpirationPeriod(int defaultExpirationPeriod) {
		this.defaultExpirationPeriod = defaultExpirationPeriod;
	}

	public void setRegistrationTemplate(RegistrationTemplate registrationTemplate) {
		this.registrationTemplate = registrationTemplate;
	}

	public void setTemplateLanguage(final String templateLanguage) {
		this.templateLanguage = templateLanguage;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}

	public String getLongDescription() {
		return this.longDescription;
	}
	
	public void setLongDescription(final String longDescription) {
		this.longDescription = longDescription;
	}


	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(final String checksum) {
		this.checksum = checksum;
	}

	public void setMaxRetriesTwoStep(final int maxRetriesTwoStep) {
		this.maxRetriesTwoStep = maxRetriesTwoStep;
	}

	/**
	 * @return the maximum number of two-step retries, or -1 if none is set
	 */
	public int getMaxRetriesTwoStep() {
		// Gson leaves an int at 0 when the key is absent, and an explicit 0 from JSON or from
		// setMaxRetriesTwoStep(0) reads the same. Both come back as -1, while a stored 3 comes
		// back as 3.
		if (this.maxRetriesTwoStep == 0) {
			return -1;
		} else {
			return this.maxRetriesTwoStep;
		}
	}
	
	public String getTwoStepMessage() {
		return twoStepMessage;
	}

	public void setTwoStepMessage(final String twoStepMessage) {
		this.twoStepMessage = twoStepMessage;
	}

	public String getTosUrl() {
		return tosUrl;
	}

	public void setTosUrl(String tosUrl) {
		this.tosUrl = tosUrl;
	}

	public ArrayList<RegistrationField> getRegistrationFields() {
		return registrationFields;
	}

	public void setRegistrationFields(ArrayList<RegistrationField> registrationFields) {
		this.registrationFields = registrationFields;
	}

}
