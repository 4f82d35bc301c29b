/*
 * Keeps the folders of a submission in a local SQLite table and can rebuild them together with
 * their supporting documents from one joined query. Every public method calls open() for the
 * database handle inherited from DatabaseController and runs one statement, and most of them call
 * close() afterwards. Rows become BoFolder objects through getFolderFromCursor and go back to the
 * table through getContentValues. The class is a lazily created singleton, so all callers share
 * one instance and its database field.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Database class for table FOLDER
 */
public class FolderTable extends DatabaseController implements DatabaseContract.IFolderTable {

    private static final String TAG = FolderTable.class.getName();

    private static FolderTable instance;

    private FolderTable() {
        super();
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static FolderTable getInstance() {
        if (instance == null) {
            instance = new FolderTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        // Every query and statement here uses this name, except the joined query, which spells
        // "Folder" itself, so the two must change together.
        return "Folder";
    }

    /**
     * Fetches all folders and supporting documents JOINED from the given submission in the right order
     *
     * @param submissionID submission id
     * @return list of folders with assigned supporting docs, or null if nothing was found
     */
    public List<BoFolder> getFoldersWithSupportingDocumentsBySubmissionID(int submissionID) {
        // Stays null when the join yields no rows, so callers get null and not an empty list. The
        // inner join also drops every folder that has no supporting document.
        List<BoFolder> folders = null;

        /*
         * Fetches supporting documents AND folders in a single query; the inner join
         * merges the two tables based on the matching folder id.
         * Rows are ordered by folder sequenceNo and then by supporting document sequenceNo.
         */
        String sqlQuery = StrUtils.getString(
                " SELECT f.*,f._ID as colFolderID,", "f.", "sequenceNo", " as colFolderSequenceNo,",
                "sp.*,sp._ID as colSupportingDocID,sp.", "sequenceNo", " as colSupportingDocumentSequenceNo ",
                " FROM ( SELECT *  FROM ", "Folder", " WHERE ", "submissionID", "=", submissionID, " ) f ",
                " INNER JOIN ", "SupportingDocument", " sp ",
                " on f._ID=", "folderID",
                " ORDER BY colFolderSequenceNo,colSupportingDocumentSequenceNo");

        LoggingUtil.debug(TAG,
                ".getFoldersWithSupportingDocumentsBySubmissionID() execute query:" + sqlQuery);

        open();

        SQLiteDatabase db = this.database;

        // The query aliases each table's _ID and sequenceNo because f.* and sp.* both bring
        // columns with those names. A lookup by the shared name could match either table's column,
        // so the loop below reads the ids only through colFolderID and colSupportingDocID.
        Cursor cursor = db.rawQuery(sqlQuery.toString(), null);
        LoggingUtil.debug(TAG,
                ".getFoldersWithSupportingDocumentsBySubmissionID() query result nr items:"
                        + String.valueOf(cursor.getCount()));

        // Each row holds one supporting document together with the columns of its folder, so one
        // folder spans as many rows as it has documents.
        if (cursor != null && cursor.getCount() > 0) {
            // LinkedHashMap keeps folders in the order they first appear, which follows the ORDER
            // BY. For example, rows (F2 seq 1, D5), (F2, D7), (F1 seq 2, D3) give F2 with [D5, D7]
            // followed by F1 with [D3].
            Map<Integer, BoFolder> tmpFolderMap = new LinkedHashMap<>();
            // iterate through cursor (rows) to fill up several results from folder table into object
            cursor.moveToFirst();
            do {
                // determine if object already has been created
                int currentFolderID = cursor.getInt(cursor.getColumnIndexOrThrow("colFolderID"));
                int currentSupportingDocID = cursor.getInt(cursor.getColumnIndexOrThrow("colSupportingDocID"));

                BoFolder folder = tmpFolderMap.get(currentFolderID);

                // folder does not exist
                if (folder == null) {
                    // load folder table
                    folder = FolderTable.getInstance().getFolderFromCursor(cursor);
                    // the _id column is ambiguous in the JOIN, so the folder id is set explicitly
                    folder.setId(currentFolderID);
                    // Only folders built by this joined method get isRestructured set here;
                    // getFolderByID and getAllFoldersFromSubmission leave it untouched.
                    folder.isRestructured = true;

                    tmpFolderMap.put(currentFolderID, folder);
                }

                // now load supportingdocuments table
                BoSupportingDocument doc = SupportingDocumentTable.getInstance().getSupportingDocumentFromCursor(cursor);
                // getSupportingDocumentFromCursor would read the ambiguous _id column, so the
                // aliased id replaces it.
                doc.setId(currentSupportingDocID);
                // ids are impacted by JOIN and will overlap => relocate correctly
                doc.setFolderID(currentFolderID);

                // the reference id mirrors the server id
                doc.setReferenceID(String.valueOf(doc.getServerID()));

                // Documents are appended in row order, which means by supporting document
                // sequenceNo within a folder. This relies on getSupportingDocuments returning a
                // non-null, modifiable list.
                List<BoSupportingDocument> docs = folder.getSupportingDocuments();
                docs.add(doc);
            } while (cursor.moveToNext());

            folders = new ArrayList<>(tmpFolderMap.values());
        }
        cursor.close();
        close();

        return folders;
    }

    /**
     * Returns the new row id from insertOrThrow, narrowed to int. A failed insert throws, so the
     * initial -1 is never returned.
     */
    public int insertFolder(BoFolder folder) {
        int id = -1;

        ContentValues values = getContentValues(folder);

        open();
        try {
            id = (int) database.insertOrThrow(getTableName(), null, values);

            LoggingUtil.debug(TAG, "Insert new caption: " + folder.getId());

        } catch (SQLException ex) {
            LoggingUtil.error(TAG, "Exception while inserting new folder: " + folder.getId());
            LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
            // The exception is rethrown after logging, so callers still see the failure.
            throw ex;
        }

        return id;
    }

    /**
     * Matches the row by folder.getId() and overwrites every column that getContentValues sets.
     * When no row has that id, nothing changes and the count of 0 is only logged.
     */
    public void updateFolder(BoFolder folder) {
        ContentValues values = getContentValues(folder);

        // open database
        open();
        int additionalCount = database.update(getTableName(), values, StrUtils.getString("_id",
                "=", folder.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateFolder() with id " + folder.getId() + " affected rows:" + additionalCount);
    }


    /**
     * Removes only the folder row with this id. Rows of other tables that point to the folder are
     * not touched here.
     */
    public void deleteFolder(BoFolder folder) {
        // open database
        open();

        database.beginTransaction();
        // execute delete statement
        int deletedCount = database.delete(getTableName(), StrUtils.getString("_id",
                "=", folder.getId()), null);
        LoggingUtil.debug(TAG, " successfully removed " + deletedCount + " folder");
        database.setTransactionSuccessful();
        database.endTransaction();

        // close again
        close();
    }

    /**
     * Returns null when no row has this id.
     */
    public BoFolder getFolderByID(int folderID) {
        BoFolder folder = null;
        open();

        // prepare query
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id",
                "=", folderID), null, null, null, null);

        // parse cursor if possible
        if (cursor != null && cursor.moveToFirst()) {
            folder = getFolderFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        close();

        return folder;
    }

    /**
     * Returns an empty list, never null, when the submission has no folders. Because the query has
     * no ORDER BY, the list order is whatever SQLite returns and not sequenceNo.
     */
    public List<BoFolder> getAllFoldersFromSubmission(int submissionID) {
        List<BoFolder> result = new ArrayList<>();
        open();
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("submissionID", "=",
                submissionID), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(getFolderFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        close();

        return result;
    }

    /**
     * Deletes every folder row of the submission in one statement; the count is only logged.
     */
    public void deleteAllFoldersFromSubmission(int submissionID) {
        // open database
        open();

        database.beginTransaction();
        // execute delete statement
        int deletedCount = database.delete(getTableName(), StrUtils.getString("submissionID", "=",
                submissionID), null);
        LoggingUtil.debug(TAG, "Successfully removed " + deletedCount + " folders");
        database.setTransactionSuccessful();
        database.endTransaction();

        // close again
        close();
    }

    /**
     * Maps the cursor's current row without moving the cursor. Each of the six columns must be
     * present, otherwise getColumnIndexOrThrow throws IllegalArgumentException. On joined cursors,
     * _id is ambiguous, so callers set the id again afterwards.
     */
    public BoFolder getFolderFromCursor(Cursor cursor) {
        BoFolder folder = new BoFolder();

        int folderID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int submissionID = cursor.getInt(cursor.getColumnIndexOrThrow("submissionID"));
        String serverID = cursor.getString(cursor.getColumnIndexOrThrow("serverID"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("folderName"));
        int sequenceNo = cursor.getInt(cursor.getColumnIndexOrThrow("sequenceNo"));
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));

        folder.setId(folderID);
        folder.setSubmissionID(submissionID);
        folder.setServerID(serverID);
        folder.setName(name);
        folder.setSequenceNo(sequenceNo);
        folder.setTimestamp(timestamp);

        return folder;
    }

    /**
     * Leaves out _id, so an update never changes a row's key and an insert takes no id from the
     * object.
     */
    public ContentValues getContentValues(BoFolder folder) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("submissionID", folder.getSubmissionID());
        contentValues.put("serverID", folder.getServerID());
        contentValues.put("folderName", folder.getName());
        contentValues.put("sequenceNo", folder.getSequenceNo());
        contentValues.put("timestamp", folder.getTimestamp());

        return contentValues;
    }

}
