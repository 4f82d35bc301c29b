/*
 * Keeps BoItem rows that each point to a supporting document, and flags a barcode when an item
 * replaces its older data. The class is a lazily created singleton that works on the database
 * handle inherited from DatabaseController. insertRestructuredItem runs the insert and the
 * BarcodeTable update between beginTransaction and endTransaction, and marks the transaction
 * successful only when both return without an exception. Reads map rows through getItemFromCursor,
 * and writes go through getContentValues, which leaves out _id.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.network.bo.BoItem;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

/**
 * Database class for table item
 */
public class ItemTable extends DatabaseController implements DatabaseContract.IItemTable {
    private static final String TAG = ItemTable.class.getName();

    private static ItemTable instance;

    private ItemTable() {
        super();
    }

    public static ItemTable getInstance() {
        if (instance == null) {
            instance = new ItemTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "Item";
    }

    /**
     * Returns the new row id. barcodeID selects the barcode row that gets the item's itemID and
     * the restructured flag.
     */
    public int insertRestructuredItem(BoItem item, int barcodeID) {
        int id = -1;

        ContentValues values = getContentValues(item);

        open();

        database.beginTransaction();
        try {
            id = (int) database.insertOrThrow(getTableName(), null, values);

            /*
            * ADAPT old restructured flag on barcode
            * as we now use new item data
            * */
            BarcodeTable.getInstance().updateRestructuredValue(barcodeID, item.getItemID(), true);

            // Reached only when both the insert and the barcode update succeed; otherwise
            // endTransaction rolls the insert back.
            database.setTransactionSuccessful();

        } catch (SQLException ex) {
            LoggingUtil.error(TAG, "Exception while inserting new item: " + item.getId());
            LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
            // Rethrown after logging; the finally block still ends the transaction first.
            throw ex;
        } finally {
            database.endTransaction();
        }

        return id;
    }

    public void updateItem(BoItem item) {
        ContentValues values = getContentValues(item);

        // open database
        open();
        // Matches by _id. An id with no row leaves the table unchanged, and the count of 0 is only
        // logged.
        int additionalCount = database.update(getTableName(), values, StrUtils.getString("_id",
                "=", item.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updateItem() with id " + item.getId() + " affected rows:" + additionalCount);
    }


    public void deleteItem(BoItem item) {
        // open database
        open();

        // Deletes the single row with this _id inside its own transaction.
        database.beginTransaction();
        // execute delete statement
        int deletedCount = database.delete(getTableName(), StrUtils.getString("_id",
                "=", item.getId()), null);
        LoggingUtil.debug(TAG, " successfully removed " + deletedCount + " item");
        database.setTransactionSuccessful();
        database.endTransaction();

        // close again
        close();
    }

    /**
     * Returns null when no row has this id.
     */
    public BoItem getItemByID(int itemID) {
        BoItem item = null;
        open();

        // prepare query
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id",
                "=", itemID), null, null, null, null);

        // parse cursor if possible
        if (cursor != null && cursor.moveToFirst()) {
            item = getItemFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        close();

        return item;
    }

    /**
     * Returns a new, empty BoItem and not null when the document has no item, so callers must
     * check its fields. If there are several matches, only the first row is used.
     */
    public BoItem getItemFromSupportingDocument(int supportingDocumentID) {
        BoItem item = new BoItem();

        open();

        // prepare query
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("supportingDocumentID", "=",
                supportingDocumentID), null, null, null, null);

        // parse cursor if possible
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = getItemFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        return item;
    }

    /**
     * Maps the current row without moving the cursor. The itemID column is read into setItemID and
     * is separate from the _id row key.
     */
    public BoItem getItemFromCursor(Cursor cursor) {
        BoItem item = new BoItem();

        int itemId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int supportingDocumentID = cursor.getInt(cursor.getColumnIndexOrThrow("supportingDocumentID"));
        String serverID = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
        int sequenceNo = cursor.getInt(cursor.getColumnIndexOrThrow("sequenceNo"));

        item.setId(itemId);
        item.setSupportingDocumentID(supportingDocumentID);
        item.setItemID(serverID);
        item.setSequenceNo(sequenceNo);

        return item;
    }

    /**
     * Leaves out _id, so updates keep the row key unchanged.
     */
    public ContentValues getContentValues(BoItem item) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("itemID", item.getItemID());
        contentValues.put("supportingDocumentID", item.getSupportingDocumentID());
        contentValues.put("sequenceNo", item.getSequenceNo());

        return contentValues;
    }

}
