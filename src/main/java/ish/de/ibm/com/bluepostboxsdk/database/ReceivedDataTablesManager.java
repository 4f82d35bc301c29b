/*
 * Stores received postbox data in the local SQLite database and reads it back, as one singleton
 * whose public instance methods are synchronized on it. insertReceivedData and insertServerData
 * unwrap the RSA-encrypted session key with the app private key and insert the envelope row. They
 * then decrypt and write each message with its attachments in that message's own transaction, and
 * insert or update the additional infos, folding the per-item results into one InsertDataStatus.
 * getMessages and getMessagesCount build one SQL join of a filtered, sorted and paged Message
 * subquery with attachments and open follow-on infos, then merge the joined rows in memory.
 * restoreArchivedData refills the attachment content of a message that is already stored. Direct
 * SQL uses the database field inherited from DatabaseController, and the private insert helpers
 * rely on their callers having called open() first.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import ish.de.ibm.com.bluepostboxsdk.client.query.MessagesQueryParameters;
import ish.de.ibm.com.bluepostboxsdk.client.query.SortTerm;
import ish.de.ibm.com.bluepostboxsdk.client.query.TimeInterval;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Confirmation;
import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Caption;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.Node;
import ish.de.ibm.com.bluepostboxsdk.model.document.ReceivedData;
import ish.de.ibm.com.bluepostboxsdk.model.document.ServerData;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoRestoreArchivedDataResponse;
import ish.de.ibm.com.bluepostboxsdk.network.manager.InsertDataStatus;
import ish.de.ibm.com.bluepostboxsdk.network.manager.InsertReceivedDataResponse;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.FileUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.FollowOnUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.nio.charset.Charset;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReceivedDataTablesManager extends DatabaseController {

	private static final String TAG = ReceivedDataTablesManager.class.getName();

	/**
	 * Lazily created singleton; only getInstance assigns it.
	 */
	private static ReceivedDataTablesManager instance;

	/**
	 * Private, so getInstance is the only way to obtain the manager.
	 */
	private ReceivedDataTablesManager() {
	}

	/**
	 * Synchronized on the class, so two threads calling at the same moment cannot each create an
	 * instance; later calls return the same object.
	 */
	public static synchronized ReceivedDataTablesManager getInstance() {
		if (instance == null) {
			instance = new ReceivedDataTablesManager();
		}
		return instance;
	}

	/**
	 * Returns null: the queries here name their tables directly or take them from per-table
	 * singletons such as MessageTable and AttachmentTable.
	 */
	@Override
	protected String getTableName() {
		return null;
	}

	/**
	 * Runs the joined query from getMessagesQuery and turns its rows into Message objects with
	 * their attachments. The join yields one row per message, attachment and matching open
	 * follow-on info, so rows are merged by message row id and, within each message, by attachment
	 * row id. For example, a message with two attachments and one open info arrives as two rows
	 * and leaves as one Message holding two attachments. The LinkedHashMap keeps SQL order for the
	 * result list.
	 */
	public synchronized List<Message> getMessages(
			MessagesQueryParameters messagesQueryParameters) {
		Map<Integer, Message> messagesMap = new LinkedHashMap<Integer, Message>();
		String query = getMessagesQuery(messagesQueryParameters, "MsgRowID",
				"AttachmentRowID");

		// Provider lookups cached by provider id; filled only when sorting by provider name, so
		// each provider is read once.
		LinkedHashMap<String, Provider> providersMap = new LinkedHashMap<String, Provider>();
		LoggingUtil.debug(TAG, " .getMessages() execute query "
				+ query.toString());
		open();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, null);
			LoggingUtil.debug(TAG, ".getMessages() query result nr items:"
					+ String.valueOf(cursor.getCount()));
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// m.* and a.* both contain _ID and messageID, so the message fields are read
					// from the aliases set in getMessagesQuery rather than from ambiguous plain
					// names.
					int columnMessageRowId = cursor
							.getInt(cursor
									.getColumnIndexOrThrow("MsgRowID"));
					// The code treats a null result as a NULL column, meaning the LEFT JOIN found
					// no attachment for this row.
					Integer columnAttachmentRowId = getColumnIntValue(cursor,
							"AttachmentRowID");
					Integer hasOpenTodos = getColumnIntValue(cursor,
							"colAdditionalInfoId");

					// A non-null info id means at least one open follow-on matched this message.
					// All rows of one message share that outcome, because the info join does not
					// depend on the attachment.
					boolean hasOpenToDos = false;
					if (hasOpenTodos != null) {
						hasOpenToDos = true;
					}
					// The open-to-do filter runs here in memory, after LIMIT/OFFSET was applied in
					// SQL, so a filtered page can hold fewer messages than the page size. A null
					// parameter object or a null getHasOpenToDos keeps every row.
					if ((messagesQueryParameters == null || messagesQueryParameters
							.getHasOpenToDos() == null)
							|| hasOpenToDos == messagesQueryParameters
									.getHasOpenToDos().booleanValue()) {

						// Only the first row of a message builds it; later rows of the same
						// message only add attachments.
						Message message = messagesMap.get(columnMessageRowId);
						if (message == null) {
							message = MessageTable.getInstance()
									.getMessageFromCursor(cursor);
							message.setId(columnMessageRowId);
							// set provider id
							message.setProviderID(cursor
									.getString(cursor
											.getColumnIndexOrThrow("msgProviderId")));
							// isRead is stored as an integer; any non-zero value counts as read.
							message.setIsRead(cursor.getInt(cursor
									.getColumnIndexOrThrow("msg_isRead")) == 0 ? false
									: true);
							message.setMessageID(cursor.getString(cursor
									.getColumnIndexOrThrow("msg_messageId")));
							message.setHasOpenToDos(hasOpenToDos);
							// Whether the message has any to-dos at all is a separate lookup per
							// message, independent of the open-only join.
							message.setHasToDos(MessageTable.getInstance()
									.messageHasToDos(message.getMessageID(),
											message.getProviderID()));
							message.setReceivedDate(cursor.getLong(cursor
									.getColumnIndexOrThrow("msg_receivedDate")));
							message.setReadDate(cursor.getString(cursor
									.getColumnIndexOrThrow("msg_readDate")));
							messagesMap.put(columnMessageRowId, message);
							if (messagesQueryParameters != null
									&& messagesQueryParameters.getSortTerm() == SortTerm.ProviderName
									&& !providersMap.containsKey(message
											.getProviderID())) {
								providersMap.put(message.getProviderID(),
										ProvidersTable.getInstance()
												.getProviderById(
														message.getProviderID()));
							}
						}
						if (columnAttachmentRowId != null) {
							Attachment attachment = message
									.getAttachmentTableMap().get(
											columnAttachmentRowId);
							// Attachments are keyed by row id, so an attachment row repeated once
							// per matching open info is added only once.
							if (attachment == null) {
								attachment = AttachmentTable.getInstance()
										.getAttachmentFromCursor(cursor);
								attachment.setId(columnAttachmentRowId);
								message.getAttachmentTableMap().put(
										columnAttachmentRowId, attachment);
							}
						}

					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// With SortTerm.ProviderName the SQL has no ORDER BY, so the order comes only from this
		// in-memory sort.
		List<Message> msgList = new ArrayList<Message>(messagesMap.values());
		if (messagesQueryParameters != null
				&& messagesQueryParameters.getSortTerm() == SortTerm.ProviderName) {
			// Compares provider display names case-insensitively; providers not found count as the
			// empty string and sort first. Collections.sort is stable, so messages of one provider
			// keep query order. With paging, only the messages of the current page are sorted.
			Collections.sort(msgList, new Comparator<Message>() {
				@Override
				public int compare(Message msg1, Message msg2) {
					return getProviderName(msg1, providersMap)
							.compareToIgnoreCase(
									getProviderName(msg2, providersMap));
				}
			});
		}
		return msgList;
	}

	/**
	 * Returns the provider's display name, or the empty string when the message, the map or the
	 * provider entry is null; the comparator needs a non-null name from getDisplayName.
	 */
	private String getProviderName(Message message,
			LinkedHashMap<String, Provider> providersMap) {
		String providerName = "";
		if (message != null && providersMap != null) {
			Provider provider = providersMap.get(message.getProviderID());
			if (provider != null) {
				providerName = provider.getDisplayName();
			}
		}
		return providerName;
	}

	/**
	 * Counts the distinct messages that getMessages would return for the same parameters, using
	 * the same open-to-do filter. Because it reuses getMessagesQuery, a page size in the
	 * parameters also limits the count to one page.
	 */
	public synchronized int getMessagesCount(
			MessagesQueryParameters messagesQueryParameters) {

		String query = getMessagesQuery(messagesQueryParameters, "MsgRowID",
				"AttachmentRowID");

		LoggingUtil.debug(TAG, " .getMessages() execute query "
				+ query.toString());
		open();
		int messagesCount = 0;

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0) {
				// Each message is counted once, applying the same open-to-do filter as getMessages.
				Set<Integer> messageRowIds = new HashSet<Integer>();
				cursor.moveToFirst();
				do {
					Integer hasOpenTodos = getColumnIntValue(cursor,
							"colAdditionalInfoId");
					if (messagesQueryParameters == null
							|| messagesQueryParameters.getHasOpenToDos() == null
							|| (hasOpenTodos != null) == messagesQueryParameters
									.getHasOpenToDos().booleanValue()) {
						// The set of row ids collapses the several joined rows of one message into
						// a single count.
						messageRowIds.add(cursor.getInt(cursor
								.getColumnIndexOrThrow("MsgRowID")));
					}
				} while (cursor.moveToNext());
				messagesCount = messageRowIds.size();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		LoggingUtil.debug(TAG, ".getMessagesCount() query result nr items:"
				+ String.valueOf(messagesCount));
		return messagesCount;
	}

	/**
	 * Builds the SQL string; the two alias arguments name the message and attachment _ID columns
	 * that the read loops look up.
	 */
	private synchronized String getMessagesQuery(
			MessagesQueryParameters messagesParameters, String messageRowIDAs,
			String attachmentRowIDAs) {
		String pagingClause = getPaginationClause(messagesParameters);
		String filterClause = getFilterClause(messagesParameters);

		// AdditionalInfo.value is compared with stringEncrypt("false"), so only rows whose stored
		// value equals that exact encrypted text count as open follow-ons.
		String strFalse = SecurityCore.getInstance().stringEncrypt("false");

		// Filter, sort and paging sit inside the subquery, so LIMIT counts messages, not joined
		// rows: LIMIT 10 yields ten messages even if each has several attachments. The outer query
		// adds attachment rows and any AdditionalInfo whose key starts with
		// BP_FOLLOW_ON_COMPLETED_ and that matches the message by contextRootID or contextID, and
		// by provider.
		String query = "SELECT m.*,m._ID as "
				+ messageRowIDAs
				+ ",m.isRead as msg_isRead,m.messageID as msg_messageId,m.providerID as msgProviderId,m.receivedDate as msg_receivedDate,m.readDate as msg_readDate"
				+ ",a.*,a._ID as "
				+ attachmentRowIDAs
				+ ",ai.colAdditionalInfoId as colAdditionalInfoId"
				+ " FROM  (SELECT msg.* FROM Message msg"
				+ filterClause
				+ getSortByClause(messagesParameters)
				+ pagingClause
				+ ") m LEFT JOIN Attachment a on m._id = a.messageID"
				+ " LEFT JOIN  ( select distinct _id as colAdditionalInfoId,contextRootID ,contextID ,providerID from AdditionalInfo"
				+ " WHERE key like 'BP_FOLLOW_ON_COMPLETED_%' AND value = '"
				+ strFalse
				+ "') ai on (m.messageID = ai.contextRootID OR m.messageID = ai.contextID)"
				+ " AND m.providerID = ai.providerID";
		return query;
	}

	/**
	 * Returns an ORDER BY for the inner Message query, newest first (DESC). Null parameters,
	 * SortTerm.None and ProviderName give an empty string.
	 */
	private String getSortByClause(MessagesQueryParameters parameters) {
		String pagingClause = "";
		if (parameters != null && parameters.getSortTerm() != SortTerm.None) {
			StringBuilder builder = new StringBuilder();
			String columnName = "";
			switch (parameters.getSortTerm()) {
			case DocumentType:
				columnName = "messageType";
				break;
			case ProviderName:
				// sorted in memory by provider display name
				break;
			case SentDate:
				columnName = "sentDate";
				break;
			}
			// An empty column name, as for ProviderName or any term not handled by the switch,
			// adds no ORDER BY.
			if (!StrUtils.isNullOrEmpty(columnName)) {
				builder.append(" ORDER BY msg.").append(columnName)
						.append(" DESC ");
			}
			pagingClause = builder.toString();
		}
		return pagingClause;
	}

	/**
	 * Always starts with the isArchived condition, so the clause is never empty and every later
	 * condition can begin with AND.
	 */
	private synchronized String getFilterClause(
			MessagesQueryParameters messagesQueryParameters) {
		StringBuilder builder = new StringBuilder();
		boolean isArchived = (messagesQueryParameters != null && messagesQueryParameters
				.getIsArhived());
		StringBuilder providers = new StringBuilder();
		if (messagesQueryParameters != null
				&& messagesQueryParameters.getProvidersIds() != null
				&& messagesQueryParameters.getProvidersIds().size() > 0) {
			// Builds a parenthesised list of literals; for example, ids a and O'B give
			// ('a','O''B'). A null id is appended by StringBuilder as the text null, quoted like
			// the others.
			providers.append("(");
			for (String providerId : messagesQueryParameters.getProvidersIds()) {
				// escape quotes so the id cannot break out of the SQL literal
				providers.append("'")
						.append(providerId != null ? providerId.replace("'", "''") : null)
						.append("',");
			}
			// Drops the comma after the last literal; the loop ran at least once because the list
			// size was checked above.
			providers.deleteCharAt(providers.length() - 1);
			providers.append(")");
		}
		builder.append(" where msg.").append("isArchived")
				.append(" = ").append(isArchived == true ? 1 : 0);
		// A null or empty provider list adds no provider condition, so messages from all providers
		// match.
		if (!StrUtils.isNullOrEmpty(providers.toString())) {
			builder.append(" AND msg.").append("providerID")
					.append(" IN ").append(providers.toString());
		}

		// A null getIsRead means read and unread messages both match.
		if (messagesQueryParameters != null
				&& messagesQueryParameters.getIsRead() != null) {
			builder.append(" AND msg.").append("isRead")
					.append(" = ")
					.append(messagesQueryParameters.getIsRead() ? 1 : 0);
		}

		if (messagesQueryParameters != null
				&& messagesQueryParameters.getTimeInterval() != TimeInterval.None) {
			// interval is in seconds, and sentDate is divided by 1000, so sentDate is treated as
			// milliseconds. LAST30DAYS gives 2592000, LAST3MONTHS 7776000 (three 30-day months)
			// and LAST6MONTHS 15552000; each fits in int before widening to long. sentDate/1000 +
			// interval - now >= 0 keeps messages sent no earlier than interval seconds before now.
			long interval = 0;
			switch (messagesQueryParameters.getTimeInterval()) {
			case LAST30DAYS:
				interval = 30 * 24 * 60 * 60;
				break;
			case LAST3MONTHS:
				interval = 30 * 24 * 60 * 60 * 3;
				break;
			case LAST6MONTHS:
				interval = 30 * 24 * 60 * 60 * 6;
				break;
			}
			// The current time is written into the SQL text, so the window is measured from the
			// moment this query string was built.
			builder.append(" AND (msg.").append("sentDate")
					.append("/1000 + ").append(interval).append("-")
					.append(System.currentTimeMillis() / 1000)
					.append(")>=0 ");

		}
		return builder.toString();
	}

	/**
	 * A page size of -1 means no paging. Otherwise the offset is pageIndex times pageSize with a
	 * zero-based index: pageSize 20 and pageIndex 2 give LIMIT 20 OFFSET 40, that is messages 41
	 * to 60.
	 */
	private String getPaginationClause(
			MessagesQueryParameters messagesQueryParameters) {
		String pagingClause = "";
		// apply paging clause if necessary
		if (messagesQueryParameters != null
				&& messagesQueryParameters.getPageSize() != -1) {
			pagingClause = " LIMIT "
					+ messagesQueryParameters.getPageSize()
					+ " OFFSET "
					+ (messagesQueryParameters.getPageIndex() * messagesQueryParameters
							.getPageSize());
		}
		return pagingClause;
	}

	/**
	 * Stores one received packet with its messages and additional infos, returning the overall
	 * status and the confirmations that insertMessages fills. A null argument returns SUCCESS with
	 * no confirmations. INCOMPLETE takes precedence over COMPLETE_WITH_ERRORS, which takes
	 * precedence over SUCCESS. FAIL comes only from a failed envelope insert or an exception
	 * reaching this method.
	 */
	public synchronized InsertReceivedDataResponse insertReceivedData(
			ReceivedData receivedData) {
		InsertReceivedDataResponse response = new InsertReceivedDataResponse();
		response.setStatus(InsertDataStatus.SUCCESS);

		if (receivedData != null) {
			try {
				// The session key arrives RSA-encrypted for this app's key pair of provider and
				// client; every later field decryption uses the unwrapped bytes.
				RSAPrivateKey privateKey = KeysHandler.getInstance()
						.getAppPrivateKey(receivedData.getProviderID(),
								receivedData.getClientID(), null);
				byte[] decryptedSessionKey = SecurityCore.getInstance()
						.byteDecryptRSA(receivedData.getSessionKey(),
								privateKey);
				// The envelope row is written with the Base64 of the decrypted session key in
				// place of the encrypted one.
				receivedData.setSessionKey(SecurityUtils.toBase64(decryptedSessionKey));
				open();
				long receivedDataId = database.insert(ReceivedDataTable
						.getInstance().getTableName(), null, ReceivedDataTable
						.getInstance().getContentValues(receivedData));
				// database.insert returns -1 on failure rather than throwing, and in that case no
				// message is inserted.
				if (receivedDataId == -1) {
					response.setStatus(InsertDataStatus.FAIL);
				} else {
					receivedData.setId((int) receivedDataId);
					// Messages are inserted before additional infos; both link to receivedDataId.
					InsertDataStatus messageInsertionStatus = insertMessages(
							receivedData, receivedData.getMessages(),
							decryptedSessionKey, response.getConfirmations());
					InsertDataStatus additionalInfoInsertionStatus = insertOrUpdateAdditionInfo(
							receivedDataId, receivedData.getProviderID(),
							receivedData.getClientID(),
							receivedData.getAdditionalInfos(),
							decryptedSessionKey);

					// Flags are recomputed after the additional infos are written, because open
					// and existing to-dos are read from those rows. Entries can be null because
					// insertMessages nulls messages that failed to insert; messages already stored
					// were removed from the list.
					if (receivedData.getMessages() != null
							&& receivedData.getMessages().size() > 0) {
						for (Message message : receivedData.getMessages()) {
							if (message == null) {
								continue;
							}
							message.setHasOpenToDos(MessageTable.getInstance()
									.messageHasOpenToDos(
											message.getMessageID(),
											message.getProviderID()));
							message.setHasToDos(MessageTable.getInstance()
									.messageHasToDos(message.getMessageID(),
											message.getProviderID()));
						}
					}
					if (messageInsertionStatus == InsertDataStatus.INCOMPLETE
							|| additionalInfoInsertionStatus == InsertDataStatus.INCOMPLETE) {
						response.setStatus(InsertDataStatus.INCOMPLETE);
					} else if (messageInsertionStatus == InsertDataStatus.COMPLETE_WITH_ERRORS
							|| additionalInfoInsertionStatus == InsertDataStatus.COMPLETE_WITH_ERRORS) {
						response.setStatus(InsertDataStatus.COMPLETE_WITH_ERRORS);
					}
				}
			} catch (Exception e) {
				// A password-required error, for example while getting the private key, yields
				// INCOMPLETE; any other exception yields FAIL. Rows committed before the exception
				// stay in the database.
				if (BluePostBoxError.isPasswordRequiredError(e)) {
					response.setStatus(InsertDataStatus.INCOMPLETE);
				} else {
					response.setStatus(InsertDataStatus.FAIL);
				}
				LoggingUtil.error(TAG, ".insertReceivedData error "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * Same flow as insertReceivedData for data coming from the server, but without confirmations.
	 * The envelope goes into ReceivedDataTable's table using ServerDataTable's column values, and
	 * messages go through insertServerMessages.
	 */
	public synchronized InsertDataStatus insertServerData(ServerData serverData) {
		InsertDataStatus insertDataStatus = InsertDataStatus.SUCCESS;

		if (serverData != null) {
			try {
				RSAPrivateKey privateKey = KeysHandler.getInstance()
						.getAppPrivateKey(serverData.getProviderID(),
								serverData.getClientID(), null);
				byte[] decryptedSessionKey = SecurityCore.getInstance()
						.byteDecryptRSA(serverData.getSessionKey(), privateKey);
				serverData.setSessionKey(SecurityUtils.toBase64(decryptedSessionKey));
				open();
				long receivedDataId = database.insert(ReceivedDataTable
						.getInstance().getTableName(), null, ServerDataTable
						.getInstance().getContentValues(serverData));

				if (receivedDataId == -1) {
					insertDataStatus = InsertDataStatus.FAIL;
				} else {
					serverData.setId((int) receivedDataId);
					InsertDataStatus messageInsertionStatus = insertServerMessages(
							serverData, serverData.getMessages(),
							decryptedSessionKey);
					InsertDataStatus additionalInfoInsertionStatus = insertOrUpdateAdditionInfo(
							receivedDataId, serverData.getProviderID(),
							serverData.getClientID(),
							serverData.getAdditionalInfos(),
							decryptedSessionKey);
					// Null entries are messages that insertServerMessages replaced after a
					// non-password failure.
					if (serverData.getMessages() != null) {
						for (Message message : serverData.getMessages()) {
							if (message == null) {
								continue;
							}
							message.setHasOpenToDos(MessageTable.getInstance()
									.messageHasOpenToDos(message.getMessageID(),
											message.getProviderID()));
							message.setHasToDos(MessageTable.getInstance()
									.messageHasToDos(message.getMessageID(),
											message.getProviderID()));
						}
					}

					// Uses the same status precedence as insertReceivedData.
					if (messageInsertionStatus == InsertDataStatus.INCOMPLETE
							|| additionalInfoInsertionStatus == InsertDataStatus.INCOMPLETE) {
						insertDataStatus = InsertDataStatus.INCOMPLETE;
					} else if (messageInsertionStatus == InsertDataStatus.COMPLETE_WITH_ERRORS
							|| additionalInfoInsertionStatus == InsertDataStatus.COMPLETE_WITH_ERRORS) {
						insertDataStatus = InsertDataStatus.COMPLETE_WITH_ERRORS;
					}
				}
			} catch (Exception e) {
				if (BluePostBoxError.isPasswordRequiredError(e)) {
					insertDataStatus = InsertDataStatus.INCOMPLETE;
				} else {
					insertDataStatus = InsertDataStatus.FAIL;
				}
				LoggingUtil.error(TAG, ".insertServerData error "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		return insertDataStatus;
	}

	/**
	 * Inserts all nodes in one transaction through a single compiled statement, binding each value
	 * as its String.valueOf text in the column order above. If any insert throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls back every node of this call.
	 * Needs open() to have been called.
	 */
	private synchronized void insertNodes(long receivedDataId,
			ArrayList<Node> nodes) throws SQLException {
		if (nodes != null) {
			StringBuilder columnsBuilder = new StringBuilder();
			columnsBuilder
					.append("receivedDataID")
					.append(", ")
					.append("nodeType")
					.append(", ")
					.append("parentNodeID")
					.append(", ")
					.append("parentNodeType")
					.append(", ")
					.append("rootNodeID")
					.append(", ")
					.append("rootNodeType")
					.append(", ")
					.append("nodeIndex")
					.append(", ")
					.append("nodeName")
					.append(", ")
					.append("referenceNodeID")
					.append(", ")
					.append("referenceNodeType");
			String sqlString = "INSERT INTO Node (" + columnsBuilder.toString()
					+ ") VALUES (?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement statement = database.compileStatement(sqlString);

			database.beginTransaction();
			try {
				for (Node node : nodes) {
					// The reused statement is reset before each row so no binding carries over
					// from the previous node.
					statement.clearBindings();
					statement.bindString(1, String.valueOf(receivedDataId));
					statement.bindString(2, String.valueOf(node.getNodeType()));
					statement.bindString(3,
							String.valueOf(node.getParentNodeID()));
					statement.bindString(4,
							String.valueOf(node.getParentNodeType()));
					statement.bindString(5,
							String.valueOf(node.getRootNodeID()));
					statement.bindString(6,
							String.valueOf(node.getRootNoteType()));
					statement.bindString(7, String.valueOf(node.getIndex()));
					statement.bindString(8, String.valueOf(node.getNodeName()));
					statement.bindString(9,
							String.valueOf(node.getReferenceNodeID()));
					statement.bindString(10,
							String.valueOf(node.getReferenceNodeType()));
					statement.executeInsert();
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
				statement.close();
			}
		}
	}

	/**
	 * Decodes each additional info, fills a missing provider or client id from the envelope, then
	 * inserts it or updates the stored row that getAdditionalInfoFromTable returns. Each item is
	 * handled on its own, and a failing item is skipped while the loop continues. Returns
	 * INCOMPLETE if any item hit a password-required error, else COMPLETE_WITH_ERRORS if any item
	 * failed otherwise, else SUCCESS; a null list gives SUCCESS.
	 */
	private synchronized InsertDataStatus insertOrUpdateAdditionInfo(
			long receivedDataId, String providerId, String clientId,
			ArrayList<AdditionalInfo> adInfos, byte[] decryptedSessionKey)
			throws SQLException {
		InsertDataStatus insertDataStatus = InsertDataStatus.SUCCESS;
		boolean infoCorrupted = false;

		if (adInfos != null) {
			for (AdditionalInfo additionalInfo : adInfos) {

				try {
					String value = null;
					byte[] decodedBytes = null;

					// Values are Base64 text in both branches; only keys that FollowOnUtils
					// reports as not decrypted are also decrypted with the session key. A null
					// decryption result leaves the value null.
					if (!FollowOnUtils.isValueDecrypted(additionalInfo.getKey())) {
						decodedBytes = SecurityUtils.fromBase64(additionalInfo
								.getValue());

						byte[] valueBytes = SecurityCore.getInstance()
								.byteDecryptForServer(decryptedSessionKey, decodedBytes);
						if (valueBytes != null) {
							value = new String(valueBytes,
									Charset.forName("UTF-8"));
						}
						additionalInfo.setValue(value);
					} else {
						decodedBytes = SecurityUtils.fromBase64(additionalInfo
								.getValue());
						additionalInfo.setValue(new String(decodedBytes,
								Charset.forName("UTF-8")));
					}

					// The defaults are filled before the table lookup, so the lookup sees the
					// envelope's provider and client.
					if (StrUtils.isNullOrEmpty(additionalInfo.getProviderID())) {
						additionalInfo.setProviderID(providerId);
					}

					if (StrUtils.isNullOrEmpty(additionalInfo.getClientID())) {
						additionalInfo.setClientID(clientId);
					}

					AdditionalInfo addInfoFromTable = AdditionalInfoTable
							.getInstance().getAdditionalInfoFromTable(
									additionalInfo);

					if (addInfoFromTable == null) {
						insertAdditionalInfo(receivedDataId, additionalInfo);
					} else {
						// On update the stored row is re-pointed to the current envelope and keeps
						// its own _id.
						additionalInfo.setReceivedDataID((int) receivedDataId);
						additionalInfo.setId(addInfoFromTable.getId());
						updateAdditionalInfo(additionalInfo);
					}
				} catch (Exception e) {
					LoggingUtil
							.debug(TAG,
									"Exception occurred when inserting additional info ; exception: "
											+ e.getMessage());
					if (BluePostBoxError.isPasswordRequiredError(e)) {
						insertDataStatus = InsertDataStatus.INCOMPLETE;
					} else {
						infoCorrupted = true;
					}
				}
			}
		}

		if (infoCorrupted && insertDataStatus != InsertDataStatus.INCOMPLETE) {
			insertDataStatus = InsertDataStatus.COMPLETE_WITH_ERRORS;
		}
		return insertDataStatus;
	}

	/**
	 * Writes one new info row linked to receivedDataId, then its captions under the new row id.
	 * insertOrThrow raises SQLException instead of returning -1, and the caller's per-item catch
	 * handles it.
	 */
	private synchronized void insertAdditionalInfo(long receivedDataId,
			AdditionalInfo additionalInfo) throws SQLException {
		if (additionalInfo != null) {
			additionalInfo.setReceivedDataID((int) receivedDataId);

			// A null client id is filled from the envelope row that insertReceivedData or
			// insertServerData wrote just before.
			if (additionalInfo.getClientID() == null) {
				additionalInfo.setClientID(ReceivedDataTable
						.getInstance()
						.getReceivedDataById((int) receivedDataId)
						.getClientID());
			}

			long additionalInfoId = database
					.insertOrThrow(AdditionalInfoTable.getInstance()
							.getTableName(), null, AdditionalInfoTable
							.getInstance()
							.getContentValues(additionalInfo));
			insertCaption(additionalInfoId, additionalInfo.getCaptions());
		}
	}

	/**
	 * Overwrites the row whose _id equals the info's id with all values from getContentValues;
	 * captions are written only by insertAdditionalInfo.
	 */
	private synchronized void updateAdditionalInfo(
			AdditionalInfo additionalInfo) {

		if (additionalInfo != null) {
			ContentValues values = AdditionalInfoTable.getInstance()
					.getContentValues(additionalInfo);
			database.update(AdditionalInfoTable.getInstance().getTableName(),
					values,
					"_id=" + additionalInfo.getId(), null);

		}

	}

	/**
	 * Each caption gets its parent info row id before it is inserted; a null list writes nothing.
	 */
	private synchronized void insertCaption(long additionalInfoId,
			ArrayList<Caption> captions) throws SQLException {
		if (captions != null) {
			for (Caption cap : captions) {
				cap.setAdditionalInfoID((int) additionalInfoId);
				database.insertOrThrow("Caption", null, CaptionTable
						.getInstance().getContentValues(cap));
			}
		}
	}

	/**
	 * Inserts each message of a received packet and builds the confirmation list the caller
	 * returns. A message that fails for a non-password reason is set to null in messages and still
	 * gets a confirmation with return code -1. A password-required failure leaves the message in
	 * place and adds no confirmation. Each message commits or rolls back together with its
	 * attachments.
	 */
	private synchronized InsertDataStatus insertMessages(ReceivedData data,
			ArrayList<Message> messages, byte[] decryptedSessionKey,
			List<Confirmation> confirmations) throws SQLException {
		InsertDataStatus insertDataStatus = InsertDataStatus.SUCCESS;
		boolean messageCorrupted = false;

		if (messages != null) {
			for (int counter = 0; counter < messages.size(); counter++) {
				Message message = messages.get(counter);
				// Every message takes the envelope's ids and sent date; its received date is the
				// local time of insertion.
				message.setReceivedDataID(data.getId());
				message.setClientID(data.getClientID());
				message.setProviderID(data.getProviderID());
				message.setSentDate(DateUtils.getTimeFromISO8601(data
						.getSentDate()));
				message.setReceivedDate(DateUtils.getNowDateTime());

				// In insertReceivedData, messages is data's own list, so removing a message
				// shortens the list being walked, and counter-- makes the next pass read the
				// element shifted into this index. Example: in [A,B,C] with A already stored, A is
				// removed, the list becomes [B,C], and counter goes to -1 then 0, which reads B.
				if (MessageTable.getInstance().containsMessage(message)) {
					LoggingUtil
							.debug(TAG,
									".insertMessages() message already exists in the database;skipping it");
					data.getMessages().remove(message);
					counter--;
				} else {
					// The confirmation is built before the insert so the error path can reuse it
					// with return code -1.
					Confirmation confirmation = new Confirmation();
					confirmation.setProviderId(message.getProviderID());
					confirmation.setClientId(message.getClientID());
					confirmation.setMessageId(message.getMessageID());
					confirmation.setIsReceived(true);
					confirmation.setReceivedDate(DateUtils
							.getISO8601StringFromMilliseconds(message
									.getReceivedDate()));
					// Read state and date are reported only for messages that arrive already read,
					// and the read date is normalised to ISO 8601.
					if (message.getIsRead()) {
						confirmation.setIsRead(true);
						if (message.getReadDate() != null) {
							confirmation.setReadDate(DateUtils
									.getISO8601ForString(message.getReadDate()));
						}
					}
					confirmation.setReturnCode(0);
					confirmation.setReturnMessage("OK");

					// The transaction covers the message row and its attachment rows; an exception
					// before setTransactionSuccessful makes endTransaction roll both back.
					database.beginTransaction();
					try {
						// longDescription is Base64 of session-key ciphertext; it is decrypted
						// before the row is written, and a null result stores null.
						byte[] strByte = SecurityUtils.fromBase64(message
								.getLongDescription());
						byte[] value = SecurityCore.getInstance()
								.byteDecryptForServer(decryptedSessionKey, strByte);
						message.setLongDescription(value != null ? new String(
								value, Charset.forName("UTF-8")) : null);
						long messageId = database.insertOrThrow(
								MessageTable.getInstance().getTableName(),
								null,
								MessageTable.getInstance().getContentValues(
										message));

						// The new row id is set before the attachments, which link to it, and
						// before the history entry, which uses it as correlation id.
						message.setId((int) messageId);
						insertAttachment(messageId, message.getAttachments(),
								decryptedSessionKey);
						database.setTransactionSuccessful();
						confirmations.add(confirmation);
						// Records a RECEIVED history entry dated with the message's sent date.
						MessageStatus historyItem = new MessageStatus();
						historyItem.setCorrelationId(StrUtils
								.getString(message.getId()));
						historyItem
								.setMessageAction("RECEIVED");

						historyItem.setDate(message.getSentDate());
						HistoryTable.getInstance().insertItem(historyItem);
						LoggingUtil.debug(TAG,
								".insertMessages() success with id " + messageId);

					} catch (Exception e) {
						confirmation.setReturnCode(-1);
						confirmation.setReturnMessage("Error");

						if (BluePostBoxError.isPasswordRequiredError(e)) {
							insertDataStatus = InsertDataStatus.INCOMPLETE;
						} else {
							messages.set(counter, null);
							confirmations.add(confirmation);
							messageCorrupted = true;
						}
						LoggingUtil
								.debug(TAG,
										".insertMessages exception occurred when inserting message; exception: "
												+ e.getMessage());
						e.printStackTrace();
					} finally {
						database.endTransaction();
					}
				}
			}
		}
		if (messageCorrupted && insertDataStatus != InsertDataStatus.INCOMPLETE) {
			insertDataStatus = InsertDataStatus.COMPLETE_WITH_ERRORS;
		}
		return insertDataStatus;
	}

	/**
	 * Server counterpart of insertMessages, with the same duplicate removal, per-message
	 * transaction and null marking, but without confirmations or history. Messages are marked as
	 * not new. Read and archived dates arrive in ISO 8601 and are converted to local date strings
	 * before storage.
	 */
	private synchronized InsertDataStatus insertServerMessages(
			ServerData serverData, ArrayList<Message> messages,
			byte[] decryptedSessionKey) throws SQLException {
		InsertDataStatus insertDataStatus = InsertDataStatus.SUCCESS;
		boolean messageCorrupted = false;

		if (messages != null) {
			for (int counter = 0; counter < messages.size(); counter++) {
				Message message = messages.get(counter);
				message.setReceivedDataID(serverData.getId());
				message.setClientID(serverData.getClientID());
				message.setProviderID(serverData.getProviderID());
				message.setSentDate(DateUtils.getTimeFromISO8601(serverData
						.getSentDate()));
				message.setReceivedDate(DateUtils.getNowDateTime());
				message.setIsNewMessage(false);
				if (message.getReadDate() != null) {
					message.setReadDate(DateUtils
							.convertISO8601ToLocalDateString(message
									.getReadDate()));
				}
				if (message.getArchivedDate() != null) {
					message.setArchivedDate(DateUtils
							.convertISO8601ToLocalDateString(message
									.getArchivedDate()));
				}
				// Same index adjustment as in insertMessages after a stored message is removed
				// from serverData's list.
				if (MessageTable.getInstance().containsMessage(message)) {
					LoggingUtil
							.debug(TAG,
									".insertServerMessages() message already exists in the database; skipping it");
					serverData.getMessages().remove(message);
					counter--;
				} else {
					this.database.beginTransaction();
					try {
						byte[] strByte = SecurityUtils.fromBase64(message
								.getLongDescription());
						byte[] value = SecurityCore.getInstance()
								.byteDecryptForServer(decryptedSessionKey, strByte);
						message.setLongDescription(value != null ? new String(
								value, Charset.forName("UTF-8")) : null);
						long messageId = this.database.insertOrThrow(
								MessageTable.getInstance().getTableName(),
								null,
								MessageTable.getInstance().getContentValues(
										message));
						message.setId((int) messageId);
						insertServerAttachment(messageId,
								message.getAttachments(), decryptedSessionKey);
						this.database.setTransactionSuccessful();
						LoggingUtil.debug(TAG,
								".insertServerMessages() success with id "
										+ messageId);

					} catch (Exception e) {
						if (BluePostBoxError.isPasswordRequiredError(e)) {
							insertDataStatus = InsertDataStatus.INCOMPLETE;
						} else {
							messages.set(counter, null);
							messageCorrupted = true;
						}
						LoggingUtil
								.debug(TAG,
										".insertServerMessages() exception occurred when inserting server message; exception: "
												+ e.getMessage());
						e.printStackTrace();
					} finally {
						this.database.endTransaction();
					}
				}
			}
		}

		if (messageCorrupted && insertDataStatus != InsertDataStatus.INCOMPLETE) {
			insertDataStatus = InsertDataStatus.COMPLETE_WITH_ERRORS;
		}
		return insertDataStatus;
	}

	/**
	 * Decrypts the title, content and content type of each attachment with the session key, and
	 * unzips the content when the zip flag is set. It then inserts the row and passes the decoded
	 * content to FileUtils.saveContent. It runs inside insertMessages' transaction, so any
	 * exception goes back there and rolls back the message.
	 */
	private synchronized void insertAttachment(long messageId,
			ArrayList<Attachment> attachments, byte[] decryptedSessionKey)
			throws SQLException {
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				attachment.setMessageID((int) messageId);
				attachment.setReceivedDate(DateUtils.getNowDateTime());

				byte[] titleBytes = SecurityUtils.fromBase64(attachment
						.getTitle());
				byte[] decodedTitle = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, titleBytes);
				attachment.setTitle(decodedTitle != null ? new String(
						decodedTitle, Charset.forName("UTF-8")) : null);

				byte[] contentBytes = SecurityUtils.fromBase64(attachment
						.getContent());
				byte[] decodedContent = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, contentBytes);

				if (attachment.getZipFlag() == true) {
					decodedContent = StrUtils.unzip(decodedContent);
				}

				byte[] attachmentTypeBytes = SecurityUtils.fromBase64(attachment
						.getContentType());
				byte[] attachmentContentType = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, attachmentTypeBytes);
				attachment
						.setContentType(attachmentContentType != null ? new String(
								attachmentContentType,
								Charset.forName("UTF-8"))
								: null);

				// The row is inserted before saveContent, so the attachment already carries its
				// row id when its content is saved.
				long attachmentRowId = database
						.insertOrThrow(AttachmentTable.getInstance()
								.getTableName(), null, AttachmentTable
								.getInstance()
								.getAttachmentValues(attachment));
				attachment.setId((int) attachmentRowId);
				FileUtils.saveContent(attachment, decodedContent);
				// Once saved, the content is removed from the object.
				attachment.setContent(null);

				LoggingUtil
						.debug(TAG,
								".insertAttachment() success with id"
										+ attachment.getAttachmentId()
										+ " message "
										+ attachment.getMessageID());
			}
		}
	}

	/**
	 * Same steps as insertAttachment for server data, with read and archived dates converted from
	 * ISO 8601 to local strings. The decrypted content is saved as is, without checking the zip
	 * flag.
	 */
	private synchronized void insertServerAttachment(long messageId,
			ArrayList<Attachment> attachments, byte[] decryptedSessionKey)
			throws SQLException {
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				attachment.setMessageID((int) messageId);
				attachment.setReceivedDate(DateUtils.getNowDateTime());
				if (attachment.getReadDate() != null) {
					attachment.setReadDate(DateUtils
							.convertISO8601ToLocalDateString(attachment
									.getReadDate()));
				}
				if (attachment.getArchivedDate() != null) {
					attachment.setArchivedDate(DateUtils
							.convertISO8601ToLocalDateString(attachment
									.getArchivedDate()));
				}
				byte[] titleBytes = SecurityUtils.fromBase64(attachment
						.getTitle());
				byte[] decodedTitle = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, titleBytes);
				attachment.setTitle(decodedTitle != null ? new String(
						decodedTitle, Charset.forName("UTF-8")) : null);

				byte[] contentBytes = SecurityUtils.fromBase64(attachment
						.getContent());
				byte[] decodedContent = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, contentBytes);

				byte[] attachmentTypeBytes = SecurityUtils.fromBase64(attachment
						.getContentType());
				byte[] attachmentContentType = SecurityCore.getInstance()
						.byteDecryptForServer(decryptedSessionKey, attachmentTypeBytes);
				attachment
						.setContentType(attachmentContentType != null ? new String(
								attachmentContentType,
								Charset.forName("UTF-8"))
								: null);

				long attachmentRowId = database
						.insertOrThrow(AttachmentTable.getInstance()
								.getTableName(), null, AttachmentTable
								.getInstance()
								.getAttachmentValues(attachment));
				attachment.setId((int) attachmentRowId);
				FileUtils.saveContent(attachment, decodedContent);
				attachment.setContent(null);

				LoggingUtil
						.debug(TAG,
								".insertServerAttachment() success with id"
										+ attachment.getAttachmentId()
										+ " message "
										+ attachment.getMessageID());
			}
		}
	}

	/**
	 * Puts the content of an archived message, as returned by the server, back into the stored
	 * message and its attachments. Being static, it locks the class object rather than the
	 * singleton used by the instance methods. Does nothing when the response lacks a message, a
	 * provider id or a message id. Throws the missing-message error for an unknown message and the
	 * missing-attachment error for an unknown attachment id.
	 */
	public static synchronized void restoreArchivedData(
			BoRestoreArchivedDataResponse response) {
		if (response.getMessage() != null && response.getProviderID() != null) {
			Message message = response.getMessage();

			if (message.getMessageID() != null) {
				Message messageFromDb = MessageTable.getInstance().getMessage(
						response.getProviderID(), message.getMessageID(),
						response.getClientID());

				// Identity and sent date are taken from the stored row, and a non-empty stored
				// read date replaces the server's.
				if (messageFromDb != null) {
					message.setId(messageFromDb.getId());
					message.setProviderID(response.getProviderID());
					message.setClientID(response.getClientID());
					message.setSentDate(messageFromDb.getSentDate());

					if (!StrUtils.isNullOrEmpty(messageFromDb.getReadDate())) {
						message.setReadDate(messageFromDb.getReadDate());
					}
					message.setHasOpenToDos(MessageTable.getInstance()
							.messageHasOpenToDos(message.getMessageID(),
									message.getProviderID()));
					message.setHasToDos(MessageTable.getInstance()
							.messageHasToDos(message.getMessageID(),
									message.getProviderID()));
					// The restoring flag is cleared before any decryption, so it stays cleared
					// even if a later step throws. The archived flag is cleared only at the end,
					// after every attachment has been handled.
					MessageTable.getInstance().updateIsRestoringFromArchive(
							messageFromDb, false);
					RSAPrivateKey privateKey = KeysHandler.getInstance()
							.getAppPrivateKey(response.getProviderID(),
									response.getClientID(), null);
					byte[] decryptedSessionKey = SecurityCore.getInstance()
							.byteDecryptRSA(response.getSessionKey(),
									privateKey);

					if (message.getAttachments() != null
							&& message.getAttachments().size() > 0) {
						for (Attachment attachment : message.getAttachments()) {

							// Stored attachments are matched by attachment id within the stored
							// message, and the stored row id is copied to the incoming object.
							Attachment oldAttachment = AttachmentTable
									.getInstance()
									.getAttachmentFromMessageByAttachmentId(
											messageFromDb.getId(),
											attachment.getAttachmentId());
							if (oldAttachment == null) {
								throw BluePostBoxError
										.missingDbAttachmentError();
							}
							attachment.setId(oldAttachment.getId());

							byte[] contentBytes = SecurityUtils
									.fromBase64(attachment.getContent());
							byte[] decodedContent = SecurityCore.getInstance()
									.byteDecryptForServer(decryptedSessionKey,
											contentBytes);

							if (attachment.getZipFlag() == true) {
								decodedContent = StrUtils
										.unzip(decodedContent);
							}
							byte[] attachmentTypeBytes = SecurityUtils
									.fromBase64(attachment.getContentType());
							byte[] attachmentContentType = SecurityCore
									.getInstance().byteDecryptForServer(
											decryptedSessionKey,
											attachmentTypeBytes);
							attachment
									.setContentType(attachmentContentType != null ? new String(
											attachmentContentType,
											Charset.forName("UTF-8"))
											: null);
							AttachmentTable.getInstance()
									.restoreArchivedAttachment(attachment);
							// Content is saved under the stored attachment (oldAttachment), and
							// only when decryption produced bytes; restoreArchivedAttachment has
							// updated the row in either case.
							if (decodedContent != null) {
								FileUtils.saveContent(oldAttachment,
										decodedContent);
							}

						}
					}
					MessageTable.getInstance().updateIsArchivedStatus(
							messageFromDb, false, null);
					LoggingUtil.debug(TAG,
							"successfully restored message with id "
									+ messageFromDb.getId());
				} else {
					throw BluePostBoxError.missingDbMessageError();
				}
			}
		}
	}

	/**
	 * Builds and runs a raw INSERT. valuesString is appended directly after VALUES without a space
	 * and without binding, so it must hold the whole parenthesised literal list, for example
	 * columns "a, b" with values "(1,'x')". Returns the new row id from executeInsert.
	 */
	private synchronized long insertIntoTable(String tableName,
			String columnsString, String valuesString) throws SQLException {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("INSERT INTO ");
		strBuilder.append(tableName);
		strBuilder.append(" (");
		strBuilder.append(columnsString);
		strBuilder.append(")");
		strBuilder.append(" VALUES");
		strBuilder.append(valuesString);
		String sqlString = strBuilder.toString();
		SQLiteStatement statement = database.compileStatement(sqlString);
		return statement.executeInsert();
	}

}
