/*
 * Stores and reads provider records in the "Providers" table through one lazily created instance.
 * Every write builds its columns with getContentValues, which always sets isDeleted to false, and
 * every read maps rows back with getProviderFromCursor. Deletion is soft: markProviderAsDeleted
 * only sets isDeleted, and getAllProviders is the only query that filters on it. updateOrInsert
 * first looks a provider up by providerID and then chooses update or insert, optionally keeping
 * the stored default flag. Each method that touches database calls open() first.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvidersTable extends DatabaseController implements DatabaseContract.ITableProviders {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static ProvidersTable instance = null;
	private ProvidersTable(){}

	public static ProvidersTable getInstance() {
		if (instance == null) {instance = new ProvidersTable();}
		return instance;
	}

	@Override
	protected String getTableName() {
		return "Providers";
	} 

	private static final String TAG = ProvidersTable.class.getName();

	/**
	 * insertOrThrow raises SQLException when the row cannot be written, for example on a
	 * constraint violation; it is caught and only logged, so the caller gets no signal that
	 * nothing was inserted.
	 */
	public void insertProvider(Provider provider){  

		ContentValues contentValue = this.getContentValues(provider);
		this.open();
		try {
			database.insertOrThrow(getTableName(), null, contentValue);
			LoggingUtil.debug(TAG, "Insert new provider: "+provider.getFullName());
		} catch(SQLException e) {
			LoggingUtil.error(TAG, "Exception while inserting new provider: "+provider.getFullName());
		}
	}

	/**
	 * With isDefaultFlagActive false, an existing row's default flag wins: stored isDefault true
	 * and incoming false still writes true. With true, the incoming flag is written as is. Without
	 * an existing row the provider is inserted unchanged.
	 */
	public void updateOrInsert(Provider provider, boolean isDefaultFlagActive) {
		Provider existingProviderWithSameID = getProviderById(provider.getProviderID());
		if (existingProviderWithSameID != null) {
			if (!isDefaultFlagActive) { //There is already a provider with the same Id
				provider.setIsDefault(existingProviderWithSameID.getIsDefault());
			}
			updateProvider(provider);
		} else {
			insertProvider(provider);
		}
	}

	public void updateProvider(Provider provider) {

		// getContentValues always puts isDeleted false, so updating a soft-deleted provider makes
		// it visible to getAllProviders again; every row with this providerID is updated and the
		// count is only logged.
		ContentValues contentValue = this.getContentValues(provider);
		String[] whereArgs = {String.valueOf(provider.getProviderID())};
		this.open();
		int rowsAffected = database.update(getTableName(), contentValue, "providerID" + "=?", whereArgs);
		LoggingUtil.debug(TAG, "updateProvider() with name " + provider.getFullName() + " affected rows:" + rowsAffected);
	}

	/**
	 * Soft delete that changes only isDeleted, so the row is still returned by getProviderById,
	 * getDefaultProvider and both join queries.
	 */
	public void markProviderAsDeleted(Provider provider) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("isDeleted", true);

		String strFilter = StrUtils.getString("providerID", "=?");
		String[] whereArgs = {provider.getProviderID()};

		this.open();
		int rowsAffected = database.update(getTableName(), contentValues, strFilter, whereArgs);
		LoggingUtil.debug(TAG, ".markProviderAsDeleted update " + provider.getProviderID() + " affected nr of rows " +  rowsAffected);

	}

	public List<Provider> getAllProviders(){

		List<Provider> providers = new ArrayList<Provider>();        
		// The bound "0" matches the false value that getContentValues writes into isDeleted, so
		// only providers not soft-deleted are returned; the list is empty when none match.
		String selectWhere = StrUtils.getString("isDeleted", "=?");
		String[] selectArgs = {"0"};
		this.open();
		Cursor cursorResult = null;
		try{
			cursorResult = database.query(getTableName(), null, selectWhere, selectArgs, null, null, null, null);
			if (cursorResult != null && cursorResult.moveToFirst()) {
				do {
					providers.add(getProviderFromCursor(cursorResult));
				} while(cursorResult.moveToNext());
			} 
		} catch(Exception e) {
			// The catch only rethrows; the finally closes the cursor on both the normal and the
			// exception path.
			throw e;
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}

		return providers;
	}

	public List<Provider> getProvidersWithRegistrations(){

		List<Provider> providers = new ArrayList<Provider>();        

		// Inner join on providerID: a provider appears once per matching
		// ProviderRegistrationStatus row, so one with two registrations is listed twice, and
		// providers without registrations are left out; isDeleted is not checked.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT t1.* FROM ");
		sql.append("Providers");
		sql.append(" t1 INNER JOIN ");
		sql.append("ProviderRegistrationStatus");
		sql.append(" t2 ON t1.");
		sql.append("providerID");
		sql.append(" = t2.");
		sql.append("providerID");

		this.open();
		Cursor cursorResult = null;
		try{
			cursorResult =  database.rawQuery(sql.toString(), null);

			if (cursorResult != null && cursorResult.moveToFirst()) {
				do {
					providers.add(getProviderFromCursor(cursorResult));
				} while(cursorResult.moveToNext());
			} 
		} catch(Exception e) {
			throw e;
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}

		return providers;
	}

	public List<Provider> getMessagesProvidersList(){

		List<Provider> providers = new ArrayList<Provider>();        

		// Same join pattern against Message: one list entry per message row, so a provider with
		// three messages appears three times in the result.
		String queryMessageProviders = "SELECT p.*" + " FROM " + "Providers" + " p INNER JOIN " + "Message" + " m ON p." + "providerID" + " = m." + "providerID"; 

		this.open();
		Cursor cursor = null;
		try{
			cursor = database.rawQuery(queryMessageProviders, null);

			// Checking getCount()>0 before moveToFirst guarantees the do-while reads a real row on
			// its first pass.
			if (cursor != null && cursor.getCount()>0) {
				cursor.moveToFirst();
				do {
					providers.add(getProviderFromCursor(cursor));
				} while(cursor.moveToNext());
			} 
		} catch(Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return providers;

	}

	/**
	 * Returns the first row whose providerID matches, or null; String.valueOf turns a null id into
	 * the text "null", which is then bound as the argument. Soft-deleted rows are included.
	 */
	public Provider getProviderById(String providerId) {
		Provider provider = null;
		Cursor cursor = null; 
		this.open();
		try{
			cursor = database.query(
					getTableName(), null, 
					StrUtils.getString("providerID", "=?"),
					new String[]{String.valueOf(providerId)}, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				provider = getProviderFromCursor(cursor);
			}
		} catch (Exception e){
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return provider;
	}

	/**
	 * The condition is the literal "= 1" with no bound arguments; returns the first row flagged
	 * default, or null when none is.
	 */
	public Provider getDefaultProvider(){

		Provider defaultProvider = null;
		Cursor cursor = null; 
		this.open();
		try{
			cursor= database.query(
					getTableName(), 
					null, 
					StrUtils.getString("isDefaultProvider", "= 1"),
					null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				defaultProvider = getProviderFromCursor(cursor);
			}
		} catch (Exception e){
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return defaultProvider;
	}

	/**
	 * Columns are found by name, so the t1.* and p.* rows of the join queries map exactly like
	 * plain table rows; getColumnIndexOrThrow throws IllegalArgumentException when a column is
	 * missing. Integer flags count as true only when exactly 1.
	 */
	private Provider getProviderFromCursor(Cursor cursor){

		Provider provider = new Provider();

		int colIndexProviderID = cursor.getColumnIndexOrThrow("providerID");
		int colIndexIsDefault = cursor.getColumnIndexOrThrow("isDefaultProvider");
		int colIndexRequiresTwoStep = cursor.getColumnIndexOrThrow("requiresTwoStep");
		int colIndexDispalyName = cursor.getColumnIndexOrThrow("displayName");
		int colIndexFullName = cursor.getColumnIndexOrThrow("fullName");
		int colIndexIconURL = cursor.getColumnIndexOrThrow("icon");
		int colIndexEncryptedMasterKey = cursor.getColumnIndexOrThrow("encryptedMasterKey");
		int colIndexRequiresPassword = cursor.getColumnIndexOrThrow("requiresPassword");
		int colIndexType = cursor.getColumnIndexOrThrow("type");
		int colIndexSupportedLanguages = cursor.getColumnIndexOrThrow("supportedLanguages");
		int colIndexSupportedCountries = cursor.getColumnIndexOrThrow("supportedCountries");

		String providerID = cursor.getString(colIndexProviderID);
		boolean isDefault = cursor.getInt(colIndexIsDefault)==1;
		boolean requiresTwoStep= cursor.getInt(colIndexRequiresTwoStep)==1;
		String displayName= cursor.getString(colIndexDispalyName);
		String fullName= cursor.getString(colIndexFullName);
		String iconURL = cursor.getString(colIndexIconURL);
		boolean encryptedMasterKey = cursor.getInt(colIndexEncryptedMasterKey)==1;
		boolean requiresPassword = cursor.getInt(colIndexRequiresPassword)==1;
		int type = cursor.getInt(colIndexType);
		// The language and country lists are stored as blobs and turned back into arrays by
		// StrUtils, the reverse of the byte-array getters used in getContentValues.
		String[] supportedLanguagesAsArray =  StrUtils.deserializeToStringArray(cursor.getBlob(colIndexSupportedLanguages));
		String[] supportedCountriesAsArray =  StrUtils.deserializeToStringArray(cursor.getBlob(colIndexSupportedCountries));

		provider.setProviderID(providerID);
		provider.setIsDefault(isDefault);
		provider.setRequiresTwoStep(requiresTwoStep);
		provider.setDisplayName(displayName);
		provider.setFullName(fullName);
		provider.setIcon(iconURL);
		provider.setEncryptedMasterKey(encryptedMasterKey);
		provider.setType(type);
		provider.setSupportedLanguages(supportedLanguagesAsArray);
		provider.setSupportedCountries(supportedCountriesAsArray);
		provider.setRequiresPassword(requiresPassword);

		return provider;
	}

	private ContentValues getContentValues(Provider provider){

		ContentValues contentValues = new ContentValues();

		contentValues.put("providerID",provider.getProviderID());
		contentValues.put("encryptedMasterKey",provider.getEncryptedMasterKey());
		contentValues.put("displayName",provider.getDisplayName());
		contentValues.put("fullName",provider.getFullName());
		// isDefaultProvider is written as an explicit 1 or 0, which the "= 1" filter in
		// getDefaultProvider and the ==1 read in getProviderFromCursor both depend on.
		contentValues.put("isDefaultProvider", provider.getIsDefault() ?1 : 0);  
		contentValues.put("requiresTwoStep", provider.getRequiresTwoStep());
		contentValues.put("type",provider.getType());
		contentValues.put("icon",provider.getIcon());
		contentValues.put("supportedCountries", provider.getSupportedCountriesAsByteArray());
		contentValues.put("supportedLanguages", provider.getSupportedLanguagesAsByteArray());
		contentValues.put("isDeleted", false);
		contentValues.put("requiresPassword", provider.requiresPassword());

		return contentValues;
	}
}
