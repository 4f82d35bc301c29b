/*
 * Base for classes that read the legacy data. It holds one handle on the ISHdata database and one
 * on the ISHSettings database, each opened lazily, and leaves the table name to subclasses. open()
 * must run before backCompatDatabase is used, while the settings handle opens itself inside
 * getParametersForDecrypt. That method collects four base64 settings into a ParametersForDecrypt
 * and, when an encrypted app key is present, derives a master key from pass and salt and decrypts
 * the key with it.
 */
package com.ibm.de.ish.photo.sdk.database.backCompat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;

public abstract class DatabaseControllerBackCompat extends DatabaseContractBackCompat {

    /******************************
     * Variables
     ******************************/

    private final static String TAG = DatabaseControllerBackCompat.class.getName();
    protected SQLiteDatabase backCompatDatabase;

    private SQLiteDatabase backCompatSettingsDatabase;

    protected DatabaseControllerBackCompat() {

    }

    /*****************************
     * DB OPEN CLOSE
     ******************************/

    public synchronized void open() {

        // Reopens the handle when it was closed elsewhere. The first getWritableDatabase call is
        // also what runs DatabaseBackCompat.onUpgrade, so it may set the import flags.
        if (backCompatDatabase == null || !backCompatDatabase.isOpen()) {
            backCompatDatabase = DatabaseBackCompat.getInstance().getWritableDatabase();
        }

    }

    private synchronized void openSettingsDatabase() {

        if (backCompatSettingsDatabase == null || !backCompatSettingsDatabase.isOpen()) {
            backCompatSettingsDatabase = DatabaseSettingsBackCompat.getInstance().getWritableDatabase();
        }

    }

    protected abstract String getTableName();

    protected Cursor fetchAll(SQLiteDatabase database, String tableName) {
        // The caller owns the returned cursor and has to close it. tableName is concatenated
        // straight into the SQL, so it must be a table name such as a contract constant.
        return database.rawQuery("SELECT  * FROM " + tableName, null);
    }

    public void deleteRowById(SQLiteDatabase database, int id, String tableName) {
        // Nothing is returned. The number of deleted rows, which is 0 when no row has that _id, is
        // only logged.
        int effetctedRows = database.delete(tableName,
                StrUtils.getString(BaseColumns._ID, "=", id), null);
        LoggingUtil.debug(TAG, " successfully removed " + effetctedRows + " item from " + tableName);

    }

    protected ParametersForDecrypt getParametersForDecrypt() throws Exception {
        openSettingsDatabase();
        ParametersForDecrypt parametersForDecrypt = new ParametersForDecrypt();
        Cursor cursor = this.backCompatSettingsDatabase.rawQuery("SELECT  * FROM " + DatabaseContractBackCompat.ISettingsTable.TABLE_SETTINGS_NAME, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String settingKey = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContractBackCompat.ISettingsTable.KEY_SETTING));
                String value = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContractBackCompat.ISettingsTable.KEY_SETTING_VALUE));
                // Every row's value is decoded here, including rows whose key is empty or not one
                // of the four recognised ones.
                byte[] valueForDecrypt = BluePostBoxSDK.getInstance().securityAPI.fromBase64(value);
                // Keys other than the four below are ignored, and if a key repeats, the last row
                // read wins.
                if (!StrUtils.isNullOrEmpty(settingKey)) {
                    if (settingKey.equals("appKey")) parametersForDecrypt.setEncryptedAppKey(valueForDecrypt);
                    else if (settingKey.equals("ivLocal")) parametersForDecrypt.setIvLocal(valueForDecrypt);
                    else if (settingKey.equals("pass")) parametersForDecrypt.setPass(valueForDecrypt);
                    else if (settingKey.equals("salt")) parametersForDecrypt.setSalt(valueForDecrypt);
                }
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Decryption runs only when a non-empty encrypted app key was found. Otherwise the app key
        // stays unset and only the raw parameters come back.
        if (parametersForDecrypt.getEncryptedAppKey() != null && parametersForDecrypt.getEncryptedAppKey().length > 0) {
           parametersForDecrypt.setAppKey(Security.decryptForBackCompatAsByte(Security.generateMasterKeyForBackCompat(parametersForDecrypt.getPass(), parametersForDecrypt.getSalt()), parametersForDecrypt.getEncryptedAppKey(), parametersForDecrypt.getIvLocal(), parametersForDecrypt.getSalt()));
        }
        return parametersForDecrypt;
    }

}
