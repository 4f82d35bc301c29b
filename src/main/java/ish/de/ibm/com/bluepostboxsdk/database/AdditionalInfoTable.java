/*
 * Stores, looks up, changes and deletes AdditionalInfo rows in the SQLite table "AdditionalInfo"
 * through one lazily created instance that uses the open() call and database handle inherited from
 * DatabaseController. Writes build their columns with getContentValues, which encrypts the value
 * through SecurityCore; reads map rows back with getAdditionalInfoFromCursor, which decrypts it,
 * so the two must keep the same columns. Rows are matched on provider, client, context ID and
 * type, root ID and type, and key, and follow-on completion rows use keys built from
 * "BP_FOLLOW_ON_COMPLETED_" and a number. Two raw queries left-join the Caption table and fold the
 * joined rows into FollowOn groups or per-row entries with captions attached. Each query or write
 * method calls open() before using database, but only updateAdditionalInfo and
 * updateExtraDataValue call close() afterwards.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.FollowOn;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdditionalInfoTable extends 
        DatabaseController implements DatabaseContract.ITableAdditionalInfo {
    private static final String TAG = AdditionalInfo.class.getName();
    private static AdditionalInfoTable instance;

    private AdditionalInfoTable() {
    }

    /**
     * The instance is created on the first call and returned on every later one; the check and the
     * assignment are not synchronized.
     */
    public static AdditionalInfoTable getInstance() {
        if (AdditionalInfoTable.instance == null) {
            AdditionalInfoTable.instance = new AdditionalInfoTable();
        }
        return AdditionalInfoTable.instance;
    }

    /**
     * A failed insert is logged and not rethrown, so the caller cannot tell whether the row was
     * stored. The id logged is the object's own id, not the row id the database assigns.
     */
    public void insertAdditionInfo(AdditionalInfo additionalInfo) {
        ContentValues values = getContentValues(additionalInfo);
        open();
        try {
            database.insertOrThrow(getTableName(), null, values);
            LoggingUtil.debug(TAG, "Insert new additionalInfo: " + additionalInfo.getId());
        } catch (SQLException e) {
            LoggingUtil.error(TAG, "Exception while inserting new additionalInfo" + 
                    ": " + additionalInfo.getId());
            LoggingUtil.error(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * The where clause puts the object's id straight into the text with no bound arguments, and
     * the update replaces every column that getContentValues writes. If no row has that id,
     * nothing changes and only the logged count of 0 shows it.
     */
    public void updateAdditionalInfo(AdditionalInfo additionalInfo) {
        ContentValues values = getContentValues(additionalInfo);
        open();
        int rowsAffected = database.update(getTableName(), values,
                StrUtils.getString("_id", "=", additionalInfo.getId()), null);
        close();
        LoggingUtil.debug(TAG, "updateAdditionalInfo() with id: " + additionalInfo.getId() +
                " affected rows: " + rowsAffected);
    }

    /**
     * The delete runs in a transaction: endTransaction in the finally block commits only when
     * setTransactionSuccessful was reached, and rolls back if the delete threw.
     */
    public void deleteAdditionalInfo(AdditionalInfo additionalInfo) {
        open();
        database.beginTransaction();
        try {
            int count = database.delete(getTableName(), StrUtils.getString("_id",
                    "=", additionalInfo.getId()), null);
            LoggingUtil.debug(TAG, "successfully removed " + count + " additional info");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row whose receivedDataID matches, in one transaction; a count of 0 is logged
     * and is not an error.
     */
    public void deleteAllAdditionalInfoFromReceivedData(int receivedDataID) {
        open();
        database.beginTransaction();
        try {
            int count = database.delete(getTableName(), StrUtils.getString(
                    "receivedDataID", "=", receivedDataID), null);
            LoggingUtil.debug(TAG, "successfully removed " + count + " additional info");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the whole table via fetchAll from the base class; a null or empty cursor gives an
     * empty list, never null.
     */
    public List<AdditionalInfo> getAllAdditionalInfo() {
        List<AdditionalInfo> list = new ArrayList<AdditionalInfo>();
        Cursor cursor = null;
        open();
        try {
            cursor = fetchAll();
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(getAdditionalInfoFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null at once when provider ID, context ID or key is empty, before any query runs.
     */
    public AdditionalInfo getAdditionalInfoFromTable(AdditionalInfo additionalInfo) {
        if (TextUtils.isEmpty(additionalInfo.getProviderID()) ||
                TextUtils.isEmpty(additionalInfo.getContextID()) ||
                TextUtils.isEmpty(additionalInfo.getKey())) {
            return null;
        }
        AdditionalInfo res = null;
        Cursor cursor = null;
        open();
        try {
            // A root ID narrows the match to that root; without one the root columns are ignored,
            // so any row with the same provider, context and key matches, whatever its root.
            if (!TextUtils.isEmpty(additionalInfo.getContextRootID())) {
                cursor = database.query(getTableName(),
                        new String[] { "_id" }, StrUtils.getString(
                        "providerID", "=?",
                        " AND ",
                        "contextType", "=", additionalInfo.getContextType(), " AND ",
                        "contextID", "=?", " AND ",
                        "contextRootType", "=", additionalInfo.getContextRootType(), " AND ",
                        "contextRootID", "=?", " AND ",
                        "key", "=?"),
                        new String[] {
                                additionalInfo.getProviderID(),
                                additionalInfo.getContextID(),
                                additionalInfo.getContextRootID(),
                                additionalInfo.getKey()
                        }, null, null, null);
            } else {
                cursor = database.query(getTableName(),
                        new String[] { "_id" }, StrUtils.getString(
                        "providerID", "=?",
                        " AND ",
                        "contextType", "=", additionalInfo.getContextType(), " AND ",
                        "contextID", "=?", " AND ",
                        "key", "=?"),
                        new String[] {
                                additionalInfo.getProviderID(),
                                additionalInfo.getContextID(),
                                additionalInfo.getKey()
                        }, null, null, null);
            }
            // Only the first matching row is used, and the result carries just its row id, not the
            // other columns.
            if (cursor != null && cursor.moveToFirst()) {
                res = getAdditionalInfoMetaFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * The id goes into the where text directly; null comes back when no row has it.
     */
    public AdditionalInfo getAdditionalInfoByID(int entryId) {
        Cursor cursor = null;
        AdditionalInfo additionalInfo = null;
        open();
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString(
                    "_id", "=", entryId), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                additionalInfo = getAdditionalInfoFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return additionalInfo;
    }

    /**
     * Groups follow-on data for one attachment of one message into FollowOn objects, one for each
     * follow-on number found in the keys.
     */
    public synchronized List<FollowOn> getFollowOnsForAttachment(String messageID,
            String attachmentID) {
        HashMap<Integer, FollowOn> followOnsMap = new HashMap<Integer, FollowOn>();
        StringBuilder query = new StringBuilder();
        // The subquery keeps only rows with additionalInfoIndex 0 under the given message and
        // attachment; the LEFT JOIN then yields one row per caption, or one row with null caption
        // columns when there is none. Both tables have an _id column, so each is also read under
        // its own alias, a_id and c_id.
        query.append("SELECT a.*,a._id").append(" as a_id")
                .append(",c._id").append(" as c_id").append(",c.*")
                .append(" from (SELECT * FROM ")
                .append("AdditionalInfo")
                .append(" WHERE ").append("additionalInfoIndex").append(" = ").append(0)
                .append(" AND ").append("contextRootID")
                .append("=?")
                .append(" AND ").append("contextID")
                .append(" = ?")
                .append(" ) as a").append(" LEFT JOIN ").append("Caption").append(" c on a.")
                .append("_id").append(" = c.")
                .append("additionalInfoID");
        LoggingUtil.debug(TAG, ".getFollowOnsForAttachment() QUERY " + query.toString());
        Cursor cursor = null;
        open();
        try {
            // The bound arguments fill the placeholders in order: contextRootID gets messageID and
            // contextID gets attachmentID.
            cursor = database.rawQuery(query.toString(), new String[] { messageID, attachmentID });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int additionalInfoID = cursor.getInt(cursor
                            .getColumnIndexOrThrow("a_id"));
                    String key = cursor.getString(cursor
                            .getColumnIndexOrThrow("key"));
                    // the last character of the key holds the follow-on number
                    if (!StrUtils.isNullOrEmpty(key) && key.length() > 1) {
                        String suffix = key.substring(key.length() - 1);
                        if (NumberUtils.isInt(suffix)) {
                            int followOnNumber = Integer.parseInt(suffix);

                            FollowOn followOn = followOnsMap.get(followOnNumber);
                            if (followOn == null) {
                                followOn = new FollowOn(followOnNumber);
                                followOnsMap.put(followOnNumber, followOn);
                            }
                            // One AdditionalInfo can span several joined rows, one per caption, so
                            // it is looked up by a_id and built only on its first row.
                            AdditionalInfo additionalInfo = (AdditionalInfo) followOn.getAdditionalInfosMap()
                                    .get(additionalInfoID);
                            if (additionalInfo == null) {
                                additionalInfo = getInstance().getAdditionalInfoFromCursor(cursor);
                                // The joined row has two _id columns, so the id read inside
                                // getAdditionalInfoFromCursor is replaced with a_id to be sure it
                                // is the AdditionalInfo row's.
                                additionalInfo.setId(additionalInfoID);
                                followOn.getAdditionalInfosMap()
                                        .put(additionalInfoID, additionalInfo);
                            }
                            // A null captionID means the LEFT JOIN found no caption for this row;
                            // the containsKey check keeps a caption from being added twice.
                            Integer captionID = getColumnIntValue(cursor, "c_id");
                            if (captionID != null && !additionalInfo.getCaptionsMap()
                                    .containsKey(captionID)) {
                                additionalInfo.getCaptionsMap().put(
                                        captionID,
                                        CaptionTable.getInstance().getCaptionFromCursor
                                                (cursor));
                            }
                        }
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The list follows HashMap iteration order, not follow-on number order.
        return new ArrayList<FollowOn>(followOnsMap.values());
    }

    /**
     * Matches rows whose contextID is the message ID and whose contextType is 1; rows with the
     * message only as their root are not included.
     */
    public List<AdditionalInfo> getAdditionalInfoForMessage(String messageID) {
        Cursor cursor = null;
        List<AdditionalInfo> additionalInfos = new ArrayList<AdditionalInfo>();
        open();

        try {
            cursor = database.query(getTableName(), null, StrUtils.getString(
                    "contextID", "=?", " AND ", "contextType",
                    "=", "1"), new String[] { messageID }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    additionalInfos.add(getAdditionalInfoFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return additionalInfos;
    }

    /**
     * Matches rows where the message ID is either the context or the root, so rows rooted under
     * the message are returned with the message's own rows.
     */
    public List<AdditionalInfo> getAllAdditionalInfosForMessage(String messageID) {
        Cursor cursor = null;
        List<AdditionalInfo> additionalInfos = new ArrayList<AdditionalInfo>();
        open();

        try {
            cursor = database.query(getTableName(), null, StrUtils.getString(
                    "contextID", "=?", " OR ",
                    "contextRootID", "=?"), new String[] { messageID, messageID }, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    additionalInfos.add(getAdditionalInfoFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return additionalInfos;
    }

    /**
     * The key is "BP_FOLLOW_ON_COMPLETED_" joined with followOnNumber; when several rows match,
     * the first one the cursor returns is used, and null means none matched.
     */
    public AdditionalInfo getFollowOnDoneAdditionalInfo(String providerID, String messageID,
            String clientID, String attachmentID, int followOnNumber) {
        AdditionalInfo entry = null;

        String query = "providerID" + "=?" + " AND " +
                "contextID" + "=?" + " AND " +
                "contextRootID" + "=?" + " AND " +
                "key" + "=?" + " AND " +
                "clientID" + "=?";

        // The argument order must follow the placeholders: contextID is bound to attachmentID and
        // contextRootID to messageID, not to the parameters in the order they were declared.
        String[] queryParams = new String[] {
                providerID,
                attachmentID,
                messageID,
                StrUtils.getString("BP_FOLLOW_ON_COMPLETED_", followOnNumber),
                clientID
        };

        Cursor cursor = null;
        open();
        try {
            cursor = database.query(getTableName(), null, query, queryParams, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                entry = getInstance().getAdditionalInfoFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entry;
    }

    /**
     * Looks up a stored row with the same provider, client, root ID, context ID and key as the
     * given object and returns it fully read, or null when there is none. Unlike
     * getAdditionalInfoFromTable, context and root types are not compared.
     */
    public AdditionalInfo getFollowOnByAdditionalInfo(AdditionalInfo additionalInfo) {
        AdditionalInfo entry = null;

        String query = "providerID" + "=?" + " AND " +
                "clientID" + "=?" + " AND " +
                "contextRootID" + "=?" + " AND " +
                "contextID" + "=?" + " AND " +
                "key" + "=?";

        String[] queryParams = new String[] {
                additionalInfo.getProviderID(),
                additionalInfo.getClientID(),
                additionalInfo.getContextRootID(),
                additionalInfo.getContextID(),
                additionalInfo.getKey()
        };

        Cursor cursor = null;
        open();
        try {
            cursor = database.query(getTableName(), null, query, queryParams, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                entry = getInstance().getAdditionalInfoFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entry;
    }

    /**
     * Matches rows whose context is the attachment with contextType 2 and whose root is the
     * message with contextRootType 1. The bound arguments come in the order attachmentID, then
     * messageID, to fit the placeholders.
     */
    public synchronized List<AdditionalInfo> getAdditionalInfoForAttachment(String messageID,
            String attachmentID) {
        Cursor cursor = null;
        List<AdditionalInfo> additionalInfos = new ArrayList<AdditionalInfo>();
        open();
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString(
                    "contextID", "=?", " AND ",
                    "contextType",
                    "=", "2", " AND ",
                    "contextRootID", "=?", " AND ",
                    "contextRootType", "=", "1"), new String[] { attachmentID, messageID }, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    additionalInfos.add(getAdditionalInfoFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return additionalInfos;
    }

    /**
     * Reads the rows of one attachment with additionalInfoIndex above 0, which leaves out the
     * index-0 rows that getFollowOnsForAttachment groups, sorted by index ascending and
     * left-joined with their captions.
     */
    public List<AdditionalInfo> getAdditionalInfoForAttachmentWithoutFallowOn(String messageID,
            String attachmentID) {
        String sqlQuery = ("SELECT a.*, c.*, a.") + "_id" + (" AS a_id , c.") +
                "_id" + (" AS c_id ")
                + (" FROM ") + "AdditionalInfo" + (" a LEFT JOIN ") +
                "Caption" + " c" + (" ON a.") + "_id" +
                (" = c.") + "additionalInfoID" + (" WHERE ") +
                "contextID" + ("=?") + (" AND ")
                + "contextType" + ("=")
                + "2" + (" AND ")
                + "contextRootID" + ("=?") + (" AND ")
                + "contextRootType" + ("=")
                + "1" + (" AND ") +
                "additionalInfoIndex" + (">") + "0"
                + (" ORDER BY ") + "additionalInfoIndex" + (" ASC");

        List<AdditionalInfo> additionalInfoList = new ArrayList<AdditionalInfo>();
        Cursor cursor = null;
        open();
        try {
            cursor = database.rawQuery(sqlQuery, new String[] { attachmentID, messageID });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row gets a new object because getAdditionalInfoFromCursor creates one.
                    AdditionalInfo entry = getInstance().getAdditionalInfoFromCursor(cursor);
                    // The joined row carries two _id columns, so the entry's id is set again from
                    // the a_id alias.
                    entry.setId(cursor.getInt(cursor.getColumnIndexOrThrow("a_id")));
                    // A row without a caption adds nothing to the map. An entry with two captions
                    // appears twice in the list, each copy holding one caption, since nothing
                    // merges rows that share a_id.
                    Integer captionID = getColumnIntValue(cursor, "c_id");
                    if (captionID != null && !entry.getCaptionsMap()
                            .containsKey(captionID)) {
                        entry.getCaptionsMap().put(
                                captionID,
                                CaptionTable.getInstance().getCaptionFromCursor(
                                        cursor));
                    }

                    additionalInfoList.add(entry);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return additionalInfoList;
    }

    /**
     * Fills in only the row id, which is enough for getAdditionalInfoFromTable because its queries
     * select no other column.
     */
    private AdditionalInfo getAdditionalInfoMetaFromCursor(Cursor cursor) {
        AdditionalInfo entry = new AdditionalInfo();
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        entry.setId(id);
        return entry;
    }

    /**
     * Sets the completed flag of one follow-on row, found by the same five fields as
     * getFollowOnDoneAdditionalInfo, with contextID bound to attachmentID and contextRootID to
     * messageID.
     */
    public boolean updateFollowOnDoneStatus(String providerID, String messageID, String clientID,
            String attachmentID, int followOnNumber, boolean value, boolean isManually) {

        ContentValues values = new ContentValues();
        String key = StrUtils.getString("BP_FOLLOW_ON_COMPLETED_", followOnNumber);
        String query = "providerID" + "=?" + " AND " +
                "contextID" + "=?" + " AND " +
                "contextRootID" + "=?" + " AND " +
                "key" + "=?" + " AND " +
                "clientID" + "=?";

        String[] queryParams = new String[] {
                providerID,
                attachmentID,
                messageID,
                key,
                clientID
        };

        // The boolean is stored as the text "true" or "false" and then encrypted, so
        // getAdditionalInfoFromCursor decrypts it back to that text.
        String stringValue = String.valueOf(value);
        stringValue = SecurityCore.getInstance().stringEncrypt(stringValue);

        values.put("value", stringValue);
        values.put("updateTime", System.currentTimeMillis());
        // extraValue becomes the manual-completion marker or an empty string, so an earlier marker
        // is cleared when the flag is not set manually.
        values.put("extraValue",
                isManually ? "BP_FOLLOW_ON_COMPLETED_MANUALLY" : "");

        open();
        int rowsAffected = database.update(getTableName(), values, query, queryParams);
        LoggingUtil.debug(TAG, ".updateFollowOnDoneStatus update " + key +
                " affected nr of rows "
                + rowsAffected);
        // When no row matches, nothing is inserted and false is returned.
        return rowsAffected > 0;
    }

    /**
     * The new value is encrypted like every other stored value; true means at least one row with
     * that id was updated.
     */
    public boolean updateAdditionalInfoValue(int rowId, String value) {
        ContentValues values = new ContentValues();

        String stringValue = value;
        stringValue = SecurityCore.getInstance().stringEncrypt(stringValue);

        values.put("value", stringValue);

        String query = StrUtils.getString("_id", "=?");

        String[] queryParams = new String[] {
                String.valueOf(rowId)
        };

        open();
        int rowsAffected = database.update(getTableName(), values, query, queryParams);
        LoggingUtil.debug(TAG, ".updateAdditionalInfoValue rowId " + rowId +
                " affected nr of rows "
                + rowsAffected);
        return rowsAffected > 0;
    }

    /**
     * extraValue is written as given, without encryption, matching what getContentValues writes
     * and getAdditionalInfoFromCursor reads back for that column.
     */
    public void updateExtraDataValue(int rowId, String value) {
        ContentValues values = new ContentValues();

        String stringValue = value;

        values.put("extraValue", stringValue);

        String query = StrUtils.getString("_id", "=?");

        String[] queryParams = new String[] {
                String.valueOf(rowId)
        };

        open();
        int rowsAffected = database.update(getTableName(), values, query, queryParams);
        LoggingUtil.debug(TAG, ".updateAdditionalInfoInternalStatus rowId " + rowId +
                " affected nr of rows "
                + rowsAffected);
        close();
    }

    /**
     * The attachmentId is compared with the row's own _id, not a context column, and the key is
     * built from the follow-on number as elsewhere. The loop keeps the last matching row, so with
     * several matches the last one wins; null means none.
     */
    public AdditionalInfo getAdditionalInfoByAttachmentIdAndFollowOnNumber(int attachmentId,
            int followOnNumber) {

        AdditionalInfo entry = null;
        Cursor cursor = null;
        String key = StrUtils.getString("BP_FOLLOW_ON_COMPLETED_", followOnNumber);

        open();
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString(
                    "_id", "=", attachmentId, " AND ", "key", "=?"),
                    new String[] { key }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    entry = getAdditionalInfoFromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entry;
    }

    /**
     * Reads every column by name, so a cursor without one of them makes getColumnIndexOrThrow
     * throw; the joined queries work because a.* supplies all AdditionalInfo columns.
     */
    public AdditionalInfo getAdditionalInfoFromCursor(Cursor cursor) {
        AdditionalInfo entry = new AdditionalInfo();
        int id = cursor.getInt(cursor.getColumnIndexOrThrow
                ("_id"));
        int receivedDataId = cursor.getInt(
                cursor.getColumnIndexOrThrow("receivedDataID"));
        String key = cursor.getString(cursor.getColumnIndexOrThrow
                ("key"));
        String value = cursor.getString(cursor.getColumnIndexOrThrow
                ("value"));
        // Values are stored encrypted by getContentValues and the update methods, so they are
        // decrypted here before being set on the object.
        value = SecurityCore.getInstance().stringDecrypt(value);

        String providerID = cursor.getString(cursor.getColumnIndexOrThrow
                ("providerID"));
        String clientID = cursor.getString(cursor.getColumnIndexOrThrow
                ("clientID"));
        String contextID = cursor.getString(cursor.getColumnIndexOrThrow(
                "contextID"));
        int contextType = cursor.getInt(cursor.getColumnIndexOrThrow(
                "contextType"));
        String contextRootID = cursor.getString(cursor.getColumnIndexOrThrow(
                "contextRootID"));
        int contextRootType = cursor.getInt(cursor.getColumnIndexOrThrow(
                "contextRootType"));
        int index = cursor.getInt(cursor.getColumnIndexOrThrow(
                "additionalInfoIndex"));
        int formatType = cursor.getInt(cursor.getColumnIndexOrThrow(
                "formatType"));
        int importance = cursor.getInt(cursor.getColumnIndexOrThrow(
                "importance"));
        String extraData = cursor.getString(cursor.getColumnIndexOrThrow(
                "extraValue"));

        // updateTime is read as a string and turned into a long by NumberUtils.
        String updateTimeStringFromDB = cursor.getString(
                cursor.getColumnIndexOrThrow("updateTime"));
        long updateTime = NumberUtils.getLongFromString(updateTimeStringFromDB);

        entry.setId(id);
        entry.setReceivedDataID(receivedDataId);
        entry.setKey(key);
        entry.setValue(value);
        entry.setProviderID(providerID);
        entry.setClientID(clientID);
        entry.setContextID(contextID);
        entry.setContextType(contextType);
        entry.setContextRootID(contextRootID);
        entry.setContextRootType(contextRootType);
        entry.setIndex(index);
        entry.setFormatType(formatType);
        entry.setImportance(importance);
        entry.setExtraData(extraData);
        entry.setUpdateTime(updateTime);
        return entry;
    }

    /**
     * _id is not written, so an update never changes a row's id and an insert leaves it to the
     * database. The value is encrypted here and decrypted again in getAdditionalInfoFromCursor.
     */
    public ContentValues getContentValues(AdditionalInfo additionalInfo) {
        ContentValues values = new ContentValues();
        values.put("receivedDataID",
                additionalInfo.getReceivedDataID());
        values.put("key", additionalInfo.getKey());
        String value = SecurityCore.getInstance().stringEncrypt(additionalInfo.getValue());
        values.put("value", value);
        values.put("providerID",
                additionalInfo.getProviderID());
        values.put("clientID", additionalInfo.getClientID());
        values.put("contextID",
                additionalInfo.getContextID());
        values.put("contextType",
                additionalInfo.getContextType());
        values.put("contextRootID",
                additionalInfo.getContextRootID());
        values.put("contextRootType",
                additionalInfo.getContextRootType());
        values.put("additionalInfoIndex",
                additionalInfo.getIndex());
        values.put("formatType",
                additionalInfo.getFormatType());
        values.put("importance",
                additionalInfo.getImportance());
        values.put("extraValue",
                additionalInfo.getExtraData());
        values.put("updateTime",
                additionalInfo.getUpdateTime());

        return values;
    }

    /**
     * The name is used by every query except the two raw joins, which spell out "AdditionalInfo"
     * themselves and must be changed along with it.
     */
    @Override
    protected String getTableName() {
        return "AdditionalInfo";
    }
}
