package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing the MetaInfo schema of a submission info: a described value the
 * server adds to an item, folder or supporting document, named by referenceType and reference. The
 * type tells how the value is shown. Value and description may come encrypted with the key named
 * by encryptedKeyID.
 */
public class BoMetaInfo implements Serializable {
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_NUMBER = 1;
	private static final int TYPE_DATE = 2;
	private static final int TYPE_AMOUNT = 3;
	private static final int IMPORTANCE_NORMAL = 0;

	private int id;
	private int submissionID;
	@SerializedName("referenceType")
	private int referenceType;
	@SerializedName("reference")
	private String reference;
	@SerializedName("sequenceNo")
	private int sequenceNo;
	@SerializedName("type")
	private int type;
	@SerializedName("importance")
	private int importance;
	@SerializedName("key")
	private String key;
	@SerializedName("value")
	private String value;
	@SerializedName("description")
	private String description;
	@SerializedName("hidden")
	private boolean hidden;
	@SerializedName("encrypted")
	private boolean encrypted;
	@SerializedName("encryptedKeyID")
	private int encryptedKeyID;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSubmissionID() {
		return submissionID;
	}

	public void setSubmissionID(int submissionID) {
		this.submissionID = submissionID;
	}

	public int getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(int referenceType) {
		this.referenceType = referenceType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public int getEncryptedKeyID() {
		return encryptedKeyID;
	}

	public boolean isHighImportance() {
		return importance > IMPORTANCE_NORMAL;
	}

	public boolean isTextType() {
		return type == TYPE_TEXT;
	}

	public boolean isNumberType() {
		return type == TYPE_NUMBER;
	}

	// value as "yyyy-MM-dd"
	public boolean isDateType() {
		return type == TYPE_DATE;
	}

	// value as a decimal number with a dot, in euros
	public boolean isAmountType() {
		return type == TYPE_AMOUNT;
	}
}
