package com.ibm.de.ish.photo.sdk.database.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ibm.de.ish.photo.sdk.utils.BackupUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

/**
 * The database controller is basis for other database controllers.
 * It provides generic methods for open, close, fetch, etc of the database for other controllers of respective tables
 * to implement.
 *
 */
public abstract class DatabaseController {

    // used for logging
    private static final String TAG = DatabaseController.class.getName();

    // the database
    protected SQLiteDatabase database;

    // constructor
    protected DatabaseController() {
        LoggingUtil.debug(TAG, "DatabaseController constructor");
    }

    protected abstract String getTableName();

    /**
     * open database
     *
     * @throws android.database.sqlite.SQLiteException
     */
    public synchronized void open() {
        if ((database == null) || !database.isOpen()) {
            database = Database.getInstance().getWritableDatabase();
            if (!database.isReadOnly()) {
                database.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
        // Counted on every call, even when the handle was reused; pair each open() with close().
        Database.getInstance().dbOpenCount++;

        int currentTry = 0;
        // At most three more attempts; if still closed, the method returns and the first query
        // fails.
        while (!database.isOpen() && currentTry < 3) {
            database = Database.getInstance().getWritableDatabase();
            LoggingUtil.debug(TAG, ".open() DATABASE NOT OPENED try to open database on thread : "
                    + Thread.currentThread().getId() + " - currentrTry " + currentTry + " is database open:"
                    + database.isOpen());
            currentTry++;
        }
        // Called on every open, including read-only ones such as getEntriesCount().
        BackupUtils.dataChanged();
    }

    /**
     * fetch all entries for the table
     *
     * @return a cursor
     */
    protected Cursor fetchAll() {
        // Does not call open(); the caller must have opened the database and must close the
        // returned cursor.
        String selectQuery = "SELECT  * FROM " + getTableName();

        Cursor cursor = database.rawQuery(selectQuery, null);

        return cursor;
    }

    /**
     * get the number of entries for the table
     *
     * @return the number of entries
     */
    public int getEntriesCount() {
        String selectQuery = "SELECT  * FROM " + getTableName();
        open();
        Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        close();
        return count;
    }

    /**
     * delete all entries for the table
     */
    public void deleteAllEntries() {
        open();
        database.beginTransaction();
        // With foreign keys on, this also removes child rows; clearing Submission empties Folder,
        // Barcode, MetaInfo and their children.
        int rawsAffected = database.delete(getTableName(), null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
        LoggingUtil.debug(TAG, ".deleteAllEntries() on table " + getTableName() + " nr of rows affected: "
                + rawsAffected);
    }

    /**
     * release the database; only the open counter is decreased, the database itself stays open
     */
    protected synchronized void close() {
        // Only the counter changes; a close() without a matching open() takes it below zero.
        Database.getInstance().dbOpenCount--;
        int dbOpenCount = Database.getInstance().dbOpenCount;
    }

    /**
     * retrieve the integer for a column
     *
     * @param c
     *            the cursor
     * @param column
     *            the column
     * @return the integer value
     */
    protected Integer getColumnIntValue(Cursor c, String column) {
        int index = c.getColumnIndex(column);

        if (index != -1) {
            // Read as text first because getInt returns 0 for NULL; NULL or "" gives null, "12"
            // gives 12.
            String result = c.getString(index);
            if (!StrUtils.isNullOrEmpty(result)) {
                return c.getInt(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
