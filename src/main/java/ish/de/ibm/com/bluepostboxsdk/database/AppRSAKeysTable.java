package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.KeyObject;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * Table class for the app RSA keys. This table is a singleton.
 */
public class AppRSAKeysTable extends DatabaseController implements DatabaseContract.ITableAppRsaKeys {

    /**
     * Used as the log tag for every message from this table.
     */
    private static final String TAG = AppRSAKeysTable.class.getName();

    /**
     * Created lazily on the first call to getInstance() and kept for the life of the process.
     */
    private static AppRSAKeysTable instance;

    /**
     * private constructor for singleton instance, not useable
     */
    private AppRSAKeysTable() {
    }

    /**
     * method to get singleton instance of AppRsaKeysTable
     * @return a singleton object
     */
    public static AppRSAKeysTable getInstance() {
        // The check and the assignment are not synchronized, so the first call should come from a
        // single thread.
        if (instance == null) {
            instance = new AppRSAKeysTable();
        }
        return instance;
    }

    /**
     * getting RSA keys from database
     * @param providerId provider id
     * @param clientId client id
     * @param correlationId correlation id
     * @return KeyObject with the public and private key, or null
     */
    public KeyObject getKeys(final String providerId, final String clientId, final String correlationId) {
        // Stays null if the query throws, so the finally block only closes a cursor that was
        // actually opened.
        Cursor cursor = null;
        KeyObject mKeys = null;
        // A null or empty provider id returns null without opening the database.
        if (!StrUtils.isNullOrEmpty(providerId)) {
            open();
            try {
                // A client id takes precedence, and any correlation id is then ignored. With
                // neither id, the first row for the provider is used.
                if (clientId != null) {
                    cursor = database.query(getTableName(), null, "providerId=? AND clientId=?",
                            new String[]{providerId, clientId}, null, null, null);
                } else if (correlationId != null) {
                    cursor = database.query(getTableName(), null, "providerId=? AND correlationId =?",
                            new String[]{providerId, correlationId}, null, null, null);
                } else {
                    cursor = database.query(getTableName(), null, "providerId=?",
                            new String[]{providerId}, null, null, null);
                }
                // Only the first matching row is read, even when several rows match the filter.
                if (cursor != null && cursor.moveToFirst()) {
                    mKeys = getKeysFromCursor(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mKeys;
    }

    /**
     * Insert new keys into database
     * @param mKeys object with rsa keys
     */
    public void insertKeys(final KeyObject mKeys) {
        // Build the values before opening the database, so a null key object fails before any
        // database work starts.
        ContentValues values = getContentValues(mKeys);
        open();
        try {
            // insertOrThrow raises SQLException on failure. The catch below logs it and rethrows
            // it, so the caller learns that nothing was stored.
            database.insertOrThrow(getTableName(), null, values);
            LoggingUtil.info(TAG, "Insert new keys for provider: " + mKeys.getProviderId());
        } catch (SQLException sqle) {
            LoggingUtil.error(TAG, "Exception while insert new keys for provider : " + mKeys.getProviderId() + " with error:" + sqle);
            throw sqle;
        }
    }

    /**
     * update keys for clients
     * @param mKeys object with rsa keys
     */
    public void updateKeys(final KeyObject mKeys) {
        ContentValues values = getContentValues(mKeys);
        open();
        // This matches on provider and client id only, so rows stored under a correlation id
        // without a client id are not touched. Every column is overwritten, including
        // correlationId.
        int rowsaffected = database.update(getTableName(), values, "providerId=? AND clientId = ?",
                new String[]{String.valueOf(mKeys.getProviderId()), String.valueOf(mKeys.getClientId())});
        LoggingUtil.debug(TAG, "updateKeys() for provider " + mKeys.getProviderId() + " affected rows:" + rowsaffected);
    }

    /**
     * update keys for clients by correlation id
     * @param mKeys object with rsa keys
     */
    public void updateKeyByCorrelationId(final KeyObject mKeys){
        ContentValues values = getContentValues(mKeys);
        open();
        // This matches on provider and correlation id. The client id from the object is written
        // too, so a row found by correlation id can gain a client id here.
        int rowsaffected = database.update(getTableName(), values, "providerId=? AND correlationId = ?",
                new String[]{String.valueOf(mKeys.getProviderId()), String.valueOf(mKeys.getCorrelationId())});
        LoggingUtil.debug(TAG, "updateKeys() for provider " + mKeys.getProviderId() + " affected rows:" + rowsaffected);
    }

    /**
     * delete keys by client id, or by correlation id if no client id is given
     * @param providerId provider id
     * @param clientId client id
     * @param correlationId correlation id
     * @return true if at least one entry was deleted
     */
    public boolean deleteKeys(final String providerId, final String clientId, final String correlationId) {
        final int result;
        boolean success = false;
        open();
        // The client id wins over the correlation id, as in getKeys(). If both are null nothing is
        // deleted and false is returned.
        if (clientId != null) {
            result = database.delete(getTableName(), "providerId=? AND clientId=?",
                    new String[]{String.valueOf(providerId), clientId});
            // Zero affected rows counts as failure and is logged as an error.
            success = result > 0;
            if (success) {
                LoggingUtil.info(TAG, "Deleted entry with id: " + providerId);
            } else {
                LoggingUtil.error(TAG, "Failed to delete entry with id: " + providerId);
            }
        } else if (correlationId != null) {
            result = database.delete(getTableName(), "providerId=? AND correlationId=?",
                    new String[]{String.valueOf(providerId), correlationId});
            success = result > 0;
            if (success) {
                LoggingUtil.info(TAG, "Deleted entry with id: " + providerId);
            } else {
                LoggingUtil.error(TAG, "Failed to delete entry with id: " + providerId);
            }
        }
        return success;
    }

    /**
     * getting rsa keys from query cursor
     * @param cursor db cursor
     * @return a KeyObject with all needed rsa keys
     */
    private KeyObject getKeysFromCursor(final Cursor cursor) {
        LoggingUtil.debug(TAG, ".getKeysFromCursor()");
        // Columns are looked up by name, so a missing column throws IllegalArgumentException
        // instead of reading the wrong field.
        String providerId = cursor.getString(cursor.getColumnIndexOrThrow("providerId"));
        String  clientId = cursor.getString(cursor.getColumnIndexOrThrow("clientId"));
        String correlationId = cursor.getString(cursor.getColumnIndexOrThrow("correlationId"));
        // The public key column holds Base64 text, written by getContentValues() with
        // SecurityUtils.toBase64.
        RSAPublicKey pubKey = SecurityUtils.publicRSAKeyFromBase64(cursor.getString(cursor.getColumnIndexOrThrow("publicKey")));
        RSAPrivateKey privKey = SecurityUtils.privateRSAKeyFromBase64(cursor.getString(cursor.getColumnIndexOrThrow("privateKey")));
        return new KeyObject(providerId, clientId, correlationId, pubKey, privKey);
    }

    /**
     * building content values from rsa keys, the private key is stored encrypted
     * @param mKeys object with rsa keys
     * @return content value map with all needed rsa keys
     */
    private ContentValues getContentValues(final KeyObject mKeys) {
        ContentValues values = new ContentValues();
        // The provider, client and correlation ids are stored in plain text because the queries
        // above filter on them.
        values.put("providerId", mKeys.getProviderId());
        values.put("clientId", mKeys.getClientId());
        values.put("correlationId", mKeys.getCorrelationId());
        // The key object must hold both keys, because getEncoded() is called on each of them.
        values.put("publicKey", SecurityUtils.toBase64(mKeys.getPublicKey().getEncoded()));
        // The private key bytes go through SecurityCore before storage, while the public key is
        // stored only Base64 encoded.
        values.put("privateKey", SecurityCore.getInstance().byteEncrypt(mKeys.getPrivateKey().getEncoded()));
        return values;
    }

    @Override
    protected String getTableName() {
        return "AppRSAKeys";
    }
}
