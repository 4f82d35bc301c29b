/*
 * Single SQLiteOpenHelper for the SDK's database file. getInstance lazily builds one helper from
 * the application context, and the first getWritableDatabase call on it triggers onCreate when the
 * file is new, or onUpgrade when the stored version is below DATABASE_VERSION. onCreate runs the
 * CREATE TABLE statements from DatabaseContract. onUpgrade changes no schema and only records a
 * pending 1-to-2 migration in shared preferences. DatabaseController.open and close raise and
 * lower dbOpenCount on this shared instance.
 */
package com.ibm.de.ish.photo.sdk.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IAttachmentTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IBarcodeTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IFolderTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IItemTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IKeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IKeyValueTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IMessageTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IMetaInfoTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IPageTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IPhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IPhotoTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.ISubmissionTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.ISupportingDocumentTable;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract.IUserTable;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

/**
 * The database provides access to the database.
 * It is not needed to be used outside of the database package directly.
 * 
 */
public class Database extends SQLiteOpenHelper {

    // used for logging
    private static final String TAG = Database.class.getName();

    /**
     * Current database version. Whenever the version is set to be upgraded the database upgrade strategy needs to be
     * taken care of in the onUpgrade method.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The name of the database
     */
    private static final String DATABASE_NAME = "PhotoSdkDB.db";

    /**
     * Shared usage counter: DatabaseController.open adds one per call and close subtracts one,
     * while this class only sets it to zero.
     */
    public int dbOpenCount = 0;

    /**
     * Created lazily by getInstance and then handed out on every later call; no method here sets
     * it back to null.
     */
    private static Database instance;

    /**
     * Passing a null cursor factory makes the helper use the default cursor; SQLiteOpenHelper
     * opens nothing yet, so onCreate or onUpgrade runs only on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    private Database(Context context) {
        // constructor called with all required parameters
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        dbOpenCount = 0;
        LoggingUtil.debug(TAG, "Database constructor");
    }

    /**
     * Synchronized, so two threads that call this for the first time cannot create two helpers.
     * AppContext must already hold a context, because its application context is read on that
     * first call.
     */
    public synchronized static Database getInstance() {
        if (instance == null) {
            instance = new Database(AppContext.getContext().getApplicationContext());
        }
        return instance;
    }

    /**
     * Called by SQLiteOpenHelper only when the database file does not exist yet. SQLite resolves a
     * FOREIGN KEY's parent table only when rows are written, so Photo can be created here before
     * PhotoGroup, the table it references.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        LoggingUtil.debug(TAG, "onCreate()");

        database.execSQL(ISubmissionTable.CREATE_TABLE_SUBMISSION);
        database.execSQL(IBarcodeTable.CREATE_TABLE_BARCODE);
        database.execSQL(IPhotoTable.CREATE_TABLE_PHOTO);
        database.execSQL(IKeyValueGroupTable.CREATE_TABLE_KEY_VALUE_GROUP);
        database.execSQL(IKeyValueTable.CREATE_TABLE_KEY_VALUE);
        database.execSQL(IMessageTable.CREATE_TABLE_MESSAGE);
        database.execSQL(IAttachmentTable.CREATE_TABLE_ATTACHMENT);
        database.execSQL(IPhotoGroupTable.CREATE_TABLE_PHOTO_GROUP);
        database.execSQL(IMetaInfoTable.CREATE_TABLE_META_INFO);

        database.execSQL(IFolderTable.CREATE_TABLE_FOLDER);
        database.execSQL(ISupportingDocumentTable.CREATE_TABLE_SUPPORTING_DOCUMENT);
        database.execSQL(IItemTable.CREATE_TABLE_ITEM);
        database.execSQL(IPageTable.CREATE_TABLE_PAGE);
        database.execSQL(IUserTable.CREATE_TABLE_USER);
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION. Only the exact step from 1 to 2
     * sets the preference flag, and any other pair is just logged. In both cases the tables keep
     * their old shape, while SQLiteOpenHelper still records the new version once this returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LoggingUtil.debug(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will alter the DB but trying to conserve the data");

        if (oldVersion == 1 && newVersion == 2) {
            // the upgrade itself is not done here; it is only remembered in the preferences
            SharedPreferencesManager.getInstance().setMustUpgradeFromV1ToV2(true);
        }
    }

    /** removes the existing database */
    public void deleteDatabase(Context context) {
        // Removes the file named by DATABASE_NAME through the given context; the cached singleton
        // instance stays as it is.
        context.deleteDatabase(DATABASE_NAME);
    }

}
