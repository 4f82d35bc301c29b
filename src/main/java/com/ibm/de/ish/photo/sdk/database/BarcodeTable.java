/*
 * Stores Barcode rows that belong to submissions in the Barcode table, opening and closing the
 * inherited DatabaseController connection around each database access. Writes map a Barcode
 * through getContentValues, which passes eaCode and epCode through Security.encrypt. Reads map
 * rows back through getBarcodeFromCursor, which decrypts the codes and rebuilds the sent status.
 * createBarcode picks the column for a scanned code and gives it a creation index; insertBarcode
 * then checks in SubmissionTable that the parent submission exists. Later steps attach an item id,
 * which also marks the barcode as sent, and flag barcodes as restructured per submission and item.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode Table functionality
 * 
 */
public class BarcodeTable extends DatabaseController implements DatabaseContract.IBarcodeTable {

    private static final String TAG = BarcodeTable.class.getName();
	private static BarcodeTable instance = null;
	
	private BarcodeTable(){
        // do nothing
    }
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static BarcodeTable getInstance(){
		if(instance == null){
			instance = new BarcodeTable();
		}
		return instance;
	}
	
	@Override
	protected String getTableName() {
		return "Barcode";
	}

	/**
	 * Save new Barcode
	 * @param submissionId - submission id
	 * @param code - barcode code
	 */
	public void createBarcode(int submissionId, String code) {

		Barcode barcode = new Barcode();
		// A code whose type is EA is stored as eaCode; every other result of getBarcodeType puts
		// it in epCode.
		if (BarCodeUtils.getBarcodeType(code) == BarcodeType.EA) {
			barcode.setEaCode(code);
		} else {
			barcode.setEpCode(code);
		}
		barcode.setSubmissionID(submissionId);
        // The creation index comes from SharedPreferencesManager.getNextIndex rather than from
        // this table.
        barcode.setCreationIndex(SharedPreferencesManager.getInstance().getNextIndex());
		// The returned id is ignored, so a missing submission or a failed insert is only logged.
		insertBarcode(barcode);
	}

    /**
     * Add new barcode
     * @param barcode - new Barcode object
     * @return id of the new row, or -1 if it was not added
     */
    public int insertBarcode(Barcode barcode) {
        ContentValues contentValues = getContentValues(barcode);
        int id = -1;

        // The parent submission is checked before this table is opened; without it nothing is
        // inserted and -1 is returned.
        Submission sub = SubmissionTable.getInstance().getSubmissionByID(barcode.getSubmissionID());
        if(sub != null){
            open();
            try {
                // The new id is only returned and, unlike in AttachmentTable.insertAttachment, is
                // not stored in barcode.
                id = (int) database.insertOrThrow(getTableName(), null, contentValues);
                LoggingUtil.debug(TAG, "Insert new caption: " + barcode.getId());
            } catch (SQLException ex) {
                LoggingUtil.error(TAG, "Exception while inserting new barcode: " + barcode.getId());
                LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
            }

            close();
        } else {
            LoggingUtil.error(TAG, "Exception while inserting new barcode: " + barcode.getId());
            LoggingUtil.error(TAG, "Exception: Nonexistent submission" );
        }

        return id;
    }

	/**
	 * Insert barcodeItem ID
	 * @param barcodeID - id
	 * @param itemID - barcode itemId
	 * @return boolean
	 */
	public boolean updateBarcodeItemID(int barcodeID, String itemID) {
		ContentValues contentValues = new ContentValues();
		boolean isUpated = true;
		open();
		{
			contentValues.put("itemID", itemID);
            // Storing an item id also marks the barcode as sent.
            contentValues.put("sent_status",SentStatus.Sent.toString());
			// Returns true only when exactly one row changed; an unknown barcodeID changes zero
			// rows and gives false.
			if (database.update(getTableName(), contentValues, StrUtils.getString("_id","=",barcodeID), null) != 1) {
				isUpated = false;
			}
		}
		close();
		return isUpated;
	}

    public void updateRestructuredValue(int submissionId, String itemId, boolean restructuredValue) {
        ContentValues contentValues = new ContentValues();
        // The boolean is stored as 1 or 0, the form that getBarcodeFromCursor reads back and that
        // the isRestructured=0 query matches.
        contentValues.put("isRestructured", restructuredValue);
        String[] args =  new String[]{ String.valueOf(submissionId), itemId};
        // Both values are bound as parameters, with the submission id passed as text.
        String where = StrUtils.getString("submissionID" ,"=? AND " , "itemID","=?");
        open();
        int affectedRows = database.update(getTableName(), contentValues, where, args);
        close();
        LoggingUtil.debug(TAG, ".updateRestructuredValue() affected nr rows:" + affectedRows);
    }
	
	public void updateBarcode(Barcode barcode){
		ContentValues contentValues = getContentValues(barcode);
		open();
		// Every mapped column is rewritten except an empty eaCode or epCode, which keeps its
		// stored value.
		int updateRows = database.update(getTableName(), contentValues, StrUtils.getString("_id","=",barcode.getId()), null);
		close();
		LoggingUtil.debug(TAG, "updateBarcode() with id " + barcode.getId() + " affected rows:" + updateRows);
	}
	
	/**
	 * Delete barcode
	 * @param id of the barcode
	 */
	public void deleteBarcode(int id) {
		open();
		// The single delete runs in a transaction that is marked successful right after it.
		database.beginTransaction();
		int affectedRows = database.delete(getTableName(), StrUtils.getString("_id","=",id), null);
		LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " barcode");
		database.setTransactionSuccessful();
		database.endTransaction();
		close();
	}

	public List<Barcode> getAllBarcodesFromSubmission(int submissionId) {
		List<Barcode> listBarcode = new ArrayList<Barcode>();
		Cursor cursor = null;
		open();
		{
			// Returns every barcode of the submission, or an empty list when there are none.
			cursor = database.query(getTableName(), null, StrUtils.getString("submissionID","=", submissionId), null, null, null, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Barcode barcode = getBarcodeFromCursor(cursor);
					listBarcode.add(barcode);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return listBarcode;
	}

    public List<Barcode> getUnrestructuredBarcodesFromSubmission(int submissionId){
        List<Barcode> listBarcode = new ArrayList<Barcode>();
        Cursor cursor = null;
        // The submission id is placed in the SQL as a quoted literal; only rows whose
        // isRestructured flag is 0 are returned.
        StringBuilder query = new StringBuilder(
                StrUtils.getString( "SELECT * FROM ", "Barcode"," WHERE "
                                    ,"submissionID", "='", submissionId, "' " , " AND " , "isRestructured", "=0") );

        open();
        {
            cursor = database.rawQuery(query.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Barcode barcode = getBarcodeFromCursor(cursor);
                    listBarcode.add(barcode);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        close();
        return listBarcode;
    }

	public Barcode getBarcodeByItemIDAndSubmissionID(int submissionId, String itemId) {
        // The submission id is written inline and the item id is bound; only the first matching
        // row is mapped, and null is returned when there is none.
        StringBuilder query = new StringBuilder(
                StrUtils.getString("SELECT * FROM ","Barcode"," WHERE ", "submissionID"," = '",submissionId,"' AND ",
                        "itemID", "=?" )
                );
		Barcode barcode = null;
		Cursor cursor = null;
		open();
		{
			cursor = database.rawQuery(query.toString(), new String[]{ String.valueOf(itemId) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				barcode = getBarcodeFromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		}	
		close();
		return barcode;
	}

    public Barcode getLastBarcodeOfSubmission(int submissionId) {
        StringBuilder query = new StringBuilder(
                StrUtils.getString("SELECT * FROM ","Barcode"," WHERE ", "submissionID"," = '",submissionId,"' ORDER BY ",
                        "_id", " DESC" )
        );
        Barcode barcode = null;
        Cursor cursor = null;
        open();
        {
            cursor = database.rawQuery(query.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                barcode = getBarcodeFromCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        close();
        return barcode;
    }

	public Barcode getBarcodeByID(int barcodeId) {

		Barcode barcode = null;
		Cursor cursor = null;

		open();
		{
			// Maps the first row with that id, or returns null.
			cursor = database.query(getTableName(), null, StrUtils.getString("_id","=",barcodeId), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				barcode = getBarcodeFromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return barcode;
	}

	public Barcode getBarcodeFromCursor(Cursor cursor) {
		Barcode barcode = new Barcode();
		
		final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		final int submissionId = cursor.getInt(cursor.getColumnIndexOrThrow("submissionID"));
		final String itemId = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
		final long scannedTime = cursor.getLong(cursor.getColumnIndexOrThrow("scannedTime"));
		final String eaCode = cursor.getString(cursor.getColumnIndexOrThrow("eaCode"));
		final String epCode = cursor.getString(cursor.getColumnIndexOrThrow("epCode"));
		// Any non-zero value counts as restructured.
		final boolean isRestructured = cursor.getInt(cursor.getColumnIndexOrThrow("isRestructured")) != 0;
		final String returnCode = cursor.getString(cursor.getColumnIndexOrThrow("returnCode"));
		final String returnMessage = cursor.getString(cursor.getColumnIndexOrThrow("returnMessage"));
		final int invoiceAmount = cursor.getInt(cursor.getColumnIndexOrThrow("invoiceAmount"));
		final long invoiceTime = cursor.getLong(cursor.getColumnIndexOrThrow("invoiceTime"));
        final int creationIndex = cursor.getInt(cursor.getColumnIndexOrThrow("creationIndex"));
        final String sentStatus = cursor.getString(cursor.getColumnIndexOrThrow("sent_status"));

		barcode.setId(id);
		barcode.setSubmissionID(submissionId);
		barcode.setItemID(itemId);
		barcode.setScannedTime(scannedTime);
		// getContentValues stores the codes encrypted, so they are decrypted here before being
		// set.
		barcode.setEaCode(Security.decrypt(eaCode));
		barcode.setEpCode(Security.decrypt(epCode));
		barcode.setIsRestructured(isRestructured);
		barcode.setReturnCode(returnCode);
		barcode.setReturnMessage(returnMessage);
		barcode.setInvoiceAmount(invoiceAmount);
		barcode.setInvoiceTime(invoiceTime);
        barcode.setCreationIndex(creationIndex);
        // SentStatus.valueOf needs the stored text to name an enum constant; otherwise it throws
        // IllegalArgumentException, and a null column throws NullPointerException.
        barcode.setSentStatus(SentStatus.valueOf(sentStatus));

		return barcode;
	}

	/**
	 * Leaves out _id, so inserts get a new key and updates keep the existing one.
	 */
	public ContentValues getContentValues(Barcode barcode){
		ContentValues contentValues = new ContentValues();

		contentValues.put("submissionID", barcode.getSubmissionID());
		contentValues.put("itemID", barcode.getItemID());
		contentValues.put("isRestructured", barcode.getIsRestructured());
		contentValues.put("scannedTime", barcode.getScannedTime());
        // Null or empty codes are omitted, so an insert leaves the column at its default and an
        // update keeps the old value.
        if(!StrUtils.isNullOrEmpty(barcode.getEaCode()))
		    contentValues.put("eaCode", Security.encrypt(barcode.getEaCode()));
        if(!StrUtils.isNullOrEmpty(barcode.getEpCode()))
		    contentValues.put("epCode", Security.encrypt(barcode.getEpCode()));
		contentValues.put("returnCode", barcode.getReturnCode());
		contentValues.put("returnMessage", barcode.getReturnMessage());
		contentValues.put("invoiceAmount", barcode.getInvoiceAmount());
		contentValues.put("invoiceTime", barcode.getInvoiceTime());
		contentValues.put("creationIndex", barcode.getCreationIndex());
        // getSentStatus must not return null, since toString is called on its result.
        contentValues.put("sent_status", barcode.getSentStatus().toString());
		
		return contentValues;
	}

}
