/*
 * Plain mutable bean whose fields are filled through the setters before the receipt is sent. No
 * method checks or converts a value, so an unset String reads null, a flag false and the code 0.
 * The dates are held as text, so any conversion to ISO 8601 must happen before setReceivedDate or
 * setReadDate is called.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

/**
 * Receipt for one message (or attachment) that the app sends to the server on the data confirm
 * topic: received and/or read, with the dates as ISO 8601 and the local processing result.
 */
public class Confirmation {

	private String providerId;
	private String clientId;
	private String messageId;
	private String attachmentId;
	/**
	 * Defaults to false, so a new receipt claims neither received nor read until setIsReceived or
	 * setIsRead is called.
	 */
	private boolean isReceived;
	private String receivedDate;
	private boolean isRead;
	private String readDate;
	/**
	 * Reads 0 when never set; the values it may take are not defined in this class.
	 */
	private int returnCode;
	private String returnMessage;

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * Named getIsReceived rather than isReceived, so JavaBeans introspection reports the property
	 * as isReceived, the same as the field.
	 */
	public boolean getIsReceived() {
		return isReceived;
	}

	public void setIsReceived(boolean isReceived) {
		this.isReceived = isReceived;
	}

	public String getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getReadDate() {
		return readDate;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}
}
