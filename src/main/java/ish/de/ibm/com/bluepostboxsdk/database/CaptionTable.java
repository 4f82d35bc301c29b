/*
 * Stores and reads Caption rows, which are caption text tagged with a language and linked to an
 * additional-info id, in the "Caption" table through one shared instance. getContentValues maps a
 * Caption to the additionalInfoID, caption and language columns for both insert and update, and
 * leaves _id to the database. getCaptionFromCursor maps a row back, including _id. Every method
 * that touches the database calls open() first and then uses the inherited database handle.
 * Deletes run inside a transaction, and the selects close their cursor in a finally block.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.Caption;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class CaptionTable extends DatabaseController implements DatabaseContract.ITableCaption{
	
	private final static String TAG = CaptionTable.class.getName();
	
	/**
	 * Created lazily on the first getInstance call and reused afterwards; the private constructor
	 * keeps other code from making another.
	 */
	private static CaptionTable instance;
	
	private CaptionTable(){}
	
	public static CaptionTable getInstance(){
		
		if(instance == null){			
			instance = new CaptionTable();
		}
		return instance;
	}
	
	/////////////////////// INSERT
	public void insertCaption(Caption caption){
		
		// _id is not among the values, so the database assigns it on insert.
		ContentValues cv = getContentValues(caption);
		
		open();
			
		// A SQLException is caught and only logged, not rethrown, so the caller carries on after a
		// failed insert.
		try{
			database.insertOrThrow(getTableName(), null, cv);
			LoggingUtil.debug(TAG, "Insert new caption: " + caption.getCaption());
		}catch (SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new caption: " + caption.getCaption());
			LoggingUtil.error(TAG, "Exception: " + e.getMessage());
		}
	}
	
	////////////////////////////// UPDATE
	public void updateCaption(Caption caption){
		
		ContentValues cv = getContentValues(caption);
		open();
		// The row is matched on _id, with the id written into the selection text and no selection
		// arguments; if no row has that id, affectedRows is 0 and this is only logged.
		int affectedRows = database.update(getTableName(), cv, StrUtils.getString("_id", "=", caption.getId()), null);
		LoggingUtil.debug(TAG, "updateCaption() with name " + caption.getCaption() + " affected rows:" + affectedRows);
	}
	
	
	/////////////////////////// DELETE
	public void deleteCaption(Caption caption){
		
		open();
		// endTransaction in the finally block commits only if setTransactionSuccessful was
		// reached, so an exception from delete rolls the transaction back.
		database.beginTransaction();
		try {
			int affectedRows = database.delete(getTableName(), StrUtils.getString("_id", "=", caption.getId()), null);
			LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " caption");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
	
	public void deleteAllCaptionsFromAdditionalInfo(int additionalInfoId){
		
		open();
		database.beginTransaction();
		try {
			// Removes every caption sharing the additional-info id, for example all language
			// variants of info 7 when additionalInfoId is 7.
			int affectedRows = database.delete(getTableName(), StrUtils.getString("additionalInfoID", "=", additionalInfoId), null);
			LoggingUtil.debug(TAG, "Successfully removed " + affectedRows + "caption");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
	
	////////////////////////////// SELECT
	public List<Caption> getAllCaptions(){
		
		// Returns an empty list, not null, when there are no rows.
		List<Caption> captionsList = new ArrayList<Caption>();
		Cursor c = null;
		open();
		
		try{
			c = fetchAll();
			
			// moveToFirst is false on an empty cursor, so the do-while runs only when at least one
			// row exists.
			if (c != null && c.moveToFirst()) {
				
				do {
					
					captionsList.add(getCaptionFromCursor(c));
					
				} while (c.moveToNext());
			}
		}catch(Exception e){
			throw e;
		}finally{
			if (c!=null)
				c.close();
		}

		return captionsList;
	}


	/**
	 * Returns null when no row has the id; only the first matching row is read.
	 */
	public Caption getCaptionByID(int id){
		
		Cursor c = null;
    	Caption ret = null;
    	open();
    	
		try { 			
            c = database.query("Caption", null, 
            			StrUtils.getString("_id", "=", id), null, null, null, null);
            
            if (c != null && c.moveToFirst()) {
                
            	ret = getCaptionFromCursor(c);
            }
        }catch(Exception e){
        	throw e;
        }finally{
        	if (c != null)
                c.close();
        }
        return ret;
	}
	
	/**
	 * Collects every caption of one additional-info id, and returns an empty list when none match.
	 */
	public ArrayList<Caption> getAllCaptionFromAdditionalInfo(int additionalInfoId){
		
		ArrayList<Caption> ret = new ArrayList<Caption>();
		Cursor c = null;
		open();
		
		try{
			c =  database
            		.query("Caption", null, 
            			StrUtils.getString("additionalInfoID", "=", additionalInfoId), null, null, null, null);
			
			LoggingUtil.error("////", ".getAllCaptionFromAdditionalInfo for id:" + additionalInfoId + " result count:" + c.getCount());
			
			if (c != null && c.moveToFirst()) {
				
				do {
					ret.add(getCaptionFromCursor(c));
					
				} while (c.moveToNext());
			}
		}catch(Exception e){
			throw e;
		}finally{
			if (c!=null)
				c.close();
		}
		
		return ret;
	}
	
	/////////////////////////// GENERAL 
	public Caption getCaptionFromCursor(Cursor c){
		
		int id = c.getInt(c.getColumnIndexOrThrow("_id"));
		int additionalInfoId = c.getInt(c.getColumnIndexOrThrow("additionalInfoID"));
		String lang = c.getString(c.getColumnIndexOrThrow("language"));
		String caption = c.getString(c.getColumnIndexOrThrow("caption"));
		
		return new Caption(id, additionalInfoId, lang, caption);
	}
	
	/**
	 * Omits _id, so the same values serve inserts, where the database assigns the id, and updates,
	 * where the id is kept by the where clause.
	 */
	public ContentValues getContentValues(Caption caption){
		
		ContentValues cv = new ContentValues();
		cv.put("additionalInfoID", caption.getAdditionalInfoID());
		cv.put("caption", caption.getCaption());
		cv.put("language", caption.getLanguage());
		
		return cv;
	}

	/**
	 * The insert, update and delete methods use this name, while the two query methods name
	 * "Caption" literally.
	 */
	@Override
	protected String getTableName() {
		return "Caption";
	}
}
