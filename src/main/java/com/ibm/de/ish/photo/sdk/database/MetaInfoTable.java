/*
 * Maps BoMetaInfo objects to rows of the MetaInfo table through one lazily created shared
 * instance. Writes build their columns with getContentValues, which encrypts value and
 * description, and reads rebuild objects with getMetaInfoFromCursor, which decrypts them again.
 * Each method that touches the database opens the inherited connection, runs its statement and
 * closes it before returning, so no connection state is carried between calls. Both list queries
 * use the same filter: a submission, a reference bound as an argument, a referenceType code and
 * non-hidden rows, sorted by sequenceNo.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class holding all SQL queries and code for table MetaInfo
 */
public class MetaInfoTable extends DatabaseController implements DatabaseContract.IMetaInfoTable {

    private final static String TAG = MetaInfoTable.class.getName();

    /**
     * Created on the first getInstance call and then reused, so every caller works through the
     * same object and its inherited database field.
     */
    private static MetaInfoTable instance = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private MetaInfoTable() {
    }

    public static MetaInfoTable getInstance() {
        if (instance == null) {
            instance = new MetaInfoTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        // Every statement in this class runs against this table name.
        return "MetaInfo";
    }

    /**
     * deletes all MetaInfos for a given submission
     *
     * @param submissionID ID of the submission
     */
    public void deleteAllFromSubmission(int submissionID) {
        // The delete runs inside a transaction that is marked successful before endTransaction, so
        // it commits. No matching rows is not an error; the count is simply logged as 0.
        open();
        database.beginTransaction();
        //delete meta infos
        int affectedRows = database.delete(getTableName(), StrUtils.getString("submissionID", "=", submissionID), null);
        LoggingUtil.debug(TAG, "Successfully removed " + affectedRows + " folders");
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    /**
     * inserts the given MetaInfo into the database
     *
     * @param metaInfo the meta info
     * @return the generated id or -1 on failure
     */
    public int insertMetaInfo(BoMetaInfo metaInfo) {

        // Starts at -1 so that a failed insert returns -1 rather than a row id.
        int id = -1;
        ContentValues values = getContentValues(metaInfo);

        open();
        try {
            // insertOrThrow returns the new row id as a long, which is narrowed to int here. A
            // failure raises SQLException, which is logged below, and id stays -1.
            id = (int) database.insertOrThrow(getTableName(), null, values);

            LoggingUtil.debug(TAG, "Insert new caption: " + metaInfo.getId());
        } catch (SQLException ex) {
            LoggingUtil.error(TAG, "Exception while inserting new metaInfo: " + metaInfo.getId());
            LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
        }
        // Reached after both a successful insert and a caught SQLException, so the connection is
        // closed on either path.
        close();
        return id;
    }


    /**
     * updates the given MetaInfo in the database
     *
     * @param metaInfo metaInfo
     */
    public void updateMetaInfo(BoMetaInfo metaInfo) {

        // Value and description are left out of these values when they are null or empty. The
        // update then keeps whatever is already stored in those columns instead of clearing them.
        ContentValues values = getContentValues(metaInfo);

        open();
        // If no row has this id, affectedRows is 0. That case is only logged and the caller is not
        // told.
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", metaInfo.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateMetaInfo() with id " + metaInfo.getId() + " affected rows:" + affectedRows);
    }

    /**
     * Returns visible rows for the submission whose reference matches and whose referenceType is
     * 1, in sequenceNo order. When nothing matches, the result is null rather than an empty list.
     */
    public List<BoMetaInfo> getMetaInfosForBarcodeOrPhotoGroup(int submissionID, String barcodeOrPhotoGroupID) {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("SELECT * FROM ");
        queryBuilder.append(getTableName());
        queryBuilder.append(" WHERE ");
        queryBuilder.append("submissionID");
        queryBuilder.append(" = '");
        queryBuilder.append(submissionID);
        queryBuilder.append("'");
        queryBuilder.append(" AND ");
        queryBuilder.append("reference");
        // the reference is bound as a query argument
        queryBuilder.append("=?");
        queryBuilder.append(" AND ");
        queryBuilder.append("referenceType");
        queryBuilder.append("=");
        queryBuilder.append(1);
        queryBuilder.append(" AND ");
        queryBuilder.append("hidden");
        queryBuilder.append("=0");
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append("sequenceNo");
        queryBuilder.append(" ASC ");

        open();
        // String.valueOf turns a null id into the text "null", so a null argument matches only
        // rows whose reference is literally that text.
        Cursor cursor = database.rawQuery(queryBuilder.toString(), new String[]{String.valueOf(barcodeOrPhotoGroupID)});

        List<BoMetaInfo> metaInfos = null;

        // The list is only allocated when the cursor has rows, which is why an empty result comes
        // back as null.
        if (cursor != null && cursor.getCount() > 0) {
            metaInfos = new ArrayList<BoMetaInfo>(cursor.getCount());
            cursor.moveToFirst();
            do {
                metaInfos.add(getMetaInfoFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return metaInfos;
    }

    public List<BoMetaInfo> getMetaInfosForSupportingDocument(int submissionID, String serverID) {
        // Shares the generic query, using referenceType code 6.
        return getMetaInfosForSubmissionAndServerID(submissionID, serverID, 6);
    }

    public List<BoMetaInfo> getMetaInfosForFolder(int submissionID, String serverID) {
        // Shares the generic query, using referenceType code 5.
        return getMetaInfosForSubmissionAndServerID(submissionID, serverID, 5);
    }

    /**
     * Same query and null-on-empty result as getMetaInfosForBarcodeOrPhotoGroup, except that the
     * referenceType is supplied by the caller.
     */
    private List<BoMetaInfo> getMetaInfosForSubmissionAndServerID(int submissionID, String serverID, int referenceType) {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("SELECT * FROM ");
        queryBuilder.append(getTableName());
        queryBuilder.append(" WHERE ");
        queryBuilder.append("submissionID");
        queryBuilder.append(" = '");
        queryBuilder.append(submissionID);
        queryBuilder.append("'");
        queryBuilder.append(" AND ");
        queryBuilder.append("reference");
        // the reference is bound as a query argument
        queryBuilder.append("=?");
        queryBuilder.append(" AND ");
        queryBuilder.append("referenceType");
        queryBuilder.append("=");
        queryBuilder.append(referenceType);
        queryBuilder.append(" AND ");
        queryBuilder.append("hidden");
        queryBuilder.append("=0");
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append("sequenceNo");
        queryBuilder.append(" ASC ");

        open();
        Cursor cursor = database.rawQuery(queryBuilder.toString(), new String[]{String.valueOf(serverID)});

        List<BoMetaInfo> metaInfos = null;

        if (cursor != null && cursor.getCount() > 0) {
            metaInfos = new ArrayList<BoMetaInfo>(cursor.getCount());
            cursor.moveToFirst();
            do {
                metaInfos.add(getMetaInfoFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return metaInfos;
    }

    /**
     * Get a MetaInfo object with the given id.
     * The result will be {@code null}, if no MetaInfo with the id was found.
     *
     * @param id the id
     * @return the MetaInfo object or {@code null}
     */
    public BoMetaInfo getMetaInfoByID(int id) {

        BoMetaInfo boMetaInfo = null;

        open();
        // The selection filters on _id. moveToFirst returns false on an empty cursor, which leaves
        // the result null; only the first row is read.
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", id), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            boMetaInfo = getMetaInfoFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return boMetaInfo;
    }


    /**
     * Create a new instance of the MetaInfo class and populate it with the data from the cursor
     *
     * @param cursor cursor
     * @return populated instance of {@link BoMetaInfo}
     */
    public BoMetaInfo getMetaInfoFromCursor(Cursor cursor) {

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must carry every column read below. The SELECT * queries in this class satisfy
        // that.
        BoMetaInfo metaInfo = new BoMetaInfo();

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int submissionID = cursor.getInt(cursor.getColumnIndexOrThrow("submissionID"));
        String reference = cursor.getString(cursor.getColumnIndexOrThrow("reference"));
        int referenceType = cursor.getInt(cursor.getColumnIndexOrThrow("referenceType"));
        int sequenceNumber = cursor.getInt(cursor.getColumnIndexOrThrow("sequenceNo"));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        int importance = cursor.getInt(cursor.getColumnIndexOrThrow("importance"));
        String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        // Stored as an integer, so any nonzero value reads as true. For example, 1 gives true and
        // 0 gives false.
        boolean hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidden")) != 0;

        metaInfo.setId(id);
        metaInfo.setSubmissionID(submissionID);
        metaInfo.setReference(reference);
        metaInfo.setReferenceType(referenceType);
        metaInfo.setSequenceNo(sequenceNumber);
        metaInfo.setType(type);
        metaInfo.setImportance(importance);
        metaInfo.setKey(key);
        // Value and description are stored encrypted by getContentValues, so they are decrypted
        // here. Key and the other columns are stored and read as plain values.
        metaInfo.setValue(Security.decrypt(value));
        metaInfo.setDescription(Security.decrypt(description));
        metaInfo.setHidden(hidden);

        return metaInfo;
    }

    /**
     * get {@link android.content.ContentValues} from a MetaInfo object
     *
     * @param supportingDocument meta info
     * @return content values
     */
    public ContentValues getContentValues(BoMetaInfo supportingDocument) {
        // _id is never put. Inserts therefore leave the id to the database, and updates never
        // change it.
        ContentValues values = new ContentValues();

        values.put("referenceType", supportingDocument.getReferenceType());
        values.put("submissionID", supportingDocument.getSubmissionID());
        values.put("reference", supportingDocument.getReference());
        values.put("sequenceNo", supportingDocument.getSequenceNo());
        values.put("type", supportingDocument.getType());
        values.put("importance", supportingDocument.getImportance());
        values.put("key", supportingDocument.getKey());
        // A null or empty value adds no column. For example, with value "" an update keeps the old
        // encrypted value, and an insert leaves the column at its table default.
        if (!StrUtils.isNullOrEmpty(supportingDocument.getValue())) {
            values.put("value", Security.encrypt(supportingDocument.getValue()));
        }
        if (!StrUtils.isNullOrEmpty(supportingDocument.getDescription())) {
            values.put("description", Security.encrypt(supportingDocument.getDescription()));
        }
        // A Boolean is stored by SQLite as 1 or 0, which getMetaInfoFromCursor turns back into a
        // boolean with != 0.
        values.put("hidden", supportingDocument.isHidden());

        return values;
    }


}
