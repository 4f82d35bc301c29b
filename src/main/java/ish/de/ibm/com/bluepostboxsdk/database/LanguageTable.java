package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.Language;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageTable extends DatabaseController implements DatabaseContract.ITableLanguage {

	private static LanguageTable instance;

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static  LanguageTable getInstance() {
		if (instance == null)
			instance = new LanguageTable();

		return instance;
	}

	/**
	 * Compare with incoming language and insert or update it accordingly
	 * 
	 * @param language
	 *            incoming language
	 */
	public void updateOrInsert(Language language) {
		Language tmpLanguage = this.getLanguageByLanguageISO(language
				.getLanguageISO());
		// A differing checksum triggers a file request before the row is overwritten, because the
		// update stores the incoming checksum and the difference could not be detected afterwards.
		// An existing row is always updated, even with an equal checksum.
		if (tmpLanguage != null) {
			// language exists, verify the checksum
			boolean sameChecksum = tmpLanguage.getLocalizationFileChecksum().equals(
					language.getLocalizationFileChecksum());
			if (!sameChecksum) {
				// download the new language file
				SDKBridge.getInstance().requestLanguageFile(
						language.getLanguageISO());
			}
			// update language; with an unchanged checksum the stored file path stays valid
			this.updateLanguage(language, sameChecksum);
		} else {
			// language not exists, insert it
			this.insertLanguage(language);
		}
	}

	/**
	 * Looks up a language by its ISO code
	 * 
	 * @param languageISO
	 *            the language's ISO code
	 * @return the matching {@link Language} or null if none is stored
	 */
	public Language getLanguageByLanguageISO(String languageISO) {
		Language language = null;
		Cursor c = null;

		this.open();

		try {
			// String.valueOf turns a null code into the text "null", so a null ISO code only
			// matches a row stored with that literal text.
			c = database.query(getTableName(), null, StrUtils.getString(
					"languageISO", "=?"),
					new String[] { String.valueOf(languageISO) }, null, null, null);
			// Only the first matching row is read; further rows with the same ISO code are
			// ignored.
			if (c != null && c.moveToFirst()) {
				language = this.getLanguageFromCursor(c);
			}
		} catch (Exception e) {
			// Rethrowing lets the finally block close the cursor while the error still reaches the
			// caller.
			throw e;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return language;
	}

	/**
	 * @param language
	 *            language that should be inserted
	 */
	public void insertLanguage(Language language) {
		ContentValues cv = this.getContentValues(language);
		this.open();
		try {
			// insertOrThrow raises SQLException on a failed insert instead of returning -1. The
			// exception is caught and logged here, so the caller gets no signal of failure.
			database.insertOrThrow(this.getTableName(), null, cv);
			LoggingUtil.debug(TAG,
					"Insert new language with iso: " + language.getLanguageISO());
		} catch (SQLException sqle) {
			LoggingUtil.error(
					TAG,
					"Exception while inserting new language with iso: "
							+ language.getId());
		}
	}

	/**
	 * @param language
	 *            language that should be updated
	 */
	private void updateLanguage(Language language, boolean keepFilePath) {
		ContentValues cv = this.getContentValues(language);
		if (keepFilePath && language.getLanguageFilePath() == null) {
			// keep the stored file path when the incoming language carries none
			cv.remove("languageFilePath");
		}
		this.open();
		// Rows are matched by ISO code rather than _id, so every row with that code is
		// overwritten. The _id column is kept because getContentValues does not include it.
		int rows = database.update(getTableName(), cv, StrUtils.getString(
				"languageISO", "=?"),
				new String[] { String.valueOf(language.getLanguageISO()) });

		LoggingUtil.debug(TAG,
				"updateLanguage() with iso " + language.getLanguageFilePath()
						+ " affected rows:" + rows);
	}

	/**
	 * @param languageISO
	 *            ISO code of the language that should be updated
	 * @param languageFilePath
	 *            new path of the language file
	 */
	public void setLanguageFilePath(String languageISO, String languageFilePath) {
		// Only the file path column is written; name and checksum stay as stored.
		ContentValues cv = new ContentValues();
		this.open();
		cv.put("languageFilePath",
				languageFilePath);
		database
				.update(getTableName(),
						cv,
						StrUtils.getString(
								"languageISO",
								"=?"), new String[] { String.valueOf(languageISO) });

		LoggingUtil.debug(TAG, "setLanguageFilePath() for language with iso "
				+ languageISO);
	}

	/**
	 * @return List
	 *            <{@link Language}> all available languages
	 */
	public List<Language> getAllLanguages() {
		List<Language> languages = new ArrayList<Language>();
		Cursor c = null;

		this.open();
		try {
			c = this.fetchAll();
			if (c != null && c.moveToFirst()) {
				do {
					languages.add(this.getLanguageFromCursor(c));
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return languages;
	}

	/**
	 * @param c language cursor for one language
	 * @return {@link Language}
	 */
	public Language getLanguageFromCursor(Cursor c) {
		Language l = new Language();

		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
		// cursor must carry all five columns, as a query with a null projection does.
		int id = c.getInt(c.getColumnIndexOrThrow("_id"));
		String languageName = c.getString(c
				.getColumnIndexOrThrow("languageName"));
		String languageISO = c.getString(c
				.getColumnIndexOrThrow("languageISO"));
		String localizationFileChecksum = c
				.getString(c
						.getColumnIndexOrThrow("localizationFileChecksum"));
		String languageFilePath = c
				.getString(c.getColumnIndexOrThrow("languageFilePath"));

		l.setId(id);
		l.setLanguageName(languageName);
		l.setLanguageISO(languageISO);
		l.setLocalizationFileChecksum(localizationFileChecksum);
		l.setLanguageFilePath(languageFilePath);

		return l;
	}

	/**
	 * @param language
	 *            language that should be converted to contentValues
	 * @return {@link ContentValues}
	 */
	public ContentValues getContentValues(Language language) {
		// _id is left out, so inserts get a generated id and updates never change the key.
		ContentValues cv = new ContentValues();
		cv.put("languageName",
				language.getLanguageName());
		cv.put("languageISO",
				language.getLanguageISO());
		cv.put("localizationFileChecksum",
				language.getLocalizationFileChecksum());
		cv.put("languageFilePath",
				language.getLanguageFilePath());
		return cv;
	}

	private LanguageTable() {
		super();
	}

	@Override
	protected String getTableName() {
		return "Language";
	}

	private static final String TAG = LanguageTable.class.getName();

}
