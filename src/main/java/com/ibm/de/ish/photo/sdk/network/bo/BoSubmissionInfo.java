package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * DTO object for information about submissions on the server. Contains the restructure information for a
 * submission and the metainfos. Might also contain encryption keys if metainfos are encrypted.
 */
public class BoSubmissionInfo implements Serializable {
	/**
	 * Server batch time as text; it is converted to local time only when a submission has to be
	 * recreated.
	 */
	@SerializedName("batchTS")
	private String timestamp;
	@SerializedName("batchCorrelationID")
	private String batchCorrelationID;
	@SerializedName("initialItem")
	private ArrayList<BoInitialItem> initialItems;
	@SerializedName("metaInfo")
	private ArrayList<BoMetaInfo> metaInfos;
	@SerializedName("restructureInfo")
	private BoRestructureInfoEx restructureInfo;
	/**
	 * May be null or empty. Encrypted metainfos and folders look up their key here by id.
	 */
	@SerializedName("encryptedKey")
	private ArrayList<BoEncryptedKey> encryptedKeys;

	public String getBatchCorrelationID() {
		return batchCorrelationID;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public ArrayList<BoInitialItem> getInitialItems() {
		return initialItems;
	}

	public BoRestructureInfoEx getRestructureInfo() {
		return restructureInfo;
	}

	public ArrayList<BoMetaInfo> getMetaInfos() {
		return metaInfos;
	}

	public ArrayList<BoEncryptedKey> getEncryptedKeys() {
		return encryptedKeys;
	}
}
