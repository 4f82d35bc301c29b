package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.utils.Security;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyValueTable extends DatabaseController implements DatabaseContract.IKeyValueTable {

    private static final String TAG = KeyValueTable.class.getName();

    private static KeyValueTable instance;

    private KeyValueTable() {
        super();
    }

    public static KeyValueTable getInstance() {
        if (instance == null) {
            instance = new KeyValueTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "KeyValue";
    }

    /**
     * This method inserts a new keyValue into database and returns the new row id, or -1 when
     * nothing was inserted
     */
    public int insertKeyValue(KeyValue keyValue) {
        ContentValues keyValueUpdateValues = getContentValues(keyValue);
        int id = -1;

        // insert only if the referenced keyValue group exists
        if (KeyValueGroupTable.getInstance().getKeyValueGroupByID(keyValue.getKeyValueGroupID()) == null) {
            return id;
        }

        open();
        try {
            // insertOrThrow raises SQLException when the row can't be inserted, and it is only
            // logged here, leaving -1. The logged id is whatever the caller set.
            id = (int) database.insertOrThrow(getTableName(), null, keyValueUpdateValues);
            LoggingUtil.debug(TAG, "Insert new caption: " + keyValue.getId());
        } catch (SQLException e) {
            LoggingUtil.error(TAG, "Exception while inserting new keyValue: " + keyValue.getId());
            LoggingUtil.error(TAG, "Exception: " + e.getMessage());
        }
        close();
        return id;
    }

    /**
     * This method updates a exisiting keyValue in the database
     */
    public void updateKeyValue(KeyValue keyValue) {
        ContentValues keyValueUpdateValues = getContentValues(keyValue);
        open();
        // affectedRows is 0 when no row has this id. That is only logged, and no row is inserted.
        int affectedRows = database.update(getTableName(), keyValueUpdateValues, StrUtils.getString("_id", "=", keyValue.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateKeyValue() with id " + keyValue.getId() + " affected rows:" + affectedRows);

    }


    /**
     * This method deletes a KeyValue from db
     */
    public void deleteKeyValue(KeyValue keyValue) {
        open();
        database.beginTransaction();

        // delete KeyValue
        int rows = database.delete(getTableName(), StrUtils.getString("_id", "=", keyValue.getId()), null);
        LoggingUtil.debug(TAG, " successfully removed " + rows + " keyValue");

        // Without this mark, endTransaction would roll the delete back.
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }


    /**
     * This method returns all keyValues of the given group from the database
     */
    public List<KeyValue> getAllKeyValuesFromGroup(String keyValueGroupId) {

        List<KeyValue> keyValueList = new ArrayList<>();
        open();
        Cursor cursor = database.query(getTableName(), null,
                "keyValueGroupID=?",
                new String[]{String.valueOf(keyValueGroupId)}, null, null, null);
        // moveToFirst is false on an empty result, so no matching rows gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                KeyValue keyValue = getKeyValueFromCursor(cursor);
                keyValueList.add(keyValue);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        close();
        return keyValueList;
    }

    /**
     * This method returns a keyValue instance for a given id from database
     */
    public KeyValue getKeyValueByID(int keyValueId) {
        KeyValue keyValue = null;
        open();
        Cursor cursor = database.query(getTableName(), null,
                StrUtils.getString("_id", "=", keyValueId),
                null, null, null, null);
        // If several rows match, only the first is used. No match returns null.
        if (cursor != null && cursor.moveToFirst()) {
            keyValue = getKeyValueFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        close();

        return keyValue;
    }

    /**
     * This method converts a database row into a KeyValue, decrypting the stored value
     */
    public KeyValue getKeyValueFromCursor(Cursor cursor) {
        KeyValue keyValue = new KeyValue();

        // keyValue column values
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int keyValueGroupID = cursor.getInt(cursor.getColumnIndexOrThrow("keyValueGroupID"));
        String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));

        keyValue.setId(id);
        keyValue.setKeyValueGroupID(keyValueGroupID);
        keyValue.setKey(key);
        // A stored value that is null or empty is not decrypted, so the value stays at the
        // KeyValue default.
        if (!StrUtils.isNullOrEmpty(value)) {
            keyValue.setValue(Security.decrypt(value));
        }

        return keyValue;
    }

    /**
     * "_id" is never put here. An insert leaves the id to the database, and an update never
     * changes it.
     */
    public ContentValues getContentValues(KeyValue keyValue) {

        ContentValues keyValueValues = new ContentValues();
        keyValueValues.put("keyValueGroupID", keyValue.getKeyValueGroupID());
        keyValueValues.put("key", keyValue.getKey());
        // An empty or null value is left out of the ContentValues. An update then keeps the stored
        // value, and an insert leaves the column unset. A non-empty value is always stored
        // encrypted.
        if (!StrUtils.isNullOrEmpty(keyValue.getValue())) {
            keyValueValues.put("value", Security.encrypt(keyValue.getValue()));
        }

        return keyValueValues;
    }

}
