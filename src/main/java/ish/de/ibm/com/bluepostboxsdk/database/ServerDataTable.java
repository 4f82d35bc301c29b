/*
 * Builds the column values for a ReceivedData row from a ServerData object, through one lazily
 * created shared instance; the class itself only returns the map and does not write it.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.ServerData;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;

public class ServerDataTable extends DatabaseController implements DatabaseContract.ITableReceivedData {

    private static ServerDataTable instance;

    private ServerDataTable() {
    }

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static ServerDataTable getInstance() {
        if (instance == null)
            instance = new ServerDataTable();
        return instance;
    }

    /**
     * The session key arrives as Base64. It is decoded to raw bytes, encrypted through
     * SecurityCore and stored as Base64 text, never as the received text.
     */
    public ContentValues getContentValues(ServerData serverData) {

        ContentValues contentValues = new ContentValues();

        // clientID, providerID and sentDate are copied as received; only the session key is
        // transformed below.
        contentValues.put("clientID", serverData.getClientID());
        contentValues.put("providerID", serverData.getProviderID());
        contentValues.put("sentDate", serverData.getSentDate());
        //encrypt the session key
        String encryptedSessionKey = SecurityCore.getInstance().byteEncrypt(SecurityUtils.fromBase64(serverData.getSessionKey()));
        contentValues.put("sessionKey", encryptedSessionKey);
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "ReceivedData";
    }
}
