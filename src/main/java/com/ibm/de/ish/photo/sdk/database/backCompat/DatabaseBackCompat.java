/*
 * Opens the legacy ISHdata SQLite database at schema version 6 through one lazily created helper
 * bound to the application context. A new file gets no tables. Opening an older file runs
 * onUpgrade, which either drops the old message and invoice tables or records in shared
 * preferences that a legacy import is pending, and deleteDatabase removes the file.
 */
package com.ibm.de.ish.photo.sdk.database.backCompat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

public class DatabaseBackCompat extends SQLiteOpenHelper {
    private static final String TAG = DatabaseBackCompat.class.getName();

    /**
     * SQLiteOpenHelper calls onUpgrade for any stored version from 1 to 5, so raising this number
     * widens the range that reaches it.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "ISHdata";
    private static DatabaseBackCompat instance;
    public int dbOpenCount = 0;

    private DatabaseBackCompat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        dbOpenCount = 0;
        LoggingUtil.debug(TAG, "Database constructor");
    }

    /**
     * Synchronized so that concurrent first calls build only one helper, and the helper keeps the
     * application context rather than any caller's context.
     */
    public static synchronized DatabaseBackCompat getInstance() {
        if (instance == null)
            instance = new DatabaseBackCompat(AppContext.getContext().getApplicationContext());

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LoggingUtil.debug(TAG, ".onCreate()");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LoggingUtil.debug(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will alter the DB but trying to conserve the data ");

        // Versions older than 5 are not imported; drop their old tables
        if (oldVersion < 5) {
            try {
                db.execSQL("drop table messages");
                db.execSQL("drop table invoices");
            } catch (Exception ex) {
                // Ignore failures while dropping
            }
            // Returning here means files below version 5 never get the import flags, so only a
            // stored version of exactly 5 reaches the two flag setters below.
            return;
        }

        // Set DB import required, that we know we need to import data if this is finally needed
        SharedPreferencesManager.getInstance().setIsBackCompatImportRequired(true);
        SharedPreferencesManager.getInstance().setIsUpgratedFromFirstVersion(true);
    }

    public void deleteDatabase(Context context) {
        // Delete single DBs
        context.deleteDatabase(DATABASE_NAME);
    }

}
