/*
 * Maps rows of the Message table to BoMessage2 objects and back, and answers the app's message
 * queries through one shared instance. Each query builds its SQL from fixed column names, and the
 * account address or identifier is bound as a ? argument. Rows become objects only through
 * getMessageFromCursor, and objects become column values only through getContentValues. Those are
 * the only two places where the subject and detailed text pass through Security decryption and
 * encryption. The list, insert, update and delete methods call the inherited open() before their
 * query and close() after it. Attachment rows come from AttachmentTable, and their content lives
 * in files, so reading one message decrypts those files and two of the delete methods remove them
 * first.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.R;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.MessageUtils;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SqlUtils;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context type values shared by the queries: -1 marks the rows made by
 * insertDummyMessageForSubmission, 1 the barcode rows, and 2 the rows grouped as briefs. Rows with
 * both addressType 0 and context type 0 are treated as info messages.
 */
public class MessageTable extends DatabaseController implements DatabaseContract.IMessageTable {

    private static final String TAG = MessageTable.class.getName();

    /**
     * Single instance shared by every caller; getInstance creates it on first use and returns the
     * same object afterwards.
     */
    private static MessageTable instance;

    private MessageTable() {
    }

    public static MessageTable getInstance() {
        if (null == instance) {
            instance = new MessageTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        // Several queries below spell the table name "Message" literally instead of calling this
        // method, so a rename has to change both.
        return "Message";
    }

    /**
     * Looks a row up by the local key _id, not by the server messageID that existsMessage checks.
     * Returns null when no row matches; otherwise the message is returned with its attachments
     * filled in.
     */
    public BoMessage2 getMessageById(int messageId) {
        BoMessage2 message = null;
        open();
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", messageId), null, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            message = getMessageFromCursor(cursor);
        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        if (null != message) {
            AttachmentTable attachmentTable = AttachmentTable.getInstance();
            ArrayList<BoAttachment> attachments = attachmentTable.getAllAttachmentsFromMessage(message.getId());

            // decrypt the content of each attachment
            for (BoAttachment attachment : attachments) {
                // Attachment bytes are kept encrypted in the file at getContentPath. Each file is
                // read and decrypted here, so callers receive plain content through setContent.
                byte[] encryptedContent = FileUtils.getContentFromFile(attachment.getContentPath());
                byte[] decryptedContent = Security.byteDecrypt(encryptedContent);
                attachment.setContent(decryptedContent);
            }
            message.setAttachments(attachments);
        }
        return message;
    }

    /**
     * Lists the messages of one account address whose context type is 0, 5 or -1, newest sentTS
     * first. Returns null, not an empty list, when nothing matches.
     */
    public List<BoMessage2> getMessagesForSubmission(String accAddress) {

        /**
         * SELECT * from Message
         * WHERE address = 'XXXXXX'
         * ORDER BY sentTS DESC
         */
        StringBuilder query = new StringBuilder(StrUtils.getString("SELECT * from ", "Message", " WHERE "));

        // select only the messages with relevant context type
        query.append("address").append("=? AND ( ");
        query.append("contextIdentifierType").append("=").append(0);

        query.append(" OR ").append("contextIdentifierType").append("=").append(5);

        // also select the dummy messages
        query.append(" OR ").append("contextIdentifierType").append("=").append(-1);

        // This closing parenthesis matches the one opened after address=?, so the address
        // condition applies to all three OR terms: address=? AND ( t=0 OR t=5 OR t=-1 ).
        query.append(" ) ORDER BY ").append("sentTS").append(" DESC");

        open();
        // Only the address is bound as an argument; the type numbers are written into the SQL text
        // itself.
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(accAddress)});
        LoggingUtil.debug(TAG, ".getMessagesForSubmission() query result nr items:" + String.valueOf(cursor.getCount()));

        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            // moveToFirst is needed because the do-while body reads the current row before
            // advancing. The getCount check above guarantees that a first row exists.
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;

    }

    /**
     * Returns the type-2 messages that share one contextIdentifier, newest first, or null when
     * none match.
     */
    public List<BoMessage2> getBriefsMessagesByContextIdentifier(String note) {
        /**
         * SELECT * from Message
         * WHERE contextIdentifierType = '2'
         * AND contextIdentifier = 'XXX'
         * ORDER BY sentTS DESC
         */
        StringBuilder query = new StringBuilder(StrUtils.getString("SELECT * from ", "Message", " WHERE "));
        query.append("contextIdentifier").append("=? AND ");
        query.append("contextIdentifierType").append("='").append(2).append("' ");
        query.append("ORDER BY ").append("sentTS").append(" DESC ");

        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(note)});
        LoggingUtil.debug(TAG, ".getLetterMessagesByContextIdentifier() query result nr items:" + String.valueOf(cursor.getCount()));

        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;
    }

    /**
     * Removes every type-2 message with the given contextIdentifier and returns true when at least
     * one row was deleted.
     */
    public boolean deleteAllMessagesForBriefGroup(String briefGroupIdentifier) {

        // remove the attachment files first
        ArrayList<BoAttachment> attachments = AttachmentTable.getInstance().getAttachmentsByBriefGroupIdentifier(briefGroupIdentifier);

        // The attachment files are looked up and deleted before the message rows go. A null or
        // empty list skips this step.
        if (null != attachments && attachments.size() > 0) {
            for (BoAttachment a : attachments) {
                FileUtils.deleteFile(a.getContentPath());
            }
        }


        open();

        // The transaction is marked successful right after delete returns, so it commits whatever
        // rows the delete removed.
        database.beginTransaction();
        int nrOfRowsAffected = database.delete(getTableName(), StrUtils.getString("contextIdentifierType", "=", 2, " AND ", "contextIdentifier", " = ?"), new String[]{String.valueOf(briefGroupIdentifier)});
        database.setTransactionSuccessful();
        database.endTransaction();
        close();

        LoggingUtil.debug(TAG, ".deleteAllMessagesForBriefGroup() on table  nr of rows affected: " + nrOfRowsAffected);

        // For example, three matching rows give nrOfRowsAffected 3 and true, while no match gives
        // 0 and false.
        return (nrOfRowsAffected > 0);
    }

    /**
     * Collects the type-2 messages into one BriefsGroup per contextIdentifier. Returns null when
     * there are no such messages.
     */
    public List<BriefsGroup> getBriefsMessagesGrouped() {
        /**
         * SELECT * from Message
         * WHERE contextIdentifierType = '2'
         * ORDER BY sentTS DESC, contextIdentifier
         */
        StringBuilder query = new StringBuilder(StrUtils.getString("SELECT * from ", "Message", " WHERE "));
        query.append("contextIdentifierType").append("='").append(2).append("' ");
        query.append("ORDER BY ").append("sentTS").append(" DESC, ").append("contextIdentifier");

        open();
        Cursor cursor = database.rawQuery(query.toString(), null);
        LoggingUtil.debug(TAG, ".getLetterMessagesByContextIdentifier() query result nr items:" + String.valueOf(cursor.getCount()));

        List<BriefsGroup> briefsGroups = null;
        Map<String, BriefsGroup> messagesMap = null;
        if (null != cursor && cursor.getCount() > 0) {

            messagesMap = new HashMap<>();
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                // A group is created the first time its identifier appears. Under the sentTS DESC
                // order, that first row is the one sorting highest. For example, rows A(sentTS 30,
                // id X), B(20, Y) and C(10, X) give group X with sent time 30 holding A and C, and
                // group Y with sent time 20 holding B.
                BriefsGroup group = messagesMap.get(message.getContextIdentifier());
                if (group == null) {
                    group = new BriefsGroup();
                    group.setSentTime(message.getSentTimestamp());
                    group.setContextIdentifier(message.getContextIdentifier());
                    messagesMap.put(message.getContextIdentifier(), group);
                }
                List<BoMessage2> briefsMessages = group.getBriefMessages();
                briefsMessages.add(message);
                // set to true if any of the messages are not read
                if (!message.getIsRead()) {
                    // The flag is only ever set to true here, so a single unread message marks the
                    // whole group.
                    group.hasUnreadMessages = true;
                }
            } while (cursor.moveToNext());

            // The groups come out in HashMap iteration order, not sorted by sent time. Messages
            // inside each group keep the query's order.
            briefsGroups = new ArrayList<>(messagesMap.values());
        }
        if (null != cursor) {
            cursor.close();
        }
        close();


        return briefsGroups;
    }

    /**
     * Returns every message except the dummy rows with context type -1, newest first. Returns null
     * when the table holds no other rows.
     */
    public List<BoMessage2> getAllMessages() {

        /**
         * SELECT * from Message
         * WHERE contextIdentifierType != '-1'
         * ORDER BY sentTS DESC
         */
        StringBuilder query = new StringBuilder(StrUtils.getString("SELECT * from ", "Message", " WHERE "));
        query.append("contextIdentifierType").append("!=").append(-1).append(" ");
        query.append("ORDER BY ").append("sentTS").append(" DESC ");

        open();
        Cursor cursor = database.rawQuery(query.toString(), null);


        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;
    }

    /**
     * Info messages are rows with addressType 0, context type 0, and a null or empty address. The
     * parentheses keep the OR inside the address test. Returns null when there are none.
     */
    public List<BoMessage2> getInfoMessages() {

        /**
         * SELECT * from Message
         * WHERE addressType = 0 AND contextIdentifierType = 0
         * AND ( address is null or address = '' )
         * ORDER BY sentTS DESC
         */
        StringBuilder query = new StringBuilder(StrUtils.getString("SELECT * from ", "Message", " WHERE "));
        query.append("addressType").append("= 0").append(" AND ");
        query.append("contextIdentifierType").append("= 0").append(" AND ( ");
        query.append("address").append(" is null or ").append("address").append(" = '' )");
        query.append(" ORDER BY ").append("sentTS").append(" DESC ");

        open();
        Cursor cursor = database.rawQuery(query.toString(), null);

        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;

    }

    /**
     * Counts the unread rows of one address whose context type is neither 0 nor 5. Dummy rows are
     * inserted with isRead true, so they normally add nothing here.
     */
    public int getUnreadMessagesCountForSubmissionInvoices(String address) {
        int result = 0;
        open();

        Cursor cursor = database.query(
                "Message",
                null,
                StrUtils.getString(
                        "isRead", " = 0 AND ",                                // select the unread messages
                        "address", "=? AND ",                                 // select only the messages that belong to the specific Submission
                        "contextIdentifierType", "!='", 0, "' AND ",
                        "contextIdentifierType", "!='", 5, "'"
                ),
                new String[]{String.valueOf(address)}, null, null, null);

        if (cursor != null) {
            // The result is the cursor's row count; no column of the rows is read.
            result = cursor.getCount();
        }
        cursor.close();

        return result;
    }

    /**
     * Counts unread rows with addressType 0 and context type 0. Unlike getInfoMessages, the
     * address is not tested, so rows with a non-empty address and the same two values are counted
     * too.
     */
    public int getUnreadInfoMessagesCount() {
        int result = 0;
        open();
        Cursor cursor = database.query(
                "Message",
                null,
                StrUtils.getString(
                        "isRead", " = 0 AND ",                                // select the unread messages
                        "addressType", "=", 0, " AND ",                       // select only the messages that are info messages
                        "contextIdentifierType", "=", 0
                ),
                null, null, null, null);

        if (cursor != null) {
            result = cursor.getCount();
        }
        cursor.close();

        return result;
    }

    /**
     * Counts every unread row in the table, whatever its address or context type.
     */
    public int getUnreadMessagesCount() {
        int result = 0;
        open();

        Cursor cursor = database.query(
                "Message",
                null,
                StrUtils.getString(
                        "isRead", " = 0"                                // select the unread messages
                ),
                null, null, null, null);

        if (cursor != null) {
            result = cursor.getCount();
        }
        cursor.close();

        return result;
    }


    /**
     * The parenthesised OR excludes only rows where addressType and context type are both 0. For
     * example, addressType 0 with type 2 counts, addressType 1 with type 0 counts, and addressType
     * 0 with type 0 does not.
     */
    public int getUnreadMessagesCountWithoutInfoMessages() {
        int result = 0;
        open();
        Cursor cursor = database.query(
                "Message",
                null,
                StrUtils.getString(
                        "isRead", " = 0 AND (", // select the unread messages
                        "addressType", " != ", 0, " OR ",   // exclude the info messages
                        "contextIdentifierType", " != ", 0, " )"
                ),
                null, null, null, null);

        if (cursor != null) {
            result = cursor.getCount();
        }
        cursor.close();

        return result;
    }

    /**
     * Lists one address's messages, limited by the clause SqlUtils builds from the type and
     * identifier pairs, newest first. Returns null when none match.
     */
    public List<BoMessage2> getMessagesByContextTypesAndIDs(String address, List<MessageUtils.MessageContextPair> itemInfos) {

        String where = SqlUtils.getWhereClauseForMessages(itemInfos);

        // Only a non-empty clause is joined with AND; otherwise the query filters on the address
        // alone.
        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT * FROM ", "Message", " WHERE ",
                "address", "=? ",
                StrUtils.isNullOrEmpty(where) ? where : StrUtils.getString(" AND ", where),
                " ORDER BY ", "sentTS", " DESC "
        ));

        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address)});
        LoggingUtil.debug(TAG, ".getMessagesForSubmission() query result nr items:" + String.valueOf(cursor.getCount()));

        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;
    }

    /**
     * Lists the messages of an address that have context type 1 and the given identifier. There is
     * no ORDER BY, so row order is whatever SQLite returns. Returns null when none match.
     */
    public List<BoMessage2> getMessagesForBarcode(String address, String barcode) {

        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT * FROM ", "Message", " WHERE ",
                // select the current address
                "address", "=? ",
                // select only the messages for the current barcode identifier
                " AND ", "contextIdentifierType", "=", 1,
                " AND ", "contextIdentifier", "=?"
        ));

        open();
        // The two values are bound in the order of the ? marks: address first, barcode second.
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address), String.valueOf(barcode)});
        LoggingUtil.debug(TAG, ".getMessagesForBarcode() query result nr items:" + String.valueOf(cursor.getCount()));

        List<BoMessage2> messagesList = null;
        if (null != cursor && cursor.getCount() > 0) {
            messagesList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();

            do {
                BoMessage2 message = getMessageFromCursor(cursor);
                messagesList.add(message);
            } while (cursor.moveToNext());

        }
        if (null != cursor) {
            cursor.close();
        }
        close();

        return messagesList;
    }

    /**
     * True when the address has at least one unread message of any context type. Only _ID is
     * selected because the answer depends on the row count alone.
     */
    public boolean existsUnreadMessagesForSubmission(String address) {
        boolean result = false;

        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT _ID FROM ", "Message", " WHERE ", // select only the _id columns
                // select only the messages that belong to the specific Submission
                "address", "=? ",
                // select only the unread messages
                " AND ", "isRead", " = 0"
        ));

        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address)});

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;
    }

    /**
     * Works like existsUnreadMessagesForSubmission, but rows with context type 0, 5 or -1 are left
     * out, so only the other types can make it true.
     */
    public boolean existsUnreadMessagesForSubmissionDocuments(String address) {
        boolean result = false;

        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT _ID FROM ", "Message", " WHERE ", // select only the _id columns
                // select only the messages that belong to the specific Submission
                "address", "=? ",
                // select only the unread messages
                " AND ", "isRead", " = 0",
                // select only the document context type
                " AND ", "contextIdentifierType", "!=", 0,
                " AND ", "contextIdentifierType", "!=", 5,
                " AND ", "contextIdentifierType", "!=", -1));


        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address)});

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;

    }

    /**
     * True when an unread message of the address matches the clause built from the pairs. When
     * that clause is empty, this reduces to the plain address and isRead test.
     */
    public boolean existsUnreadMessages(String address, List<MessageUtils.MessageContextPair> contextTypesAndIDs) {

        boolean result = false;

        String where = SqlUtils.getWhereClauseForMessages(contextTypesAndIDs);

        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT _ID FROM ", "Message", " WHERE ", // select only the _id columns
                "address", "=? ",
                " AND ", "isRead", " = 0",
                // select only the given context types and identifiers
                StrUtils.isNullOrEmpty(where) ? where : StrUtils.getString(" AND ", where)
        ));

        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address)});

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;

    }

    /**
     * Same test as existsUnreadMessages without the isRead condition, so read messages count as
     * well.
     */
    public boolean existsMessages(String address, List<MessageUtils.MessageContextPair> contextTypesAndIDs) {

        boolean result = false;

        String where = SqlUtils.getWhereClauseForMessages(contextTypesAndIDs);

        StringBuilder query = new StringBuilder(StrUtils.getString(
                "SELECT _ID FROM ", "Message", " WHERE ", // select only the _id columns
                "address", "=? ",
                StrUtils.isNullOrEmpty(where) ? where : StrUtils.getString(" AND ", where)
        ));

        open();
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(address)});

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;

    }

    /**
     * Delegates with context type 1, the same type the barcode variants use, so the note
     * identifier is matched against type-1 rows.
     */
    public boolean existsUnreadMessagesForNote(String address, String noteIdent) {
        return existsUnreadMessagesForItemID(address, noteIdent);
    }

    public boolean existsMessagesForNote(String address, String noteIdent) {
        return existsMessagesForItemID(address, noteIdent);
    }

    public boolean existsUnreadMessagesForBarcode(String address, String barcode) {
        return existsUnreadMessagesForItemID(address, barcode);
    }

    public boolean existsMessagesForBarcode(String address, String barcode) {
        return existsMessagesForItemID(address, barcode);
    }

    /**
     * Wraps the single identifier in a one-pair list with context type 1, so SqlUtils builds the
     * clause the same way it does for several pairs.
     */
    private boolean existsUnreadMessagesForItemID(String address, String barcode) {
        List<MessageUtils.MessageContextPair> list = new ArrayList<>();

        MessageUtils.MessageContextPair pair = new MessageUtils.MessageContextPair(1, barcode);
        list.add(pair);

        return existsUnreadMessages(address, list);
    }

    private boolean existsMessagesForItemID(String address, String barcode) {
        List<MessageUtils.MessageContextPair> list = new ArrayList<>();

        MessageUtils.MessageContextPair pair = new MessageUtils.MessageContextPair(1, barcode);
        list.add(pair);

        return existsMessages(address, list);
    }

    /**
     * Checks the server-side messageID column, not the local _id. Returns true when any row
     * carries that value.
     */
    public boolean existsMessage(int messageId) {
        boolean result;

        open();
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("messageID", "='", messageId, "'"), null, null, null, null);
        // there is such a persistent message if the cursor is not null and the number of elements is bigger than 0
        result = (null != cursor && cursor.getCount() > 0);
        cursor.close();

        return result;
    }

    /**
     * Returns the new row id from insertOrThrow cast to int, or -1 when SQLite rejects the insert.
     * The SQLException is logged, not rethrown.
     */
    public int insertMessage(BoMessage2 message) {

        ContentValues values = getContentValues(message);
        int messageId = -1;


        open();
        try {
            messageId = (int) database.insertOrThrow(getTableName(), null, values);
            LoggingUtil.debug(TAG, "Insert new caption: " + message.getId());
        } catch (SQLException se) {
            LoggingUtil.error(TAG, "Exception while inserting new message: " + message.getId());
            LoggingUtil.error(TAG, "Exception: " + se.getMessage());
        }
        close();

        return messageId;
    }

    /**
     * Builds and stores a placeholder message for an account. Its texts come from app resources;
     * it is marked read and not important, and gets type -1. Its sentTS comes from
     * inboxListTimestamp, and it carries the given submission id.
     */
    public void insertDummyMessageForSubmission(int id, String accountAddress, long inboxListTimestamp) {

        BoMessage2 dummyMessage = new BoMessage2();

        dummyMessage.setContextIdentifierType(0);

        String subject = AppContext.getContext().getResources().getString(R.string.dummy_message_title);
        dummyMessage.setSubject(subject);

        String msgShort = AppContext.getContext().getResources().getString(R.string.dummy_message_short);
        dummyMessage.setShortMsg(msgShort);

        String msgDetailed = AppContext.getContext().getResources().getString(R.string.dummy_message_detailed);
        dummyMessage.setDetailedMsg(msgDetailed);

        dummyMessage.setType(-1);
        dummyMessage.setIsRead(true);
        dummyMessage.setHighImportance(false);
        dummyMessage.setAddress(accountAddress);
        dummyMessage.setSentTS(String.valueOf(inboxListTimestamp));
        dummyMessage.setSubmissionID(id);

        // This call replaces the 0 set earlier, so the row is stored with context type -1.
        // getMessagesForSubmission includes such rows and getAllMessages excludes them.
        dummyMessage.setContextIdentifierType(-1);
        String contextIdent = String.valueOf(-1);
        dummyMessage.setContextIdentifier(contextIdent);

        insertMessage(dummyMessage);
    }

    /**
     * Overwrites the row whose _id equals the message id with the values from getContentValues. An
     * empty subject or detailed text is left out of those values, so those columns keep what is
     * stored.
     */
    public void updateMessage(BoMessage2 message) {
        ContentValues values = getContentValues(message);


        open();
        // Zero affected rows means no row had that _id; this case is only logged.
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", message.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateMessage() with id " + message.getId() + " affected rows:" + affectedRows);
    }


    /**
     * Deletes the files of every attachment of the message. It then deletes the row with that _id
     * only when that row also has addressType 0 and context type 0.
     */
    public void deleteMessageByID(int id) {

        //delete attachment files..
        ArrayList<BoAttachment> messages = AttachmentTable.getInstance().getAllAttachmentsFromMessage(id);
        if (null != messages && messages.size() > 0) {
            for (BoAttachment a : messages) {
                FileUtils.deleteFile(a.getContentPath());
            }
        }

        open();
        database.beginTransaction();
        int nrOfRowsAffected = database.delete(
                getTableName(),
                StrUtils.getString(
                        "_id", "=", id, " AND ",
                        "addressType", "='", 0, "' AND ",
                        "contextIdentifierType", "= '", 0, "' "
                ), null);
        LoggingUtil.debug(TAG, " successfully removed " + nrOfRowsAffected + "info message");
        database.setTransactionSuccessful();
        database.endTransaction();
        close();

    }

    public void deleteAllMessagesForSubmission(String address) {

        open();
        database.beginTransaction();
        // Removes every row with the given address inside one transaction; the address is bound,
        // not written into the SQL.
        int nrOfRowsAffected = database.delete(getTableName(), StrUtils.getString("address", "=?"), new String[]{String.valueOf(address)});
        database.setTransactionSuccessful();
        database.endTransaction();
        close();

        LoggingUtil.debug(TAG, ".deleteAllMessagesForSubmission() on table  nr of rows affected: " + nrOfRowsAffected);
    }

    /**
     * Writes only isRead = 1. Returns "OK" when a row with that _id was updated and an empty
     * string otherwise.
     */
    public String markMessageAsRead(int messageId) {
        String status = "";
        ContentValues values = new ContentValues();
        values.put("isRead", 1);

        open();
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", messageId), null);
        close();

        LoggingUtil.debug(TAG, "markMessageAsRead() with id " + messageId + " affected rows:" + affectedRows);

        if (affectedRows > 0) {
            status = "OK";
        }
        return status;
    }

    /**
     * Retrieves a BoMessage2 object from a SQLite cursor
     *
     * @param cursor the cursor including the row to be retrieved
     * @return the BoMessage2 object built from the current row
     */
    public BoMessage2 getMessageFromCursor(Cursor cursor) {
        BoMessage2 message = new BoMessage2();

        // getColumnIndexOrThrow throws for a missing column, so the cursor must come from a query
        // that selects all of these columns, as the SELECT * queries here do.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int msgId = cursor.getInt(cursor.getColumnIndexOrThrow("messageID"));
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("sentTS"));
        String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        String shortMsg = cursor.getString(cursor.getColumnIndexOrThrow("shortMessage"));
        String detailedMsg = cursor.getString(cursor.getColumnIndexOrThrow("detailedMessage"));
        // Booleans are stored as integers, and any non-zero value reads as true.
        boolean isHighImportance = cursor.getInt(cursor.getColumnIndexOrThrow("highImportance")) != 0;
        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        boolean isRead = cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) != 0;
        String contextIdentifier = cursor.getString(cursor.getColumnIndexOrThrow("contextIdentifier"));
        int contextIdentifierType = cursor.getInt(cursor.getColumnIndexOrThrow("contextIdentifierType"));
        int addressType = cursor.getInt(cursor.getColumnIndexOrThrow("addressType"));
        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));


        message.setId(id);
        message.setMessageID(msgId);
        message.setSentTS(timestamp);
        // sentTS is kept both as the stored text and as a long parsed from it by NumberUtils,
        // which getBriefsMessagesGrouped uses for each group's sent time.
        message.setSentTimestamp(NumberUtils.getLongFromString(timestamp));

        // Only the subject and detailed text are decrypted, matching getContentValues, which
        // encrypts those two and stores shortMessage as plain text.
        subject = Security.decrypt(subject);
        message.setSubject(subject);
        message.setContextIdentifier(contextIdentifier);
        message.setContextIdentifierType(contextIdentifierType);

        message.setHighImportance(isHighImportance);
        message.setType(type);
        message.setIsRead(isRead);
        message.setShortMsg(shortMsg);

        detailedMsg = Security.decrypt(detailedMsg);
        message.setDetailedMsg(detailedMsg);
        message.setAddressType(addressType);
        message.setAddress(address);

        return message;
    }

    /**
     * Builds the column values for insert and update. _id is not included, so the database assigns
     * it on insert and the update call selects the row by it.
     */
    public ContentValues getContentValues(BoMessage2 message) {
        ContentValues values = new ContentValues();

        values.put("messageID", message.getMessageID());
        values.put("sentTS", message.getSentTS());

        // A null or empty subject is not put at all, so an insert writes no value for it and an
        // update leaves the stored subject unchanged; the same holds for the detailed text below.
        if (!StrUtils.isNullOrEmpty(message.getSubject())) {
            values.put("subject", Security.encrypt(message.getSubject()));
        }

        values.put("shortMessage", message.getShortMsg());

        if (!StrUtils.isNullOrEmpty(message.getDetailedMsg())) {
            values.put("detailedMessage", Security.encrypt(message.getDetailedMsg()));
        }

        values.put("highImportance", message.isHighImportance());

        values.put("type", message.getType());

        values.put("isRead", message.getIsRead());

        values.put("contextIdentifierType", message.getContextIdentifierType());
        values.put("contextIdentifier", message.getContextIdentifier());

        values.put("addressType", message.getAddressType());
        values.put("address", message.getAddress());

        return values;
    }
}
