package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * database table class for attachments
 */
public class AttachmentTable extends DatabaseController implements DatabaseContract.ITableAttachment{

    private static final String TAG = AttachmentTable.class.getName();

    private static AttachmentTable instance;

    public static AttachmentTable getInstance() {
        if (instance == null) {
            instance = new AttachmentTable();
        }
        return instance;
    }


    private AttachmentTable() {
    }

    /**
     * remove attachment from db
     *
     * @param attachment attachment object
     */
    public void deleteAttachment(final Attachment attachment) {
        open();
        // The single delete runs inside a transaction that is committed by
        // setTransactionSuccessful() followed by endTransaction().
        database.beginTransaction();
        try {
            // The id is written into the where clause as text and no bind arguments are passed.
            final int result = database.delete(getTableName(), StrUtils.getString("_id", "=", attachment.getId()), null);

            LoggingUtil.debug(TAG, " successfully removed " + result + " attachment");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * delete all attachments for a specific message
     *
     * @param messageId message id
     */
    public void deleteAllAttachmentFromMessage(final int messageId){
        open();
        database.beginTransaction();
        try {
            // This removes every row for the message, so the result can be any count from zero upward.
            final int result = database.delete(getTableName(), StrUtils.getString("messageID", "=", messageId), null);

            LoggingUtil.debug(TAG, "Successfully removed " + result + "attachments");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * mark a specific attachment as archive
     * @param attachment attachment object
     */
    public void markAttachmentAsArchived(final Attachment attachment) {

        ContentValues values = new ContentValues();
        open();
        // ContentValues stores a Boolean as 1 or 0, which matches the isArchived filter in
        // getAllAttachments().
        values.put("isArchived", true);
        values.put("archivedDate", DateUtils.getNowDateAsString());
        // The content type is cleared while archived. restoreArchivedAttachment() writes it back
        // from the object, so that object must still carry the content type.
        values.put("contentType", "");
        database.update(getTableName(), values, StrUtils.getString("_id", "='", attachment.getId(), "'"), null);

        LoggingUtil.debug(TAG, "markAttachmentAsArchived() for attachment with id: " + attachment.getId());
    }

    /**
     * method to restore archived attachment
     *
     * @param attachment attachment object
     */
    public void restoreArchivedAttachment(final Attachment attachment) {
        ContentValues values = new ContentValues();
        open();
        values.put("isArchived", false);
        // Encrypt the content type again, because getAttachmentFromCursor() decrypts this column
        // on every read.
        values.put("contentType", SecurityCore.getInstance().stringEncrypt(attachment.getContentType()));
        values.put("archivedDate", 0);
        database.update(getTableName(), values, StrUtils.getString("_id", "='", attachment.getId(), "'"), null);

        LoggingUtil.debug(TAG, ".restoreArchivedAttachment() for attachment with id: " + attachment.getId());
    }

    /**
     * method to get a attachment object from database with a specific attachment ID
     * attachment ID are unique only within one message
     *
     * @param messageId  message id
     * @param attachmentId attachment id
     * @return attachment object, or null
     */
    public Attachment getAttachmentFromMessageByAttachmentId(final int messageId, final String attachmentId) {
        final String TABLE = getTableName();

        Cursor cursor = null;
        Attachment attachment = null;
        open();
        try {
            // Attachment ids are only unique within a message, so both values are needed to pick
            // one row.
            final String DB_QUERY = "messageID=? AND attachmentID=?";
            cursor = database.query(TABLE, null, DB_QUERY,
                    new String[]{String.valueOf(messageId), String.valueOf(attachmentId)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                attachment = getAttachmentFromCursor(cursor);
            }
        } catch (Exception e) {
            // The exception is rethrown unchanged. The finally block still closes the cursor.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachment;
    }

    /**
     * method to get all available attachments from database,
     * condition for archived is used
     *
     * @param getArchived condition to get if a attachment object are archive or not
     * @return a list with all founded attachment objects
     */
    public List<Attachment> getAllAttachments(final boolean getArchived) {
        final List<Attachment> attachments = new ArrayList<Attachment>();
        Cursor cursor = null;
        open();
        try {
            // The boolean is written as 1 or 0 to match how isArchived is stored.
            cursor = database.query(getTableName(), null, StrUtils.getString("isArchived", "=", getArchived ? 1 : 0), null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    attachments.add(getAttachmentFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return attachments;
    }

    /**
     * method to find all available attachments for a message id
     *
     * @param messageId message id of the attachments
     * @param hasContent condition to read the content of each attachment
     * @return a list with all founded attachment objects
     */
    public synchronized List<Attachment> getAllAttachmentsFromMessage(final int messageId, boolean hasContent) {
        // Always returns a list, never null. It is empty when the message has no attachments.
        final List<Attachment> attachments = new ArrayList<Attachment>();
        Attachment attachment;
        Cursor cursor = null;
        open();
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("messageID", "=", messageId), null, null, null, null);

            // Rows are only read when the count is above zero, so moveToFirst() is always on a
            // valid row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    attachment = getAttachmentFromCursor(cursor);
                    // Reading content is optional here, because it is extra work for each
                    // attachment.
                    if(hasContent){
                        attachment.readContent();
                    }
                    attachments.add(attachment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachments;
    }

    /**
     * set the content path for a specific attachment object
     * @param attachmentId attachment id
     * @param encryptedPath content path as string
     */
    public void setAttachmentContentPath(long attachmentId, final String encryptedPath) {
        ContentValues values = new ContentValues();
        open();
        values.put("contentPath", encryptedPath);
        database.update(getTableName(), values, StrUtils.getString("_id", "='", attachmentId, "'"), null);
        LoggingUtil.debug(TAG, "setAttachmentContentPath() for attachment with id: " + attachmentId);
    }

    /**
     * get an attachment by its database id and read its content
     *
     * @param id database id of the attachment
     * @return attachment object, or null
     */
    public Attachment getAttachmentByID(final int id){
        Cursor cursor = null;
        open();
        Attachment attachment = null;
        try {
            // Unlike the list queries, this lookup always reads the attachment content.
            cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", id), null, null, null, null);
            if(cursor != null && cursor.moveToFirst()){
                attachment = getAttachmentFromCursor(cursor);
                attachment.readContent();
            }
        } catch (Exception e){
            throw e;
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return attachment;
    }
    /**
     * method to parse values from cursor to an attachment object
     *
     * @param cursor database cursor positioned on a specific attachment
     * @return a complete attachment object
     */
    public Attachment getAttachmentFromCursor(final Cursor cursor){
         // Uses a local variable, so each call builds and returns its own attachment.
         final Attachment attachment = new Attachment();

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int messageID = cursor.getInt(cursor.getColumnIndexOrThrow("messageID"));
        String attachmentID = cursor.getString(cursor.getColumnIndexOrThrow("attachmentID"));
        // The title and content type are stored encrypted and decrypted here. The content path is
        // passed through exactly as stored.
        String title = SecurityCore.getInstance().stringDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        int attachmentType = cursor.getInt(cursor.getColumnIndexOrThrow("attachmentType"));
        String contentPath = cursor.getString(cursor.getColumnIndexOrThrow("contentPath"));
        String contentType = SecurityCore.getInstance().stringDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("contentType")));
        // Flags are stored as integers. Any non-zero value reads as true.
        boolean zip = cursor.getInt(cursor.getColumnIndexOrThrow("zip")) != 0;
        String expiryDate = cursor.getString(cursor.getColumnIndexOrThrow("expiryDate"));
        boolean isRead = cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) != 0;
        boolean isArchived = cursor.getInt(cursor.getColumnIndexOrThrow("isArchived")) != 0;
        // The received date is read as a long, while the read, archived and expiry dates are read
        // as strings.
        long receivedDate = cursor.getLong(cursor.getColumnIndexOrThrow("receivedDate"));
        String readDate = cursor.getString(cursor.getColumnIndexOrThrow("readDate"));
        String archivedDate = cursor.getString(cursor.getColumnIndexOrThrow("archivedDate"));

        attachment.setId(id);
        attachment.setMessageID(messageID);
        attachment.setAttachmentId(attachmentID);
        attachment.setTitle(title);
        attachment.setAttachmentType(attachmentType);
        attachment.setContentPath(contentPath);
        attachment.setContentType(contentType);
        attachment.setZipFlag(zip);
        attachment.setExpiryDate(expiryDate);
        attachment.setIsRead(isRead);
        attachment.setReadDate(readDate);
        attachment.setIsArchived(isArchived);
        attachment.setArchivedDate(archivedDate);
        attachment.setReceivedDate(receivedDate);

        return attachment;
    }

    /**
     * The _id column is never set here, so an insert with these values gets its id assigned by the
     * database.
     */
    public  ContentValues getAttachmentValues(final Attachment attachment){
        ContentValues values = new ContentValues();

        values.put("messageID", attachment.getMessageID());
        values.put("attachmentID", attachment.getAttachmentId());
        values.put("title", SecurityCore.getInstance().stringEncrypt(attachment.getTitle()));
        values.put("attachmentType", attachment.getAttachmentType());
        values.put("contentPath", attachment.getContentPath());
        values.put("contentType", SecurityCore.getInstance().stringEncrypt(attachment.getContentType()));
        values.put("zip", attachment.getZipFlag());
        values.put("expiryDate", attachment.getExpiryDate());
        // Optional fields are only added when not null, so an update with these values keeps the
        // existing column values for them.
        if (attachment.getIsRead() != null) {
            values.put("isRead", attachment.getIsRead());
        }
        if (attachment.getReadDate() != null) {
            values.put("readDate", attachment.getReadDate());
        }

        if (attachment.getIsArchived() != null) {
            values.put("isArchived", attachment.getIsArchived());
        }
        if (attachment.getArchivedDate() != null) {
            values.put("archivedDate", attachment.getArchivedDate());
        }

        values.put("receivedDate", attachment.getReceivedDate());

        return values;
    }

    @Override
    protected String getTableName() {
        return "Attachment";
    }
}
