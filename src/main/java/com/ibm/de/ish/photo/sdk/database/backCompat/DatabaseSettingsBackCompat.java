/*
 * Provides one lazily created open helper for the legacy ISHSettings database at version 1.
 * onCreate and onUpgrade only log, so a new file has no tables and an existing file is read as it
 * is. DatabaseControllerBackCompat opens it to read the settings table for its decryption
 * parameters.
 */
package com.ibm.de.ish.photo.sdk.database.backCompat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;

/**
 * open helper for the legacy settings database
 */
public class DatabaseSettingsBackCompat extends SQLiteOpenHelper {
    private static final String TAG = DatabaseSettingsBackCompat.class.getName();

    /**
     * At version 1, onUpgrade can never run. A file stored at a higher version reaches
     * SQLiteOpenHelper's default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ISHSettings";
    private static DatabaseSettingsBackCompat instance;
    public int dbOpenCount = 0;

    private DatabaseSettingsBackCompat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        dbOpenCount = 0;
        LoggingUtil.debug(TAG, "Database constructor");
    }

    public static synchronized DatabaseSettingsBackCompat getInstance() {
        if (instance == null)
            instance = new DatabaseSettingsBackCompat(AppContext.getContext().getApplicationContext());

        return instance;
    }

    /**
     * called when the database is created for the first time
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LoggingUtil.debug(TAG, "onCreate()");

    }

    /**
     * called when the stored database version is older than DATABASE_VERSION
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LoggingUtil.debug(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will alter the DB but trying to conserve the data");

    }

    /**
     * Removes the ISHSettings file through the given context, while the cached helper instance
     * itself is kept.
     */
    public void deleteDatabase(Context context) {
        // Delete single DBs
        context.deleteDatabase(DATABASE_NAME);

    }

}
