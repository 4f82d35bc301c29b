package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing an encrypted key of a submission info. Encrypted metainfos and
 * folders name it by its id. aesKey and iv hold the decrypted key and IV; they are not part of the
 * JSON.
 */
public class BoEncryptedKey implements Serializable {
	@SerializedName("ID")
	private int id;
	@SerializedName("value")
	private String value;
	@SerializedName("initializationVector")
	private String initializationVector;
	private byte[] aesKey;
	private byte[] iv;

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public String getInitializationVector() {
		return initializationVector;
	}

	public byte[] getAesKey() {
		return aesKey;
	}

	public void setAesKey(byte[] aesKey) {
		this.aesKey = aesKey;
	}

	public byte[] getIv() {
		return iv;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}
}
