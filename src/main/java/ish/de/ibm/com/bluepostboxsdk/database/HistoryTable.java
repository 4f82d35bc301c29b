/*
 * Records step-by-step status history for registration, password-reset and message flows in one
 * "History" table, keyed by a correlation ID. Each status type has its own getContentValues and
 * insertItem overload for writing and its own cursor reader for reading. Registration and
 * password-reset rows also store a "type" marker. Any verification code is encrypted with the salt
 * and local IV from SecurityParametersHandler and stored Base64-encoded in extraData, then decoded
 * and decrypted the same way on read. Lookups select all rows of a correlation ID, highest _id
 * first, without filtering on type, so the chosen reader decides how each row is read.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.security.utils.CryptoStandards;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class HistoryTable extends DatabaseController implements DatabaseContract.ITableHistory{
	
	private final static String TAG = 
			HistoryTable.class.getName();
	
	/**
	 * Names written into the "type" column; message rows leave that column out.
	 */
	private enum HistoryType{
		
		REGISTRATION, PASSWORD_RESET
	}
	
	private static HistoryTable instance;
	
	private HistoryTable(){}
	
	/**
	 * Lazily created on the first call and shared by every later caller.
	 */
	public static HistoryTable getInstance(){
		
		if(instance == null){			
			instance = new HistoryTable();
		}
		return instance;
	}
	
	/**
	 * The insert and delete methods use this name, while the three lookups name "History"
	 * literally.
	 */
	@Override
	protected String getTableName() {
		return "History";
	}

	/**
	 * Builds a registration status that holds only the correlation ID and the DeregisterStarted
	 * step, so every other field is whatever the RegistrationStatus constructor leaves, and stores
	 * it through the registration overload.
	 */
	public void insertDeregisterItem(String strCorrelationID){
		
		RegistrationStatus item = new RegistrationStatus();
		item.setCorrelationId(strCorrelationID);
		item.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.DeregisterStarted);
		
		insertItem(item);
	}
	
	public void insertItem(RegistrationStatus item) {
		
		// The values, including any encrypted verification code, are built before open(), so an
		// encryption failure throws before the database is touched.
		ContentValues cv = getContentValues(item);
		open();
		try {
			// A failed insert is logged, printed and rethrown.
			database.insertOrThrow(getTableName(), null, cv);
			LoggingUtil.debug(TAG, ".insertItem() registration Step: " + item.getRegistrationStep());
		}catch (SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new registration status: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Unlike the registration overload, this one does not propagate a failed insert; it logs it,
	 * prints the stack trace and returns.
	 */
	public void insertItem(RecoverPasswordStatus item) {
		
		ContentValues cv = getContentValues(item);
		open();
		try {
			database.insertOrThrow(getTableName(), null, cv);
			LoggingUtil.debug(TAG, ".insertItem() recover password Step: " + item.getRecoverPasswordStep());
		}catch (SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new recover password status: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * A failed insert is only logged, with no stack trace and no rethrow.
	 */
	public void insertItem(MessageStatus item) {
		
		ContentValues cv = getContentValues(item);
		open();
		try {
			database.insertOrThrow(getTableName(), null, cv);
			LoggingUtil.debug(TAG, ".insertItem() message status: " + item.getMessageAction());
		}catch (SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new message action: " + e.getMessage());
		}
	}
	
	public void deleteHistory(String corelationID){
		
		open();
		// The correlation ID is bound to the ? placeholder rather than written into the clause,
		// and every row of that ID is removed whatever its type.
		long affectedRows = database.delete(getTableName(), StrUtils.getString("corelationID", " = ?"), new String[]{corelationID});
		LoggingUtil.debug(TAG, ".deleteHistory() for correlation id " + corelationID + " affected rows "  + affectedRows);
	}
	
	/**
	 * Returns null, not an empty list, when no row matches; otherwise the entries come newest
	 * first, ordered by _id descending.
	 */
	public List<RegistrationStatus> getRegistrationHistoryByCorrelationId(String corelationID){
		
		Cursor c = null;
		ArrayList<RegistrationStatus> registrationStatusList = null;
		open();
		
        try { 			
            c = database.query("History", null, 
            		StrUtils.getString("corelationID", "=?"), new String[]{corelationID}, null, null, 
            		StrUtils.getString("_id", " DESC"), null);
           
            // getCount is checked before moveToFirst, so the do-while loop runs only on a
            // non-empty cursor.
            if (c != null && c.getCount() > 0) {
                
            	registrationStatusList = new ArrayList<RegistrationStatus>();
            	
            	c.moveToFirst();
            	do{
            		
            		// Every row of the correlation ID goes through the registration reader,
            		// including rows written by the password-reset and message overloads under the
            		// same ID.
            		RegistrationStatus item = getRegistrationStatusFromCursor(c);
	        		registrationStatusList.add(item);
            		
            	}while(c.moveToNext());
            }
        }catch(Exception e){
        	LoggingUtil.error(TAG, ".getRegistrationHistoryByCorrelationId error:" + e.toString());
        	throw e;
        }finally{
        	if (c != null)
                c.close();
        }
        
        return registrationStatusList;
	}
	
	/**
	 * Returns null when nothing matches; unlike the registration lookup, exceptions here are
	 * logged and not rethrown.
	 */
	public List<RecoverPasswordStatus> getRecoverPasswordHistoryByCorrelationId(String corelationID){
		
		Cursor c = null;
		ArrayList<RecoverPasswordStatus> recoverPasswordStatusList = null;
		open();
		
		try { 			
			c = database.query("History", null, 
					StrUtils.getString("corelationID", "=?"), new String[]{corelationID}, null, null, 
					StrUtils.getString("_id", " DESC"), null);
			
			if (c != null && c.getCount() > 0) {
				
				recoverPasswordStatusList = new ArrayList<RecoverPasswordStatus>();
				
				c.moveToFirst();
				do{
					
					RecoverPasswordStatus item = getRecoverPasswordStatusFromCursor(c);
					recoverPasswordStatusList.add(item);
					
				}while(c.moveToNext());
			}
		}catch(Exception e){
			LoggingUtil.error(TAG, ".getRecoverPasswordHistoryByCorrelationId error:" + e.toString());
			
		}finally{
			if (c != null)
				c.close();
		}
		return recoverPasswordStatusList;
	}
	
	public List<MessageStatus> getMessageHistoryByCorrelationId(int correlationID){
		
		Cursor c = null;
		ArrayList<MessageStatus> messageStatusList = null;
		open();
		
		try{
			
			// The int id is turned into a string to fill the ? argument, and, as in the other
			// lookups, rows of any type are read.
			c = database.query("History", null, 
            		StrUtils.getString("corelationID", "=?"), new String[]{StrUtils.getString(correlationID)}, null, null, 
            		StrUtils.getString("_id", " DESC"), null);
			
			if(c != null && c.getCount() > 0){
				
				messageStatusList = new ArrayList<MessageStatus>();
				
				c.moveToFirst();
				do{
					
					MessageStatus item = getMessageStatusFromCursor(c);
            		messageStatusList.add(item);
            		
				}while(c.moveToNext());
			}
		}catch(Exception e){
			// Errors are logged and not rethrown, so the caller receives whatever list was built
			// before the failure, possibly null.
			LoggingUtil.error(TAG, ".getMessageHistoryByCorrelationId error:" + e.toString());
		}finally{
			if(c != null)
				c.close();
		}
		
		return messageStatusList;
	}
	
	private RegistrationStatus getRegistrationStatusFromCursor(Cursor c){
		
		RegistrationStatus item = new RegistrationStatus();
		String providerID = c.getString(c.getColumnIndexOrThrow("providerID"));
		String clientID = c.getString(c.getColumnIndexOrThrow("clientId"));
		// valueOf throws IllegalArgumentException when "step" is not a REGISTRATION_STATUS_STEP
		// name, for example on a password-reset or message row. The caller logs it and rethrows
		// it.
		RegistrationStatus.REGISTRATION_STATUS_STEP resStep = RegistrationStatus.REGISTRATION_STATUS_STEP.valueOf(c.getString(c.getColumnIndexOrThrow("step")));
		String corelationID = c.getString(c.getColumnIndexOrThrow("corelationID"));
		String returnMessage = c.getString(c.getColumnIndexOrThrow("returnMessage"));
		int returnCode = c.getInt(c.getColumnIndexOrThrow("returnCode"));
		// returnDate is read as text and parsed by NumberUtils.getLongFromString rather than read
		// with getLong.
		long returnDate = NumberUtils.getLongFromString(c.getString(c.getColumnIndexOrThrow("returnDate")));
		
		String extraData = c.getString(c.getColumnIndexOrThrow("extraData"));

		item.setProviderId(providerID);
		item.setClientId(clientID);
		item.setRegistrationStep(resStep);
		item.setCorrelationId(corelationID);
		item.setReturnMessage(returnMessage);
		item.setReturnCode(returnCode);
		item.setDate(returnDate);
		
		// extraData holds the encrypted, Base64-encoded verification code
		if(!StrUtils.isNullOrEmpty(extraData)){
			// Reverses the write path: Base64-decode extraData, decrypt it with the salt and local
			// IV from SecurityParametersHandler, then turn the bytes back into a UTF-8 string.
			item.setVerificationCode(new String(CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getSalt(), SecurityUtils.fromBase64(extraData), SecurityParametersHandler.getInstance().getLocalIV()), 
					Charset.forName("UTF-8")));
		}
		return item;
	}
	
	/**
	 * The step is kept as a plain string, so rows of any type can be read without the valueOf
	 * failure of the registration reader; providerID and clientId are not read.
	 */
	private RecoverPasswordStatus getRecoverPasswordStatusFromCursor(Cursor c){
		
		RecoverPasswordStatus item = new RecoverPasswordStatus();
		String recoverPasswordStep = c.getString(c.getColumnIndexOrThrow("step"));
		String corelationID = c.getString(c.getColumnIndexOrThrow("corelationID"));
		String returnMessage = c.getString(c.getColumnIndexOrThrow("returnMessage"));
		int returnCode = c.getInt(c.getColumnIndexOrThrow("returnCode"));
		long returnDate = NumberUtils.getLongFromString(c.getString(c.getColumnIndexOrThrow("returnDate")));
		
		String extraData = c.getString(c.getColumnIndexOrThrow("extraData"));

		item.setRecoverPasswordStep(recoverPasswordStep);
		item.setCorrelationId(corelationID);
		item.setReturnMessage(returnMessage);
		item.setReturnCode(returnCode);
		item.setDate(returnDate);
		
		if(!StrUtils.isNullOrEmpty(extraData)){
			item.setVerificationCode(new String(CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getSalt(), SecurityUtils.fromBase64(extraData), SecurityParametersHandler.getInstance().getLocalIV()), 
					Charset.forName("UTF-8")));
		}
		return item;
	}
	
	/**
	 * Reads only the three columns a message row is written with: corelationID, step and
	 * returnDate.
	 */
	private MessageStatus getMessageStatusFromCursor(Cursor c){
		
		MessageStatus item = new MessageStatus();
		
		String corelationID = c.getString(c.getColumnIndexOrThrow("corelationID"));
		String messageAction = c.getString(c.getColumnIndexOrThrow("step"));
		long returnDate = NumberUtils.getLongFromString(c.getString(c.getColumnIndexOrThrow("returnDate")));
		
		item.setCorrelationId(corelationID);
		item.setMessageAction(messageAction);
		item.setDate(returnDate);
		
		return item;
	}
	
	private ContentValues getContentValues(RegistrationStatus item){
		
		ContentValues cv = new ContentValues();
		
		cv.put("providerID", item.getProviderId());
		cv.put("clientId", item.getClientId());
		cv.put("corelationID", item.getCorrelationId());
		// The step is stored as its toString text and read back with valueOf, so that text must
		// equal the constant's name for a registration row to read back.
		cv.put("step", item.getRegistrationStep().toString());
		cv.put("type", HistoryType.REGISTRATION.toString());
		
		cv.put("returnCode", item.getReturnCode());
		cv.put("returnMessage", item.getReturnMessage());
		cv.put("returnDate", item.getDate());
		
		// extraData is written only when a verification code is present, so readers get null or
		// empty and skip decryption otherwise.
		if(!StrUtils.isNullOrEmpty(item.getVerificationCode())){
			cv.put("extraData", SecurityUtils.toBase64(CryptoStandards.getInstance().encrypt(
					SecurityParametersHandler.getInstance().getSalt(), item.getVerificationCode().getBytes(Charset.forName("UTF-8")), 
					SecurityParametersHandler.getInstance().getLocalIV())));
		}
		return cv;
	}
	
	private ContentValues getContentValues(RecoverPasswordStatus item){
		
		ContentValues cv = new ContentValues();
		
		cv.put("corelationID", item.getCorrelationId());
		// The step must be non-null, since toString is called on it before any database access.
		cv.put("step", item.getRecoverPasswordStep().toString());
		cv.put("type", HistoryType.PASSWORD_RESET.toString());
		
		cv.put("returnCode", item.getReturnCode());
		cv.put("returnMessage", item.getReturnMessage());
		cv.put("returnDate", item.getDate());
		
		if(!StrUtils.isNullOrEmpty(item.getVerificationCode())){
			cv.put("extraData", 
					SecurityUtils.toBase64(CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getSalt(), item.getVerificationCode().getBytes(Charset.forName("UTF-8")), SecurityParametersHandler.getInstance().getLocalIV())));
		}
		return cv;
	}
	
	/**
	 * Message rows carry no type, returnCode, returnMessage or extraData; their action text goes
	 * into the shared step column.
	 */
	private ContentValues getContentValues(MessageStatus item){
		
		ContentValues cv = new ContentValues();
		
		cv.put("corelationID", item.getCorrelationId());
		cv.put("step", item.getMessageAction());
		cv.put("returnDate", item.getDate());

		return cv;
	}


}
