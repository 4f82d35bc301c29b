/*
 * Reads and prepares rows of the "ReceivedData" table through one lazily created instance. Each
 * row holds a client ID, provider ID, sent date and a session key that is kept encrypted in the
 * table: getContentValues Base64-decodes the model's key and encrypts it with SecurityCore, and
 * getReceivedDataFromCursor decrypts it and re-encodes it as Base64, so callers see the Base64
 * form. Both read methods call open() and map each cursor row with getReceivedDataFromCursor.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.ReceivedData;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceivedDataTable extends DatabaseController implements DatabaseContract.ITableReceivedData {

	private static ReceivedDataTable instance = null;
	private static final String TAG = ReceivedDataTable.class.getName();
	private ReceivedDataTable(){}

	public static ReceivedDataTable getInstance() {
		if (instance == null) {instance = new ReceivedDataTable();}
		return instance;
	}

	@Override
	protected String getTableName() {
		return "ReceivedData";
	}

	/**
	 * Maps every row of fetchAll's cursor; returns an empty list when the cursor is null or empty,
	 * and closes the cursor even if mapping throws.
	 */
	public List<ReceivedData> getAllReceivedData(){

		List<ReceivedData> receivedData = new ArrayList<ReceivedData>();        

		this.open();
		Cursor cursor = null;
		try{
			cursor = fetchAll();

			if (cursor != null && cursor.moveToFirst()) {
				do {
					receivedData.add(getReceivedDataFromCursor(cursor));
				} while(cursor.moveToNext());
			} 
		} catch(Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return receivedData;
	}

	public ReceivedData getReceivedDataById(int receivedDataId) {

		ReceivedData receivedData = null;
		Cursor cursor = null;
		this.open();

		try {
			// The id is placed directly into the filter instead of being bound, which works
			// because it is an int; the method returns null when no row matches.
			String strFilter = StrUtils.getString("_id", "=", receivedDataId);
			cursor = database.query(getTableName(), null, strFilter,
					null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				receivedData = getReceivedDataFromCursor(cursor);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return receivedData;
	}

	private ReceivedData getReceivedDataFromCursor(Cursor cursor) {

		int colIndexReceivedDataId = cursor.getColumnIndexOrThrow("_id");
		int colIndexClientId = cursor.getColumnIndexOrThrow("clientID");
		int colIndexSentDate = cursor.getColumnIndexOrThrow("sentDate");
		int colIndexProviderId = cursor.getColumnIndexOrThrow("providerID");
		int colIndexSessionKey = cursor.getColumnIndexOrThrow("sessionKey");

		int receivedDataId =cursor.getInt(colIndexReceivedDataId);
		String clientId = cursor.getString(colIndexClientId);
		String providerId = cursor.getString(colIndexProviderId);
		String sentDate = cursor.getString(colIndexSentDate);

		// The column holds the encrypted key; it is decrypted and then Base64-encoded so the model
		// carries the same form that getContentValues decodes again on write.
		String sessionKey = cursor.getString(colIndexSessionKey);
		sessionKey = SecurityUtils.toBase64(SecurityCore.getInstance().byteDecrypt(sessionKey));

		ReceivedData receivedData = new ReceivedData(); 
		receivedData.setClientID(clientId);
		receivedData.setId(receivedDataId);
		receivedData.setProviderID(providerId);
		receivedData.setSentDate(sentDate);
		receivedData.setSessionKey(sessionKey);

		return receivedData;
	}

	/**
	 * _id is not included, so these values never set the row id; the session key is Base64-decoded
	 * and encrypted before it goes into the values.
	 */
	public ContentValues getContentValues(ReceivedData receivedData) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("clientID", receivedData.getClientID() );
		initialValues.put("providerID", receivedData.getProviderID());
		initialValues.put("sentDate",	receivedData.getSentDate());

		initialValues.put("sessionKey", SecurityCore.getInstance().byteEncrypt(SecurityUtils.fromBase64(receivedData.getSessionKey())));

		return initialValues;
	}

}
