/*
 * Records one action on a message as one of the three action constants, together with its time and
 * a correlation ID. The is-methods test the stored action against those constants.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

/**
 * The model class for the message status
 */
public class MessageStatus {
	public static final String BILL_PAID = "BILL_PAID";
	public static final String ARCHIVED = "ARCHIVED";
	public static final String RECEIVED = "RECEIVED";

	private long date;
	private String messageAction;
	private String correlationId;

	public String getMessageAction() {
		return messageAction;
	}

	public void setMessageAction(String messageAction) {
		this.messageAction = messageAction;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * These predicates call equals on the stored action, so setMessageAction must have stored a
	 * non-null value first or they throw NullPointerException; any string other than the three
	 * constants makes all of them false.
	 */
	public boolean isReceived() {
		return getMessageAction().equals(RECEIVED);
	}

	public boolean isArchived() {
		return getMessageAction().equals(ARCHIVED);
	}

	public boolean isBillPaid() {
		return getMessageAction().equals(BILL_PAID);
	}
}
