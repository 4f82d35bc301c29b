package com.ibm.de.ish.photo.sdk.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * Responsible for backing up and restoring the SDK's shared preferences and databases
 */
public class PhotoBackupAgent extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    private static final String PREFS_BACKUP_KEY = "prefs_backup_key";
    private static final String DB_BACKUP_KEY = "db_backup_key";
    /**
     * Class initialisation fails with a RuntimeException if the backup framework class cannot be
     * loaded, so this agent is never usable without it.
     */
    static
    {
        try
        {
            Class.forName("android.app.backup.BackupManager");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate() {
        addSharedPreferencesHelper();
        addDataBaseHelper();
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // Restore holds sDataLock so it cannot interleave with other code that locks the same
        // object.
        synchronized (sDataLock) {
            super.onRestore(data, appVersionCode, newState);
            // The restored flag is set only after super.onRestore returns without throwing.
            SharedPreferencesManager.getInstance().setIsRestored(true);
        }
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        synchronized (sDataLock) {
            super.onBackup(oldState, data, newState);
        }
    }

    private final static String PREFS_NAME_PHOTO = "com.ibm.de.ish.photo.sdk";
    private final static String PREFS_NAME_BPB = "ish.de.ibm.com.bluepostboxsdk";
    private final static String SHARED_PREFS_MANAGER = "com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager";

    private final static String DB_BPB = "databases/BluePostBoxDB.db";
    private final static String DB_PHOTO = "databases/PhotoSdkDB.db";

    /**
     * Data lock to ensure a consistent context when backup operations are taking place.
     */
    public static final Object sDataLock = new Object();

    private void addSharedPreferencesHelper() {
        // All listed preference files are backed up together under PREFS_BACKUP_KEY.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS_NAME_PHOTO, PREFS_NAME_PHOTO, PREFS_NAME_BPB, SHARED_PREFS_MANAGER);
        addHelper(PREFS_BACKUP_KEY, helper);
    }

    private void addDataBaseHelper() {

        // These paths are resolved against getFilesDir(), which is overridden below to return the
        // app data directory.
        FileBackupHelper helper = new FileBackupHelper(this, DB_BPB, DB_PHOTO);
        addHelper(DB_BACKUP_KEY, helper);
    }


    // FileBackupHelper resolves its paths against getFilesDir(); use the app data directory
    // so that the "databases/..." paths point to the database files.
    @Override
    public File getFilesDir () {
        return super.getFilesDir().getParentFile();
    }
}
