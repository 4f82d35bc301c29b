/*
 * Base for per-table data access: a subclass supplies getTableName, and the shared methods count
 * rows, delete them all and read nullable ints through the SQLiteDatabase that open() obtains from
 * Database.getInstance(). Public methods call open() themselves; fetchAll does not, so its caller
 * must open first.
 */
package ish.de.ibm.com.bluepostboxsdk.database.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

public abstract class DatabaseController {
	protected SQLiteDatabase database;

	protected DatabaseController() {
		LoggingUtil.debug(TAG, "DatabaseController constructor");
		
	}
	
	/**
	 * Fetches a connection only when none is held or it was closed, and turns on foreign keys so
	 * the ON DELETE CASCADE clauses in DatabaseContract take effect; the open count rises on every
	 * call, even when the connection is reused.
	 */
	public synchronized void open() {		
		
		if(database == null || !database.isOpen()) {
			database = Database.getInstance().getWritableDatabase();

			if(!database.isReadOnly()) {
				//make sure FOREIGN KEY constraints are enabled
				database.execSQL("PRAGMA foreign_keys=ON;");
			}
		}

		Database.getInstance().dbOpenCount++;

		// Retry up to three times while the database is still not open
		for ( int currentrTry = 0; !database.isOpen() && currentrTry < 3 ; currentrTry++ ) {
			database = Database.getInstance().getWritableDatabase();
			LoggingUtil.debug(TAG, ".open() DATABASE NOT OPENED try to open database on thread : " + Thread.currentThread().getId() + " - currentrTry " + currentrTry+ " is database open:"+database.isOpen());
		}

	}


	protected synchronized void close() {
	}

    protected abstract String getTableName();
    
	protected Cursor fetchAll() {

		String sql = "SELECT  * FROM "+getTableName();
		return database.rawQuery(sql,null);
	}
	
	public int getEntriesCount() {
		String sql = "SELECT  * FROM "+getTableName();
		open();
		Cursor c = database.rawQuery(sql, null);
		int count = c.getCount();
		c.close();
		close();
		return count;
	}
	
	public void deleteAllEntries() {
		open();
		database.beginTransaction();
		int nrRowsAffected;
		try {
			// A null where clause removes every row; the count is only logged.
			nrRowsAffected =  database.delete(getTableName(), null, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		close();
		LoggingUtil.debug(TAG,".deleteAllEntries() on table "+getTableName()+" nr of rows affected: "+nrRowsAffected);

	}
	
	/**
	 * Returns null when the column is absent or StrUtils.isNullOrEmpty accepts its string value;
	 * otherwise the int, so a stored "7" gives 7.
	 */
	protected Integer getColumnIntValue(Cursor cursor,String columnName)
	{
			int columnIndex = cursor.getColumnIndex(columnName);
			if (columnIndex != -1)
			{
				if (StrUtils.isNullOrEmpty(cursor.getString(columnIndex)))
				{
					return null;
				}
				return cursor.getInt(columnIndex);
			}
			return null;
	}
	
	private static final String TAG = DatabaseController.class.getName();
}
