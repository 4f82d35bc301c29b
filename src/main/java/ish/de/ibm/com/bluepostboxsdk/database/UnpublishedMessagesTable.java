/*
 * Keeps messages that have a topic, a body and a QoS value in the UnpublishedMessages table,
 * through one shared instance from getInstance. addMessage writes a row and returns its generated
 * id. getAllMessages reads every row back into UnpublishedMessage objects, and deleteMessage
 * removes one row by that id, so a caller can store entries, replay them later and then delete
 * each one. Each public method calls the inherited open() before it uses the inherited database
 * field.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnpublishedMessage;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is intended to manage unpublished messages database entries.
 *
 */
public class UnpublishedMessagesTable extends DatabaseController implements DatabaseContract.ITableUnpublishedMessages {
    private static final String TAG = UnpublishedMessagesTable.class.getName();

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static UnpublishedMessagesTable instance;

    private UnpublishedMessagesTable() {
        super();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and each
     * build an instance.
     */
    public static synchronized UnpublishedMessagesTable getInstance() {
        if(instance == null) {
            instance = new UnpublishedMessagesTable();
        }
        return instance;
    }

    /**
     * Creates unpublished message database entry.
     *
     * @param unpublishedMessage
     * @return  table.ID
     */
    public long addMessage(UnpublishedMessage unpublishedMessage) {
        LoggingUtil.debug(TAG, ".addMessage() topic :" + unpublishedMessage.getTopic()
                + " topic:" + unpublishedMessage.getMessage()
                + " qos " + unpublishedMessage.getQos());

        // Must run before the database field is used, here and in the other two public methods.
        open();

        ContentValues contentValues = getContentValues(unpublishedMessage);
        // No _id is put into the values, so SQLite assigns the next AUTOINCREMENT key. That key is
        // returned, or -1 if Android's insert fails.
        long id = database.insert("UnpublishedMessages", null, contentValues);

        LoggingUtil.debug(TAG, ".addMessage() inserted messageId:" + id);

        return id;
    }

    /**
     * Returns all unpublished messages.
     *
     * @return List<UnpublishedMessage>
     */
    public List<UnpublishedMessage> getAllMessages() {
        List<UnpublishedMessage> unpublishedMessages = new ArrayList<UnpublishedMessage>();

        open();
        Cursor cursor = null;
        try {
            // Every row is read and none is filtered, so the list holds all stored messages at the
            // moment of the call.
            cursor = fetchAll();

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UnpublishedMessage unpublishedMessage = getMessageFromCursor(cursor);
                    unpublishedMessages.add(unpublishedMessage);
                } while (cursor.moveToNext());
            }

        } finally {
            // Runs even if building a message from a row throws, so the cursor is never left open.
            if(cursor != null)
                cursor.close();
        }

        return unpublishedMessages;
    }

    /**
     * Deletes unpublished message entry by entry ID.
     *
     * @param id
     */
    public void deleteMessage(long id) {
        open();
        // Matches on the _id primary key with the id bound as a string argument, so affectedRows
        // is 1 when the row exists and 0 when it was already gone.
        long affectedRows = database.delete("UnpublishedMessages",
                StrUtils.getString("_id", " = ?"),
                new String[]{String.valueOf(id)});

        LoggingUtil.debug(TAG, ".deleteMessage(); with id" + id + " affected rows " + affectedRows);
    }

    private UnpublishedMessage getMessageFromCursor(Cursor cursor) {
        UnpublishedMessage unpublishedMessage = new UnpublishedMessage();

        // getColumnIndexOrThrow throws IllegalArgumentException if the queried cursor lacks one of
        // these columns.
        String topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
        String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int qos = cursor.getInt(cursor.getColumnIndexOrThrow("qos"));

        unpublishedMessage.setTopic(topic);
        unpublishedMessage.setMessage(message);
        unpublishedMessage.setId(id);
        unpublishedMessage.setQos(qos);

        return unpublishedMessage;
    }

    private ContentValues getContentValues(UnpublishedMessage unpublishedMessage) {
        ContentValues contentValues = new ContentValues();

        // Only topic, message and qos are written; _id comes from the database.
        contentValues.put("topic", unpublishedMessage.getTopic());
        contentValues.put("message", unpublishedMessage.getMessage());
        contentValues.put("qos", unpublishedMessage.getQos());

        return contentValues;
    }

    @Override
    protected String getTableName() {
        // Same literal as the one used in insert and delete, so renaming the table means changing
        // all three.
        return "UnpublishedMessages";
    }
}
