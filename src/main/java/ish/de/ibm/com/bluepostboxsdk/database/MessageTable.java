package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a singleton accessor for the Message table. Rows are addressed by _id, and providerID
 * plus messageID identify a message from outside.
 */
public class MessageTable extends DatabaseController implements
		DatabaseContract.ITableMessage {

	private static MessageTable instance;

	public static MessageTable getInstance() {
		if (instance == null)
			instance = new MessageTable();

		return instance;
	}

	/**
	 * Checks if a message with the same values as in message already exists in
	 * the DB and returns the answer
	 * 
	 * @param message
	 *            {@link Message} object to be check with in the DB
	 * @return boolean true if a message is found in the database, otherwise
	 *         false
	 */
	public boolean containsMessage(Message message) {
		boolean hasData = false;
		this.open();

		// Duplicates are detected on providerID and messageID only; clientID and receivedDataID
		// are not compared.
		String whereClause = StrUtils.getString(
				"providerID", " = ? AND ",
				"messageID", "= ?");
		Cursor cursor = null;

		try {
			cursor = database.query("Message", null, whereClause,
					new String[] { message.getProviderID(),
							message.getMessageID() }, null, null, null);
			// Any count above zero means the message is present.
			hasData = cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasData;
	}

	/**
	 * 
	 * inserts a {@link Message} into the DB
	 * @param message
	 *            {@link Message} object to be inserted in to the DB
	 */
	public void insertMessage(Message message) {
		ContentValues cv = getContentValues(message);
		this.open();
		try {
			database.insertOrThrow(this.getTableName(), null, cv);

			LoggingUtil.debug(TAG, "Insert new caption: " + message.getId());
		} catch (SQLException sqle) {
			LoggingUtil.error(
					TAG,
					"Exception while inserting new message: "
							+ message.getId());
			LoggingUtil.error(TAG, "Exception: " + sqle.getMessage());
			throw sqle;
		}
	}

	/***
	 * updates the message in the DB based on _id of the passed in message param
	 * @param message
	 *            {@link Message} object to be updated in the DB
	 */
	public void updateMessage(Message message) {
		ContentValues cv = this.getContentValues(message);
		this.open();
		// The id is written into the where text, so no selection arguments are passed.
		int rows = database
				.update(this.getTableName(),
						cv,
						StrUtils.getString(
								"_id",
								"=",
								message.getId()), null);

		LoggingUtil.debug(TAG, "updateMessage() with id " + message.getId()
				+ " affected rows:" + rows);
	}

	/**
	 * deletes the passed in message from the DB
	 *
	 * @param message
	 *            {@link Message} object to be deleted from the DB
	 */
	public void deleteMessage(Message message) {
		this.open();

		// Without setTransactionSuccessful, endTransaction rolls the delete back. The two calls
		// must stay in this order.
		database.beginTransaction();
		try {
			int affectedRows = database.delete(
					getTableName(),
					StrUtils.getString(
							"_id",
							"=",
							message.getId()), null);

			LoggingUtil.debug(TAG,
					" successfully removed " + affectedRows + " message");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * deletes all messages from received data that has a foreign key representation equal to the passed receivedDataId int
	 *
	 * @param receivedDataId
	 *            foreign key of the received data
	 */
	public void deleteAllMessageFromReceivedData(int receivedDataId) {
		this.open();

		database.beginTransaction();
		try {
			// Every message of the received data row goes in one statement; zero affected rows is
			// possible.
			int affectedRows = database
					.delete(getTableName(),
							StrUtils.getString(
									"receivedDataID",
									"=",
									receivedDataId), null);

			LoggingUtil.debug(TAG, "Successfully removed " + affectedRows
					+ "message");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * retrives a list of all messages from the Database
	 * @param isArchived boolean to determine if messages that are archived or already in the initial inbox list should be included
	 *
	 * @return a list of {@link Message} objects that satisfies the isArchived param condition
	 */
	public List<Message> getAllMessages(boolean isArchived) {
		List<Message> messages = new ArrayList<>();
		Cursor cursor = null;

		this.open();
		try {
			// The flag is stored as 1 or 0. true returns only archived rows, and false returns
			// only inbox rows. A row with NULL isArchived matches neither.
			cursor = database.query(
					getTableName(),
					null,
					StrUtils.getString(
							"isArchived",
							"=", isArchived ? 1 : 0), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					messages.add(getMessageFromCursor(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * retrives a single message from the Database by its id
	 *
	 * @param id _id of the message to search for
	 * @return a {@link Message} object of the message that satisfies the passed id param
	 */
	public Message getMessageByID(int id) {

		Message existingMessage = null;
		Cursor existingCursor = null;

		this.open();
		try {
			existingCursor = database
					.query("Message",
							null,
							StrUtils.getString(
									"_id", "=", id),
							null, null, null, null);

			if (existingCursor != null && existingCursor.moveToFirst()) {
				existingMessage = getMessageFromCursor(existingCursor);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (existingCursor != null) {
				existingCursor.close();
			}
		}

		return existingMessage;
	}

	/**
	 * verifys if a message has open TO DO related follow up actions
	 *
	 * @param contextID id used to search in the context
	 * @param providerID providerID of message to search for
	 *
	 * @return boolean true if message has open TO DO related follow up actions, false if not
	 */
	public boolean messageHasOpenToDos(String contextID, String providerID) {
		Cursor cursor = null;
		boolean hasData = false;

		// The value column holds encrypted text, so the literal "false" is encrypted first and
		// compared as stored text. Rows are only found if encrypting "false" yields the same text
		// that was stored.
		String encryptedValue = SecurityCore.getInstance().stringEncrypt(
				"false");
		this.open();
		StringBuilder query = new StringBuilder();

		// This searches AdditionalInfo, not Message. In LIKE, each "_" in the key prefix matches
		// any single character. The context id is bound twice because it is compared with both
		// contextRootID and contextID.
		query.append(" select distinct ")
				.append("_id")
				.append(" from ")
				.append("AdditionalInfo")
				.append(" WHERE ")
				.append("key")
				.append(" like '")
				.append("BP_FOLLOW_ON_COMPLETED_")
				.append("%' AND ")
				.append("value")
				.append(" = '").append(encryptedValue).append("' AND ")
				.append(" (")
				.append("contextRootID")
				.append(" = ?").append(" OR ")
				.append("contextID")
				.append(" = ?").append(")")
				.append(" AND ")
				.append("providerID")
				.append(" = ?");

		try {
			cursor = database.rawQuery(query.toString(), new String[] {
					String.valueOf(contextID), String.valueOf(contextID),
					String.valueOf(providerID) });
			hasData = cursor != null && cursor.getCount() > 0;

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasData;
	}

	/**
	 * verifys if a message contains additional info that can be used to create
	 * follow up actions
	 *
	 * @param contextID id used to search in the context
	 * @param providerID providerID of message to search for
	 *
	 * @return boolean true if message contains additional info needed to create follow up actions, false if not
	 */
	public boolean messageHasToDos(String contextID, String providerID) {
		Cursor cursor = null;
		boolean hasData = false;

		SecurityCore.getInstance().stringEncrypt(
				"false");
		this.open();
		StringBuilder query = new StringBuilder();

		// This is the same search as messageHasOpenToDos without the value condition, so any
		// follow-on key counts, whether completed or not.
		query.append(" select distinct ")
				.append("_id")
				.append(" from ")
				.append("AdditionalInfo")
				.append(" WHERE ")
				.append("key")
				.append(" like '")
				.append("BP_FOLLOW_ON_COMPLETED_")
				.append("%' AND ")
				.append(" (")
				.append("contextRootID")
				.append(" = ?").append(" OR ")
				.append("contextID")
				.append(" = ?").append(")")
				.append(" AND ")
				.append("providerID")
				.append(" = ?");

		try {
			cursor = database.rawQuery(query.toString(), new String[] {
					String.valueOf(contextID), String.valueOf(contextID),
					String.valueOf(providerID) });
			hasData = cursor != null && cursor.getCount() > 0;

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasData;
	}

	/**
	 * searches for a message in the DB by the providerID, messageID and clientID and returns it
	 *
	 * @param providerID providerID of message to search for
	 * @param messageID messageID of message to search for
	 * @param clientID clientID of message to search for
	 *
	 * @return {@link Message} that corresponds to the passed in params
	 */
	public Message getMessage(String providerID, String messageID,
			String clientID) {
		// The inner join drops messages whose receivedDataID has no ReceivedData row. The
		// arguments must follow the placeholder order: messageID, providerID, clientID.
		String sqlQuery = "SELECT t1.* FROM "
				+ "Message"
				+ " t1 INNER JOIN "
				+ "ReceivedData"
				+ " t2 ON t1."
				+ "receivedDataID"
				+ " = t2."
				+ "_id"
				+ " WHERE "
				+ "messageID"
				+ " =?"
				+ " AND t1."
				+ "providerID"
				+ " =?"
				+ " AND t1."
				+ "clientID"
				+ " =?";
		Cursor cursor = null;
		Message message = null;

		this.open();
		try {
			cursor = database.rawQuery(sqlQuery, new String[] {
					String.valueOf(messageID), String.valueOf(providerID),
					String.valueOf(clientID) });

			// With several matches only the first row is returned; with none the result is null.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				message = getMessageFromCursor(cursor);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return message;
	}

	/**
	 * searches messages by subject, short and long description
	 *
	 * @param search search string that message should contain
	 * @param isArchived archived state the message should have, when null then does not check on that
	 *
	 * @return List of {@link Message} that contains the search or empty if none found
	 */
	public List<Message> getMessagesBySearch(String search,
			Boolean isArchived) {
		List<Message> messages = new ArrayList<>();
		// A null or empty search returns an empty list without querying, rather than matching
		// every message.
		if (StrUtils.isNullOrEmpty(search)) {
			return messages;
		}

		// With an archive filter, the opening parenthesis is carried here and closed after the
		// last condition. The result is "isArchived=1 AND (... OR ... OR ...)", so the ORs cannot
		// bypass the archive condition. Both parts must be added or dropped together.
		String isArchivedWhere = "";
		if (isArchived != null) {
			isArchivedWhere = StrUtils.getString(
					"isArchived", "=",
					isArchived ? 1 : 0, " AND (");
		}

		// Both sides are uppercased to make the match case-insensitive. For example, "inv" becomes
		// the pattern "%INV%". A % or _ inside the search text acts as a wildcard. longDescription
		// is stored encrypted, so it is decrypted and matched as plain text, without wildcards,
		// after the query.
		String pattern = "%" + search.toUpperCase() + "%";

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT *, (UPPER(subject) LIKE ? OR UPPER(shortDescription) LIKE ?) AS textMatch FROM ");
		sb.append(getTableName());
		sb.append(" WHERE ");
		sb.append(isArchivedWhere);
		sb.append("UPPER(");
		sb.append("subject");
		sb.append(") LIKE ?");
		sb.append(" OR UPPER(");
		sb.append("shortDescription");
		sb.append(") LIKE ?");
		sb.append(" OR ");
		sb.append("longDescription");
		sb.append(" IS NOT NULL");
		if (isArchived != null) {
			sb.append(")");
		}
		String query = sb.toString();

		Cursor cursor = null;

		this.open();
		try {

			cursor = database.rawQuery(query, new String[] { pattern, pattern, pattern, pattern });
			LoggingUtil.debug(TAG, " .getMessagesBySearch() cursor count: "
					+ cursor.getCount() + " query:" + query);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Message message = getMessageFromCursor(cursor);
					if (cursor.getInt(cursor.getColumnIndexOrThrow("textMatch")) != 0
							|| (message.getLongDescription() != null && message
									.getLongDescription().toUpperCase()
									.contains(search.toUpperCase()))) {
						messages.add(message);
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			throw e;
		} finally {
			cursor.close();
		}
		return messages;
	}

	/**
	 * updates an existing messages archive status and archive date representation in the DB
	 * @param message message that effected
	 * @param isArchived true when message should be archived, false when message should be moved to the initial inbox (from archive inbox)
     * @param archivedDate archived date
	 */
	public void updateIsArchivedStatus(Message message, boolean isArchived,
			String archivedDate) {

		// The whole row is rewritten from the object, then the archive fields override it. The
		// restoring flag is always cleared.
		ContentValues cv = getContentValues(message);
		this.open();
		cv.put("isArchived", isArchived);
		cv.put("archivedDate",
				archivedDate);
		cv.put("isRestoringFromArchive", false);

		database.update(getTableName(), cv, StrUtils.getString(
				"_id", "=", message.getId()), null);

		LoggingUtil.debug(TAG, ".updateIsArchivedStatus() for message with id: " + message.getId());
	}

	/**
	 * updates an existing messages IsRestoringFromArchive status from the DB
	 * @param message message that effected
	 * @param isRestoringFromArchive true when message should be "marked" as got from restoring function (from archived inbox )
	 */
	public void updateIsRestoringFromArchive(Message message,
			boolean isRestoringFromArchive) {
		// The whole row is rewritten from the object, with only the restoring flag overridden.
		ContentValues cv = getContentValues(message);
		this.open();
		cv.put("isRestoringFromArchive",
				isRestoringFromArchive);

		database.update(getTableName(), cv, StrUtils.getString(
				"_id", "=", message.getId()), null);

		LoggingUtil.debug(TAG, ".updateIsRestoringFromArchive() for message with id: " + message.getId());
	}

	/**
	 * updates an existing messages IsRestoringFromArchive status from the DB
	 * @param message message that effected
	 * @param isRestoringFromArchive true when message should be "marked" as got from restoring function (from archived inbox )
     */
	public void markMessageAsRestoringFromArchive(Message message, boolean isRestoringFromArchive) {
		ContentValues cv = getContentValues(message);
		this.open();
		cv.put("isRestoringFromArchive",
				isRestoringFromArchive);

		database.update(getTableName(), cv, StrUtils.getString(
				"_id", "=", message.getId()), null);

		LoggingUtil.debug(TAG, ".markMessageAsRestoringFromArchive() for message with id: "
				+ message.getId());
	}

	/**
	 * updates an existing messages is read and read date status from the DB
     * @param messageID id of the message that is read
     * @return boolean true if message was successfully marked as read
     */
	public boolean markMessageAsRead(int messageID) {
		// Only isRead and readDate are written, with the current time as read date. The method
		// returns true only when exactly one row matched the id.
		ContentValues cv = new ContentValues();
		this.open();
		cv.put("isRead", true);
		cv.put("readDate",
				DateUtils.getNowDateAsString());

		int rows = database.update(getTableName(), cv, StrUtils.getString(
				"_id", "=", messageID), null);
		LoggingUtil.debug(TAG, ".markMessageAsRead() for message with id:"
				+ messageID + " affected rows:" + rows);

		return rows == 1;
	}

	/**
	 * updates an existing messages is read and read date status from the DB
	 * @param message message that should be updated
	 * @param readDate read date as a string value
	 */
	public void updateIsReadStatus(Message message, String readDate) {
		// The whole row is rewritten. The readDate argument replaces whatever date the object
		// carries.
		ContentValues cv = this.getContentValues(message);
		this.open();
		cv.put("isRead", true);
		cv.put("readDate", readDate);
		database.update(getTableName(), cv,
				StrUtils.getString("_id", "=",
						message.getId()), null);

		LoggingUtil.debug(TAG, "updateIsReadStatus() for message with id: "
				+ message.getId());
	}

	/**
	 * converts a cursor object to a Message object
	 * @param messageCursor cursor of the message that should be converted to a regular {@link Message} object
	 */
	public Message getMessageFromCursor(Cursor messageCursor) {

		Message returnMessage = new Message();

		int messageRefId = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("_id"));
		int receivedDataID = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("receivedDataID"));
		String messageID = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("messageID"));
		String clientID = messageCursor.getString(messageCursor
				.getColumnIndexOrThrow("clientID"));
		String providerID = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("providerID"));
		// sentDate is read back as text and parsed to a long.
		long sentDate = NumberUtils
				.getLongFromString(messageCursor
						.getString(messageCursor
								.getColumnIndexOrThrow("sentDate")));

		String subject = messageCursor.getString(messageCursor
				.getColumnIndexOrThrow("subject"));
		String shortDescription = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("shortDescription"));
		String longDescription = SecurityCore.getInstance().stringDecrypt(
				messageCursor.getString(messageCursor
						.getColumnIndexOrThrow("longDescription")));
		int messageType = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("messageType"));

		String icon = messageCursor.getString(messageCursor
				.getColumnIndexOrThrow("icon"));
		int iconType = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("iconType"));
		int importance = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("importance"));
		String expiryDate = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("expiryDate"));

		String contextID = messageCursor.getString(messageCursor
				.getColumnIndexOrThrow("contextID"));
		int contextType = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("contextType"));
		String contextRootID = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("contextRootID"));
		int contextRootType = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("contextRootType"));

		// Flags are stored as integers: any nonzero value reads as true, and NULL reads as 0, so
		// false.
		boolean isRead = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("isRead")) != 0;
		boolean isArchived = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("isArchived")) != 0;
		boolean isRestoringFromArchive = messageCursor
				.getInt(messageCursor
						.getColumnIndexOrThrow("isRestoringFromArchive")) != 0;
		long receivedDate = messageCursor
				.getLong(messageCursor
						.getColumnIndexOrThrow("receivedDate"));
		String readDate = messageCursor.getString(messageCursor
				.getColumnIndexOrThrow("readDate"));
		String archivedDate = messageCursor
				.getString(messageCursor
						.getColumnIndexOrThrow("archivedDate"));

		returnMessage.setId(messageRefId);
		returnMessage.setReceivedDataID(receivedDataID);
		returnMessage.setMessageID(messageID);
		returnMessage.setClientID(clientID);
		returnMessage.setProviderID(providerID);
		returnMessage.setSentDate(sentDate);
		returnMessage.setSubject(subject);
		returnMessage.setShortDescription(shortDescription);
		returnMessage.setLongDescription(longDescription);
		returnMessage.setMessageType(messageType);

		returnMessage.setIcon(icon);
		returnMessage.setIconType(iconType);
		returnMessage.setImportance(importance);
		returnMessage.setExpiryDate(expiryDate);

		returnMessage.setContextID(contextID);
		returnMessage.setContextType(contextType);
		returnMessage.setContextRootID(contextRootID);
		returnMessage.setContextRootType(contextRootType);

		returnMessage.setIsRead(isRead);
		returnMessage.setReadDate(readDate);
		returnMessage.setIsArchived(isArchived);
		returnMessage.setRestoringFromArchive(isRestoringFromArchive);
		returnMessage.setArchivedDate(archivedDate);

		returnMessage.setReceivedDate(receivedDate);

		return returnMessage;
	}

	/**
	 * converts a Message object to a ContentValues object
	 * @param message message to convert
	 * @return ContentValues
	 */
	public ContentValues getContentValues(Message message) {

		// _id is not included, so updates never change the key and inserts get a generated id.
		ContentValues cv = new ContentValues();

		cv.put("receivedDataID",
				message.getReceivedDataID());
		cv.put("messageID",
				message.getMessageID());
		cv.put("clientID",
				message.getClientID());
		cv.put("providerID",
				message.getProviderID());
		cv.put("sentDate",
				message.getSentDate());

		cv.put("subject",
				message.getSubject());
		cv.put("shortDescription",
				message.getShortDescription());
		// longDescription is stored encrypted, and getMessageFromCursor decrypts it on read. Both
		// directions must use the same SecurityCore.
		cv.put("longDescription",
				SecurityCore.getInstance().stringEncrypt(
						message.getLongDescription()));

		cv.put("messageType",
				message.getMessageType());

		cv.put("icon",
				message.getIcon());
		cv.put("iconType",
				message.getIconType());
		cv.put("importance",
				message.getImportance());
		cv.put("expiryDate",
				message.getExpiryDate());

		cv.put("contextID",
				message.getContextID());
		cv.put("contextType",
				message.getContextType());
		cv.put("contextRootID",
				message.getContextRootID());
		cv.put("contextRootType",
				message.getContextRootType());

		// Nullable flags and dates are only put when set. An update then keeps the stored column
		// value instead of writing NULL.
		if (message.getIsRead() != null) {
			cv.put("isRead",
					message.getIsRead());
		}

		if (message.getIsArchived() != null) {
			cv.put("isArchived",
					message.getIsArchived());
		}
		if (message.getReadDate() != null) {
			cv.put("readDate",
					message.getReadDate());
		}

		cv.put("isRestoringFromArchive",
				message.getIsRestoringFromArchive());

		if (message.getArchivedDate() != null) {
			cv.put("archivedDate",
					message.getArchivedDate());
		}

		cv.put("receivedDate",
				message.getReceivedDate());

		return cv;
	}
	
	private MessageTable() {
		super();
	}

	private final static String TAG = MessageTable.class.getName();

	@Override
	protected String getTableName() {
		return  "Message";
	}
}
