/*
 * Persists the state of a password-recovery flow in the "RecoverPasswordStatus" table, keyed by
 * correlationId, through one lazily created instance. updateOrInsert looks the correlation id up
 * and then updates or inserts, and both paths build their columns with getContentValues. The
 * verification code is the one field stored encrypted: getContentValues encrypts it with
 * CryptoStandards using the salt and local IV from SecurityParametersHandler and Base64-encodes
 * it, and getRecoverPasswordStatusFromCursor reverses both steps. Dates are written as longs and
 * parsed back from text on read.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.security.utils.CryptoStandards;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.nio.charset.Charset;

public class RecoverPasswordStatusTable extends DatabaseController implements DatabaseContract.ITableRecoverStatus{

	private static final String TAG = RecoverPasswordStatusTable.class.getName();

	private static RecoverPasswordStatusTable instance = null;
	private RecoverPasswordStatusTable(){}

	/**
	 * synchronized, so two threads making the first call at the same moment still receive one
	 * shared instance.
	 */
	public static synchronized RecoverPasswordStatusTable getInstance() {
		if (instance == null) {instance = new RecoverPasswordStatusTable();}
		return instance;
	}

	@Override
	protected String getTableName() {
		return "RecoverPasswordStatus";
	}

	

	/**
	 * The lookup and the write run under this instance's lock, so two concurrent updateOrInsert
	 * calls for one correlation id cannot both find no row and both insert; direct calls to insert
	 * or update do not take this lock.
	 */
	public synchronized void updateOrInsert(RecoverPasswordStatus recoverPasswordStatus){
		RecoverPasswordStatus existingRecover = getRecoverPasswordStatusByCorrelationId(recoverPasswordStatus.getCorrelationId());
		if (existingRecover != null) {
			this.updateRecoverPasswordStatus(recoverPasswordStatus);

		} else {
			this.insertRecoverPasswordStatus(recoverPasswordStatus );
		}
	}

	/**
	 * A failed insert raises SQLException, which is logged with its message and stack trace and
	 * not passed on to the caller.
	 */
	public void insertRecoverPasswordStatus(RecoverPasswordStatus recoverPasswordStatus) {
		ContentValues contentValue = getContentValues(recoverPasswordStatus);
		this.open();
		try {
			database.insertOrThrow(getTableName(), null, contentValue);
			LoggingUtil.debug(TAG, ".insertRecoverPasswordStatus() new recover status. Step: "+ recoverPasswordStatus.getRecoverPasswordStep() );
		} catch(SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new recover status: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Updates every row with this correlationId; when the status has no verification code the
	 * column is absent from the values, so the stored code stays unchanged.
	 */
	public void updateRecoverPasswordStatus(RecoverPasswordStatus recoverPasswordStatus) {
		ContentValues contentValue = getContentValues(recoverPasswordStatus);
		this.open();
		String strFilter = StrUtils.getString("correlationId", "= ?");
		String[] whereArgs = {String.valueOf(recoverPasswordStatus.getCorrelationId())};
		int affectedRows = database.update(getTableName(), contentValue, strFilter, whereArgs);
		LoggingUtil.debug(TAG, ".updateRecoverPasswordStatus() step: "+ recoverPasswordStatus.getRecoverPasswordStep() +" for correlationID " + recoverPasswordStatus.getCorrelationId() + ", affected rows: " + affectedRows);
	}

	/**
	 * Returns the first matching row or null; a null id becomes the bound text "null" through
	 * String.valueOf.
	 */
	public RecoverPasswordStatus getRecoverPasswordStatusByCorrelationId(String correlationID) {

		RecoverPasswordStatus recoverPasswordStatus = null;
		Cursor cursor = null; 
		this.open();
		try{
			cursor = database.query(getTableName(), null, "correlationId" + " = ?",
					new String[]{String.valueOf(correlationID)}, null, null, null,null);

			if (cursor != null && cursor.moveToFirst()) {
				recoverPasswordStatus = getRecoverPasswordStatusFromCursor(cursor);
			}
		} catch (Exception e){
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return recoverPasswordStatus;
	}

	/**
	 * Returns the first row of fetchAll's cursor, or null when the table is empty; any further
	 * rows are ignored.
	 */
	public RecoverPasswordStatus getExistingRecoverPasswordStatus() {

		RecoverPasswordStatus existentRecoverPassword = null;
		Cursor cursor = null; 
		this.open();
		try{
			cursor = fetchAll();
			if (cursor != null && cursor.moveToFirst()) {
				existentRecoverPassword = getRecoverPasswordStatusFromCursor(cursor);
			}
		} catch (Exception e){
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return existentRecoverPassword;
	}

	/**
	 * Removes every row with this correlationId.
	 */
	public void deleteRecoverPasswordStatus(RecoverPasswordStatus recoverPasswordStatus) {
		this.open();
		database.delete(getTableName(), "correlationId" + "=?", new String[]{String.valueOf(recoverPasswordStatus.getCorrelationId())});
	}


	private RecoverPasswordStatus getRecoverPasswordStatusFromCursor(Cursor cursor){

		RecoverPasswordStatus recoverPasswordStatus = new RecoverPasswordStatus();

		int colIndexId = cursor.getColumnIndexOrThrow("_id");
		int colIndexCorrelationId = cursor.getColumnIndexOrThrow("correlationId");
		int colIndexClientId = cursor.getColumnIndexOrThrow("clientId");
		int colIndexProviderId = cursor.getColumnIndexOrThrow("providerID");
		int colIndexStartedDate = cursor.getColumnIndexOrThrow("startedDate");
		int colIndexReturnDate = cursor.getColumnIndexOrThrow("returnDate");
		int colIndexStep = cursor.getColumnIndexOrThrow("recoverStep");
		int colIndexReturnedCode = cursor.getColumnIndexOrThrow("returnCode");
		int colIndexReturnedMsg = cursor.getColumnIndexOrThrow("returnMessage");
		int colIndexAvailableReties = cursor.getColumnIndexOrThrow("availableRetries");
		int colIndexVerifiedCode = cursor.getColumnIndexOrThrow("verificationCode");

		int id = cursor.getInt(colIndexId);
		String correlationId = cursor.getString(colIndexCorrelationId);
		String clientId = cursor.getString(colIndexClientId);
		String providerId = cursor.getString(colIndexProviderId);
		// startedDate and returnDate are read back as text and parsed to long by
		// NumberUtils.getLongFromString.
		long startedDate = NumberUtils.getLongFromString(cursor.getString(colIndexStartedDate));
		long returnDate = NumberUtils.getLongFromString(cursor.getString(colIndexReturnDate));
		String recoverStep = cursor.getString(colIndexStep);
		int returnCode = cursor.getInt(colIndexReturnedCode);
		String returnMessage = cursor.getString(colIndexReturnedMsg);
		int nrAvailableRetries = cursor.getInt(colIndexAvailableReties);
		String encryptedVerificationCode = cursor.getString(colIndexVerifiedCode);

		recoverPasswordStatus.setId(id);
		recoverPasswordStatus.setCorrelationId(correlationId);
		recoverPasswordStatus.setProviderId(providerId);
		recoverPasswordStatus.setClientId(clientId);
		recoverPasswordStatus.setRecoverPasswordStep(recoverStep);
		recoverPasswordStatus.setStartedDate(startedDate);
		recoverPasswordStatus.setDate(returnDate);
		recoverPasswordStatus.setReturnCode(returnCode);
		recoverPasswordStatus.setReturnMessage(returnMessage);
		recoverPasswordStatus.setNrAvailableRetries(nrAvailableRetries);

		// A null or empty column means no code was saved, so the setter is skipped; otherwise the
		// Base64 text is decoded, decrypted with the same salt and local IV used on write, and
		// read as UTF-8.
		if (!StrUtils.isNullOrEmpty(encryptedVerificationCode)) { //Decrypt it
			byte[] decryptResult = CryptoStandards.getInstance().decrypt( SecurityParametersHandler.getInstance().getSalt(), SecurityUtils.fromBase64(encryptedVerificationCode), SecurityParametersHandler.getInstance().getLocalIV());
			String decryptedVerificationCode = new String(decryptResult, Charset.forName("UTF-8"));
			recoverPasswordStatus.setVerificationCode(decryptedVerificationCode);
		}

		return recoverPasswordStatus;

	}

	/**
	 * _id is never written, and the verification code is added only when non-empty, which is why
	 * an update without a code keeps the stored one.
	 */
	private ContentValues getContentValues(RecoverPasswordStatus recoverPasswordStatus){


		ContentValues cv = new ContentValues();
		cv.put("correlationId",recoverPasswordStatus.getCorrelationId());
		cv.put("providerID",recoverPasswordStatus.getProviderId());
		cv.put("clientId",recoverPasswordStatus.getClientId());
		cv.put("recoverStep",recoverPasswordStatus.getRecoverPasswordStep());
		cv.put("startedDate",recoverPasswordStatus.getStartedDate());
		cv.put("returnCode",recoverPasswordStatus.getReturnCode());
		cv.put("returnMessage",recoverPasswordStatus.getReturnMessage());
		cv.put("returnDate",recoverPasswordStatus.getDate());
		cv.put("availableRetries",recoverPasswordStatus.getNrAvailableRetries());

		if (!StrUtils.isNullOrEmpty(recoverPasswordStatus.getVerificationCode())) { // Encrypt it
			// The code's UTF-8 bytes are encrypted and stored as Base64 text, mirroring the
			// decode, decrypt and UTF-8 steps on read.
			byte[] encrypted = CryptoStandards.getInstance().encrypt(
					SecurityParametersHandler.getInstance().getSalt(), recoverPasswordStatus.getVerificationCode().getBytes(Charset.forName("UTF-8")), SecurityParametersHandler.getInstance().getLocalIV());
			String encodedStr = SecurityUtils.toBase64(encrypted);
			cv.put("verificationCode",encodedStr);
		}

		return cv;

	}



}
