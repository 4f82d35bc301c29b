package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Folder of a restructured submission received from the server. Used by REST and Gson to map
 * received JSON, and stored in the Folder table. Its name and the names of its supporting
 * documents may come encrypted with the key named by encryptedKeyID.
 */
public class BoFolder implements Serializable {

	@SerializedName("ID")
	private String serverID;
	@SerializedName("name")
	private String name;
	@SerializedName("sequenceNo")
	private int sequenceNo;
	@SerializedName("timestamp")
	private long timestamp;
	@SerializedName("supportingDocument")
	private ArrayList<BoSupportingDocument> supportingDocuments = new ArrayList<>();
	@SerializedName("encrypted")
	private boolean encrypted;
	@SerializedName("encryptedKeyID")
	private int encryptedKeyID;
	private int id;
	private int submissionID;
	//list of metainformation objects related to the folder object
	private List<BoMetaInfo> metainfosList;
	// supporting documents by local id, while they are loaded from the database
	private HashMap<Integer, BoSupportingDocument> supportingDocumentsMap;
	// false for the virtual folder that groups a submission's own items before the server restructured it
	public boolean isRestructured;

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

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public List<BoSupportingDocument> getSupportingDocuments() {
		return supportingDocuments;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public int getEncryptedKeyID() {
		return encryptedKeyID;
	}

	public List<BoMetaInfo> getMetainfosList() {
		return metainfosList;
	}

	public void setMetainfosList(List<BoMetaInfo> metainfosList) {
		this.metainfosList = metainfosList;
	}

	public HashMap<Integer, BoSupportingDocument> getSupportingDocumentsMap() {
		return supportingDocumentsMap;
	}

	public void setSupportingDocumentsHashMap(HashMap<Integer, BoSupportingDocument> supportingDocumentsMap) {
		this.supportingDocumentsMap = supportingDocumentsMap;
	}
}
