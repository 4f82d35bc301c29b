/*
 * Stores key-value groups that belong to a submission, and reads one group back together with its
 * KeyValue rows through a LEFT JOIN. Reading a note runs getNoteForSubmission, then one of the
 * getUnrestructuredGroupWithValues variants to build the SQL, then
 * getUnrestructuredGroupWithValuesByQuery. That method builds the group from the first row and
 * adds one KeyValue for each row that has a value. insertKeyValueGroup first looks up the
 * submission through SubmissionTable and writes nothing when it is missing. The class is a lazily
 * created singleton on the database handle inherited from DatabaseController.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Submission;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

/**
 * Database class to handle KeyValueGroups in database operations
 */
public class KeyValueGroupTable extends DatabaseController implements DatabaseContract.IKeyValueGroupTable {

    private static final String TAG = KeyValueGroupTable.class.getName();

    private static KeyValueGroupTable instance;

    private KeyValueGroupTable() {
        super();
    }

    public static KeyValueGroupTable getInstance() {
        if (instance == null) {
            instance = new KeyValueGroupTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "KeyValueGroup";
    }

    public void deleteKeyValueGroupForSubmission(int submissionId) {
        open();

        // Removes every group row of the submission; KeyValue rows are not deleted here.
        int deletedCount = database.delete(getTableName(), StrUtils.getString("submissionID", "=", submissionId), null);

        LoggingUtil.debug(TAG, ".deleteKeyValueGroupForSubmission() successfully removed " + deletedCount + " items");
        close();
    }

    /**
     * Builds a Note from the first key value, which is the one with the lowest kv _id because of
     * the ORDER BY, along with the group's itemID and id. Returns null when no group exists, when
     * the group is not a note type, or when it has no values.
     */
    public Note getNoteForSubmission(int submissionId) {
        Note note = null;

        KeyValueGroup group = KeyValueGroupTable.getInstance().getUnrestructuredGroupWithValues(submissionId);

        if (group != null && group.isNoteGroupType() && !group.getItems().isEmpty()) {
            note = new Note(group.getItems().get(0).getValue(), group.getItemID(), group.getId());
        }

        return note;
    }

    /**
     * Same as the other overload, but it also requires the group's itemID to match.
     */
    public Note getNoteForSubmission(int submissionId, String itemID) {
        Note note = null;

        KeyValueGroup group = KeyValueGroupTable.getInstance().getUnrestructuredGroupWithValues(submissionId, itemID);

        if (group != null && group.isNoteGroupType() && !group.getItems().isEmpty()) {
            note = new Note(group.getItems().get(0).getValue(), group.getItemID(), group.getId());
        }

        return note;
    }

    /**
     * The submission id is concatenated into the SQL as a quoted literal. The LEFT JOIN keeps a
     * group even when it has no key values.
     */
    public KeyValueGroup getUnrestructuredGroupWithValues(int submissionID) {
        String query = StrUtils.getString(
                "SELECT kvg._ID as colKVGroupID,kvg.*,",
                " kv._ID as colKvID,kv.* FROM ",
                " (SELECT * FROM ", "KeyValueGroup", " WHERE ",
                "submissionID", "='", submissionID, "' ) kvg LEFT JOIN ",
                "KeyValue", " kv ON kvg._ID=kv.", "keyValueGroupID",
                " ORDER BY kv.", "_id");

        return getUnrestructuredGroupWithValuesByQuery(query);
    }

    /**
     * itemID travels as a bound ? argument while submissionID is concatenated. String.valueOf
     * turns a null itemID into the text "null", which never matches a SQL NULL column.
     */
    private KeyValueGroup getUnrestructuredGroupWithValues(int submissionID, String itemID) {
        // itemID is passed as bound argument
        String query = StrUtils.getString(
                "SELECT kvg._ID as colKVGroupID,kvg.*,",
                " kv._ID as colKvID,kv.* FROM ",
                " (SELECT * FROM ", "KeyValueGroup", " WHERE ", "submissionID",
                "='", submissionID, "' AND ", "itemID", "=?", ") kvg LEFT JOIN ",
                "KeyValue", " kv ON kvg._ID=kv.", "keyValueGroupID",
                " ORDER BY kv.", "_id");

        return getUnrestructuredGroupWithValuesByQuery(query, String.valueOf(itemID));
    }

    /**
     * An empty selectionArgs array is passed to rawQuery as null, which suits queries that have no
     * ? placeholders.
     */
    private KeyValueGroup getUnrestructuredGroupWithValuesByQuery(String query, String... selectionArgs) {
        open();
        SQLiteDatabase db = this.database;

        KeyValueGroup group = null;

        // Only the first row creates the group; every later row just adds its key value to that
        // group.
        Cursor cursor = db.rawQuery(query, selectionArgs.length > 0 ? selectionArgs : null);

        // iterate through cursor (rows) to fill up the group and its key values
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int currentKeyValueGroupID = cursor.getInt(cursor.getColumnIndexOrThrow("colKVGroupID"));
                int currentKvID = cursor.getInt(cursor.getColumnIndexOrThrow("colKvID"));

                if (group == null) {
                    // load key value group
                    group = getKeyValueGroupFromCursor(cursor);
                    // the _id column is ambiguous in the JOIN, so the group id is set explicitly
                    group.setId(currentKeyValueGroupID);
                }

                // With a LEFT JOIN, a group with no values gives one row whose kv columns are
                // NULL. getInt returns 0 for such a row, so the check skips it and the group ends
                // up with an empty item list.
                if (currentKvID > 0) {
                    // now load KeyValue table
                    KeyValue kv = KeyValueTable.getInstance().getKeyValueFromCursor(cursor);
                    kv.setId(currentKvID);

                    group.getItems().add(kv);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        close();

        return group;
    }

    /**
     * Returns the new row id and also stores it on the group. It returns -1 and leaves the group
     * id unchanged when the submission does not exist or the insert fails. Unlike FolderTable, the
     * SQLException is logged and not rethrown.
     */
    public int insertKeyValueGroup(KeyValueGroup group) {
        int id = -1;

        ContentValues values = getContentValues(group);

        Submission submission = SubmissionTable.getInstance().getSubmissionByID(group.getSubmissionID());

        if (submission != null) {
            open();
            try {
                id = (int) database.insertOrThrow(getTableName(), null, values);

                group.setId(id);

                LoggingUtil.debug(TAG, "Insert new caption: " + group.getId());
            } catch (SQLException ex) {
                LoggingUtil.error(TAG, "Exception while inserting new keyValueGroup: " + group.getId());
                LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
            }

            close();
        }
        return id;
    }

    /**
     * Sets itemID on every group of the submission, but returns true only when exactly one row
     * changed. For example, two groups for one submission are both updated and the result is
     * false.
     */
    public boolean updateGroupItemIDBySubmission(int submissionID, String itemID) {
        // create values object
        ContentValues values = new ContentValues();
        open();

        values.put("itemID", itemID);

        // true if exactly one row was updated
        return (database.update(getTableName(), values, StrUtils.getString("submissionID",
                "=", submissionID), null) == 1);
    }

    public void updateKeyValueGroup(KeyValueGroup group) {
        ContentValues values = getContentValues(group);

        // open database
        open();
        // Matches by _id and overwrites the four columns from getContentValues.
        int additionalCount = database.update(getTableName(), values, StrUtils.getString("_id",
                "=", group.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateKeyValueGroup() with id " + group.getId() + " affected rows:" + additionalCount);
    }


    public void deleteKeyValueGroup(KeyValueGroup group) {
        // open database
        open();

        // Deletes the single group row with this id inside its own transaction. Its KeyValue rows
        // are not removed here.
        database.beginTransaction();
        // execute delete statement
        int deletedCount = database.delete(getTableName(), StrUtils.getString("_id",
                "=", group.getId()), null);

        LoggingUtil.debug(TAG, " successfully removed " + deletedCount + " keyValueGroup");
        database.setTransactionSuccessful();
        database.endTransaction();

        close();
    }

    /**
     * Returns only the first matching row, in an order that is not specified because the query has
     * no ORDER BY, and loads no key values. Returns null when the submission has no group.
     */
    public KeyValueGroup getKeyValueGroupFromSubmission(int submissionId) {
        KeyValueGroup group = null;
        open();

        // prepare query
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("submissionID",
                "=", submissionId), null, null, null, null);

        // parse cursor if possible
        if (cursor != null && cursor.moveToFirst()) {
            group = getKeyValueGroupFromCursor(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }

        close();

        return group;
    }

    /**
     * Returns null when no row has this id; key values are not loaded.
     */
    public KeyValueGroup getKeyValueGroupByID(int groupID) {
        KeyValueGroup group = null;
        open();

        // prepare query
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id",
                "=", groupID), null, null, null, null);

        // parse cursor if possible
        if (cursor != null && cursor.moveToFirst()) {
            group = getKeyValueGroupFromCursor(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }

        close();

        return group;
    }

    /**
     * Maps the current row without moving it and leaves the item list as the new KeyValueGroup
     * sets it up. On joined cursors the caller resets the id, because _id is ambiguous there.
     */
    public KeyValueGroup getKeyValueGroupFromCursor(Cursor cursor) {
        KeyValueGroup group = new KeyValueGroup();

        int groupId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int submissionID = cursor.getInt(cursor.getColumnIndexOrThrow("submissionID"));
        String itemID = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
        long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("creationTime"));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));

        group.setId(groupId);
        group.setSubmissionID(submissionID);
        group.setItemID(itemID);
        group.setCreationTime(creationTime);
        group.setType(type);

        return group;
    }

    /**
     * Leaves out _id, so updates keep the row key and inserts take their id from the database.
     */
    public ContentValues getContentValues(KeyValueGroup group) {
        ContentValues contentValues = new ContentValues();

        // fill column values
        contentValues.put("submissionID", group.getSubmissionID());
        contentValues.put("itemID", group.getItemID());
        contentValues.put("creationTime", group.getCreationTime());
        contentValues.put("type", group.getType());

        return contentValues;
    }
}
