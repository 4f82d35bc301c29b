/*
 * Keeps complete messages, each a topic and its text, in the UnprocessedMessages table until they
 * are deleted. addMessage inserts a row and returns its id, and getExistingMessage looks up the id
 * of a row with the same topic and text. getAllMessages reads every row, and deleteMessage removes
 * one by id. Every method calls the inherited open() before using the inherited database handle.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnprocessedMessage;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class UnprocessedMessagesTable extends DatabaseController implements DatabaseContract.ITableUnprocessedMessages {

    private static final String TAG= UnprocessedMessagesTable.class.getName();
    private static UnprocessedMessagesTable instance;

    private UnprocessedMessagesTable(){
    }

    /**
     * Unlike getInstance in the other tables, this one is synchronized, so two threads making the
     * first call at the same time still share one instance.
     */
    public synchronized static UnprocessedMessagesTable getInstance(){
        if(instance ==null){
            instance = new UnprocessedMessagesTable();
        }
        return instance;
    }

    /**
     * Does not check for an identical stored message; getExistingMessage is how to find one.
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, which is logged but not
     * thrown.
     */
    public long addMessage(UnprocessedMessage unprocessedMessage) {
        LoggingUtil.debug(TAG, ".addMessage() topic :" + unprocessedMessage.getTopic()+" topic:"+unprocessedMessage.getMessage());
        open();
        long id;
        ContentValues contentValues = this.getContentValues(unprocessedMessage);
        id = database.insert("UnprocessedMessages", null, contentValues);
        LoggingUtil.debug(TAG, ".addMessage() inserted messageId:" + id);
        if (id == -1)
            LoggingUtil.error(TAG, ".addMessage() error occurred when try to insert message id");
        return id;
    }

    public long getExistingMessage(UnprocessedMessage unprocessedMessage) {
        open();
        // Topic and message must both match exactly, and both are bound as query arguments.
        String where = StrUtils.getString("topic", "=?", " and ", "message", "=?");
        String[] whereArgs = {unprocessedMessage.getTopic(), unprocessedMessage.getMessage()};
        Cursor c = null;
        long id =  -1;

        try {
            c = database.query("UnprocessedMessages", null, where, whereArgs, null, null, null);
            // Only the first match is used, so with duplicate rows the id of whichever row the
            // query returns first comes back; -1 means no match.
            if (c!= null && c.moveToFirst()) {
                UnprocessedMessage um = getMessageFromCursor(c);
                id = um.getId();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }

    /**
     * Returns every stored message, or an empty list when there are none; each id comes from _id
     * and can be passed to deleteMessage.
     */
    public synchronized List<UnprocessedMessage> getAllMessages() {
        List<UnprocessedMessage> list = new ArrayList<>();
        open();
        Cursor c = null;
        try {
            c = fetchAll();

            if (c != null && c.moveToFirst()) {
                do {
                    list.add(getMessageFromCursor(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public synchronized void deleteMessage(long id){
        open();
        // An id with no matching row deletes nothing and logs 0 affected rows.
        long i = database.delete("UnprocessedMessages", StrUtils.getString("_id"," = ?"), new String[]{String.valueOf(id)});
        LoggingUtil.debug(TAG, ".deleteMessage(); with id" + id + " affected rows " + i);
    }

    private UnprocessedMessage getMessageFromCursor(Cursor cursor) {
        UnprocessedMessage um = new UnprocessedMessage();
        String topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
        String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

        um.setTopic(topic);
        um.setMessage(message);
        um.setId(id);
        return um;
    }

    private ContentValues getContentValues(UnprocessedMessage unprocessedMessage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("topic", unprocessedMessage.getTopic());
        contentValues.put("message", unprocessedMessage.getMessage());
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "UnprocessedMessages";
    }
}
