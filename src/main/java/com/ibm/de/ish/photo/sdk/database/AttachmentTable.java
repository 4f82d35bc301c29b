/*
 * Stores and reads BoAttachment rows in the Attachment table through the connection inherited from
 * DatabaseController. Each query or update method brackets its work with open() and close(), so
 * the calls stand on their own. getContentValues maps objects to columns for the writers, and
 * getAttachmentFromCursor maps rows back for the readers. Two join queries find attachments
 * through properties of their parent Message row rather than by messageID.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;

/**
 * Attachment table functionality
 * 
 */
public class AttachmentTable extends DatabaseController implements DatabaseContract.IAttachmentTable {

    private static final String TAG = AttachmentTable.class.getName();
	private static AttachmentTable instance = null;
	
	private AttachmentTable(){
        // do nothing
    }
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static AttachmentTable getInstance(){
		if(instance == null){
			instance = new AttachmentTable();
		}
		return instance;
	}
	
	@Override
	protected String getTableName(){
		return "Attachment";
	}
	
	/**
	 * Insert new attachment object
	 * @param att - attachment
	 * @return attachment id
	 */
	public int insertAttachment(BoAttachment att){
		ContentValues contentValues = getContentValues(att);
		open();
		try{
			// insertOrThrow returns the new row id, which is narrowed to int and written back into
			// att.
			att.setId((int) database.insertOrThrow(getTableName(), null, contentValues));
            LoggingUtil.debug(TAG, "Insert new caption: " + att.getId());
		}catch(SQLException ex){
            LoggingUtil.error(TAG, "Exception while inserting new attachment: " + att.getId());
            LoggingUtil.error(TAG, "Exception: " + ex.getMessage() );

		}
		close();
		return att.getId();
	}
	
	public void updateAttachment(BoAttachment att){
		ContentValues contentValues = getContentValues(att);
		open();
		// Every mapped column is overwritten; _id is not among them, so the row keeps its key.
		int updateRows = database.update(getTableName(), contentValues, StrUtils.getString("_id","=",att.getId()), null);
		close();
		LoggingUtil.debug(TAG, "updateAttachment() with id " + att.getId() + " affected rows:" + updateRows);
	}
	
	public void deleteAttachment(BoAttachment att){
		open();
		// The single delete runs in a transaction that is marked successful right after it.
		database.beginTransaction();
		int deletedRows = database.delete(getTableName(), StrUtils.getString("_id","=",att.getId()), null);
		LoggingUtil.debug(TAG, " successfully removed "+ deletedRows +" attachment");
		database.setTransactionSuccessful();
		database.endTransaction();
		close();
	}
	
	/**
	 * Insert content path value
	 * @param msgId - attachment id
	 * @param path - content path
	 */
	public void setAttachmentContentPath(long msgId, String path) {
		ContentValues contentValues = new ContentValues();
		open();
		{
			// Only contentPath changes; the other columns keep their values.
			contentValues.put("contentPath", path);
			database.update(getTableName(), contentValues, StrUtils.getString("_id","=",msgId), null);
			LoggingUtil.debug(TAG, "setAttachmentContentPath() for attachment with id: " + msgId + " with path: " + path);
		}
		close();
	}
	

	
	/**
	 * Returns every attachment whose messageID equals the given id, or an empty list.
	 */
	public ArrayList<BoAttachment> getAllAttachmentsFromMessage(int messageID){
		
		ArrayList<BoAttachment> result = new ArrayList<BoAttachment>();
		Cursor cursor = null;
		open();
		{
			cursor = database.query(getTableName(), null, StrUtils.getString("messageID","=",messageID), null, null, null, null);
			// moveToFirst is false for an empty result, which leaves the list empty.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					BoAttachment boAttachment = getAttachmentFromCursor(cursor);
					result.add(boAttachment);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return result;
	}

	public ArrayList<BoAttachment> getAttachmentsByMessageAddress(String contextID) {
        ArrayList<BoAttachment> result = new ArrayList<BoAttachment>();
        Cursor cursor = null;

        // The inner query picks the ids of Message rows whose address equals the bound parameter;
        // the join then returns every Attachment whose messageID matches one of those ids.
        String query = StrUtils.getString(
                " SELECT a.* "
                , " FROM ( SELECT ","_id", " FROM ", "Message", " WHERE "
                , "address", "=?) m "
                , " INNER JOIN ", "Attachment", " a "
                , " ON ", "a.","messageID", "=", "m.", "_id");

        LoggingUtil.debug(TAG , ".getAttachmentsByMessageAddress() execute query:" +query);

        open();
        {
            // String.valueOf turns a null contextID into the text "null", so a row matches only if
            // its address holds that text.
            cursor = database.rawQuery(query, new String[]{ String.valueOf(contextID) });
            LoggingUtil.debug(TAG , ".getAttachmentsByMessageAddress() query result nr items:" + String.valueOf(cursor.getCount()));

            if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
                do {
                    BoAttachment boAttachment = getAttachmentFromCursor(cursor);
                    result.add(boAttachment);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        close();
        return result;
    }

    public ArrayList<BoAttachment> getAttachmentsByBriefGroupIdentifier(String identifier) {
        ArrayList<BoAttachment> result = new ArrayList<BoAttachment>();
        Cursor cursor = null;

        // Same join as above, but the parent messages are those with contextIdentifierType 2 and a
        // contextIdentifier equal to the bound value.
        String query = StrUtils.getString(
                  " SELECT a.* "
                , " FROM ( SELECT ","_id", " FROM ", "Message", " WHERE "
                , "contextIdentifierType", "=", 2, " AND "
                , "contextIdentifier", "=?) m "
                , " INNER JOIN ", "Attachment", " a "
                , " ON ", "a.","messageID", "=", "m.", "_id");

        LoggingUtil.debug(TAG , ".getAttachmentsByBriefGroupIdentifier() execute query:" +query);

        open();
        {
            cursor = database.rawQuery(query, new String[]{ String.valueOf(identifier) });
            LoggingUtil.debug(TAG , ".getAttachmentsByBriefGroupIdentifier() query result nr items:" + String.valueOf(cursor.getCount()));

            if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
                do {
                    BoAttachment boAttachment = getAttachmentFromCursor(cursor);
                    result.add(boAttachment);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        close();
        return result;
    }
	
	public BoAttachment getAttachmentByID(int attachmentID) {
		BoAttachment boAttachment = null;
		Cursor cursor = null;
		open();
		{
			cursor = database.query(getTableName(), null, StrUtils.getString("_id","=",attachmentID), null, null, null, null);
			// Only the first row is mapped; the result is null when no row has that id.
			if (cursor != null && cursor.moveToFirst()) {
				boAttachment = getAttachmentFromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return boAttachment;
	}
	
	
	/**
	 * Reads the cursor's current row without moving the cursor; getColumnIndexOrThrow throws
	 * IllegalArgumentException if a column is missing from the result.
	 */
	public BoAttachment getAttachmentFromCursor(Cursor cursor) {
		BoAttachment boAttachment = new BoAttachment();
		
		final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		final int messageID = cursor.getInt(cursor.getColumnIndexOrThrow("messageID"));
		final String fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
		final String contentType = cursor.getString(cursor.getColumnIndexOrThrow("contentType"));
		final String contentPath = cursor.getString(cursor.getColumnIndexOrThrow("contentPath"));
		
		boAttachment.setId(id);
		boAttachment.setMessageID(messageID);
		boAttachment.setFileName(fileName);
		boAttachment.setContentType(contentType);
		boAttachment.setContentPath(contentPath);
		
		return boAttachment;
	}
	
	/**
	 * Leaves out _id, so inserts let SQLite assign it and updates cannot change it.
	 */
	public ContentValues getContentValues(BoAttachment att){
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("messageID", att.getMessageID());
		contentValues.put("fileName", att.getFileName());
		contentValues.put("contentType", att.getContentType());
		contentValues.put("contentPath", att.getContentPath());
		
		return contentValues;
	}

}
