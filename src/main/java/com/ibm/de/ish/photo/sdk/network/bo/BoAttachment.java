package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing the Attachment schema of a message. The content comes as a zip
 * entry of the "getMessages" response named by contentId; it is saved to a file whose path is kept
 * in the Attachment table.
 */
public class BoAttachment implements Serializable {
	private int id;
	private int messageID;
	@SerializedName("contentId")
	private String contentId;
	@SerializedName("fileName")
	private String fileName;
	@SerializedName("contentType")
	private String contentType;
	private String contentPath;
	// memory only
	private byte[] content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
