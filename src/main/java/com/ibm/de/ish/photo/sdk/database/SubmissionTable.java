/*
 * Stores and reads Submission rows through the inherited database handle, using one shared
 * instance from getInstance. Conversion goes through getContentValues and getSubmissionFromCursor.
 * Status and type are stored as enum name text, restructured as 1 or 0. The encrypted key column
 * goes through Security.getEncryptedKey on write and Security.byteDecrypt on read, and is written
 * only when non-empty. The sent and unsent lookups sort by _id descending, so the highest id comes
 * first.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access class for the Submission table.
 */
public class SubmissionTable extends DatabaseController implements DatabaseContract.ISubmissionTable
{
	/**
	 * Fully qualified class name, used as the log tag.
	 */
	private final static String TAG = SubmissionTable.class.getName();

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SubmissionTable instance;

	private SubmissionTable()
	{
		//Singleton constructor
	}

	/**
	 * The first call creates the instance; later calls return the same one.
	 */
	public static SubmissionTable getInstance()
	{
		if (instance == null)
		{
			instance = new SubmissionTable();
		}
		return instance;
	}

	/********************************/
	/******** INSERT METHODS ********/
	/********************************/
	public int insertSubmission(Submission submission) throws SQLException
	{
		// Changes the caller's object: the creation time is stamped on it before its values are
		// mapped.
		submission.setCreationTime(System.currentTimeMillis());

		ContentValues contentValues = getContentValues(submission);
		int newRowId = -1;

		open();

		// insertOrThrow raises SQLException on failure, which reaches the caller as declared, so
		// -1 is not returned for a failed insert.
		newRowId = (int) database.insertOrThrow(getTableName(), null, contentValues);

		return newRowId;
	}

	/********************************/
	/******** UPDATE METHODS ********/
	/********************************/

	/**
	 *  Updates the submission after the mobile invoice request and marks it as sent
	 *
	 * @param id of the submission
	 * @param correlationID correlationID of the submission
	 * @param encryptedKey the key that is stored encrypted with the submission
	 * @return updateSuccessful
	 */
	public boolean updateSubmissionAfterMobileInvoiceRequest(int id, String correlationID, byte[] encryptedKey)
	{
		// Sets correlation id, Sent status, the key and the current time in one update; true only
		// when exactly one row has this id.
		ContentValues contentValues = new ContentValues();

		open();

		contentValues.put("correlationID", correlationID);
		contentValues.put("status", SentStatus.Sent.toString());
		// Runs the key through the same Security.getEncryptedKey step that getContentValues uses
		// for this column.
		contentValues.put("colEncryptedKey", Security.getEncryptedKey(encryptedKey));
		contentValues.put("submissionTime", System.currentTimeMillis());

		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("_id", "=", id), null);

		return affectedRows == 1;
	}

	/**
	 * Rewrites all mapped columns; when the submission has no key, getContentValues omits
	 * colEncryptedKey and the stored key is kept.
	 */
	public void updateSubmission(Submission submission)
	{
		ContentValues contentValues = getContentValues(submission);

		open();

		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("_id", "=", submission.getId()), null);

		close();

		LoggingUtil.debug(TAG, "updateSubmission() with id " + submission.getId() + " affected rows:" + affectedRows);
	}

	/**
	 * Deletes the row with the submission's id inside a transaction; zero rows when the id is
	 * unknown.
	 */
	public void deleteSubmission(Submission submission)
	{
		open();

		database.beginTransaction();

		int affectedRows = database.delete(getTableName(), StrUtils.getString("_id", "=", submission.getId()), null);

		LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " submission");

		database.setTransactionSuccessful();
		database.endTransaction();

		close();
	}

	/**************************/
	/******** GETTERS *********/
	/**************************/

	public List<Submission> getAllSubmissions(boolean isRestructured)
	{
		// The flag becomes 1 or 0 in the condition, so only one kind is returned; false gives
		// restructured=0.
		List<Submission> submissions = new ArrayList<>();

		open();

		Cursor cursor = database.query(getTableName(),
						                      null,
						                      StrUtils.getString("restructured", "=", isRestructured ? 1 : 0),
						                      null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				submissions.add(getSubmissionFromCursor(cursor));
			}
			while (cursor.moveToNext());
		}

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return submissions;
	}

	/**
	 * Gets all submissions that were sent, newest first
	 * @return List containing the sent submissions
	 */
	public List<Submission> getSentSubmissions()
	{
		// Matches status text equal to the Sent enum name, sorted by highest _id first.
		List<Submission> submissions = new ArrayList<>();

		open();

		Cursor cursor = database.query(getTableName(),
				null,
				StrUtils.getString("status", "='", SentStatus.Sent.toString(), "'"),
				null, null, null, StrUtils.getString("_id", " DESC"));

		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				submissions.add(getSubmissionFromCursor(cursor));
			}
			while (cursor.moveToNext());
		}

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return submissions;
	}

	/**
	 * Gets the last unsent submission
	 * @return the submission, or null if there is none
	 */
	public Submission getLastUnsentSubmission()
	{
		// Unsent rows are sorted by highest _id first, and only that first row is returned; null
		// when none is unsent.
		Submission submission = null;

		open();

		Cursor cursor = database.query(getTableName(),
				null,
				StrUtils.getString("status", "='", SentStatus.NotSent.toString(), "'"),
				null, null, null, StrUtils.getString("_id", " DESC"));

		if (cursor != null && cursor.moveToFirst())
		{
			submission = getSubmissionFromCursor(cursor);
		}

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return submission;
	}

	public Submission getSubmissionByID(long id)
    {
		// Null when no row has this id.
		Submission submission = null;

		open();

		Cursor cursor = database.query(getTableName(),
				null,
				StrUtils.getString("_id", "=", id),
				null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			submission = getSubmissionFromCursor(cursor);
		}

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return submission;
	}

	public Submission getSubmissionByCorrelationID(String correlationID)
	{
		// correlationID is bound as a parameter; String.valueOf turns a null argument into the
		// text "null".
		Submission submission = null;

		open();

		Cursor cursor = database.query(getTableName(),
				null,
				StrUtils.getString("correlationID", "=?"),
				new String[]{String.valueOf(correlationID)}, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			submission = getSubmissionFromCursor(cursor);
		}

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return submission;
	}

	public boolean existsSubmissionByID(long id)
	{
		// Only counts matching rows; no row is converted.
		open();

		Cursor cursor = database.query(getTableName(),
				null,
				StrUtils.getString("_id", "=", id),
				null, null, null, null);

		boolean exists = cursor != null && cursor.getCount() > 0;

		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return exists;
	}

	/********************************/
	/******** HELPER METHODS ********/
	/********************************/
	@Override
	protected String getTableName()
	{
		// Used by every query in this class as the table to read and write.
		return "Submission";
	}

	/**
	 * Creates a Submission object from a row in the specified cursor
	 * @param cursor
	 * @return Submission
	 */
	public Submission getSubmissionFromCursor(Cursor cursor)
	{
		// Most columns use getColumnIndexOrThrow, so the cursor must contain them all.
		Submission submission = new Submission();

		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String submissionID = cursor.getString(cursor.getColumnIndexOrThrow("submissionID"));
		String correlationID = cursor.getString(cursor.getColumnIndexOrThrow("correlationID"));
		boolean isRestructured = cursor.getInt(cursor.getColumnIndexOrThrow("restructured")) != 0;
		String processID = cursor.getString(cursor.getColumnIndexOrThrow("processID"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("creationTime"));
		long submissionTime = cursor.getLong(cursor.getColumnIndexOrThrow("submissionTime"));
		int submissionNo = cursor.getInt(cursor.getColumnIndexOrThrow("submissionNo"));
		String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
		String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
		int infoType = cursor.getInt(cursor.getColumnIndexOrThrow("infoType"));
		// Read as raw bytes, then decrypted below only when present.
		byte[] data = cursor.getBlob(cursor.getColumnIndex("colEncryptedKey"));

		submission.setId(id);
		submission.setSubmissionID(submissionID);
		submission.setCorrelationID(correlationID);
		submission.setRestructured(isRestructured);
		submission.setProcessID(processID);
		submission.setCreationTime(creationTime);
		submission.setSentTime(submissionTime);
		submission.setSubmissionNo(submissionNo);
		// Both valueOf calls expect the exact enum names stored by getContentValues; other text
		// throws.
		submission.setStatus(SentStatus.valueOf(status));
		submission.setType(SubmissionType.valueOf(type));
		submission.setInfoType(infoType);
		// A null or empty blob leaves the key unset on the returned submission.
		if (data != null && data.length > 0)
		{
			submission.setEncryptedKey(Security.byteDecrypt(data));
		}

		return submission;
	}

	/**
	 * Creates a ContentValues object for a Submission object so that it can be added to a row in the specified table
	 * @param submission
	 * @return ContentValues
	 */
	public ContentValues getContentValues(Submission submission)
	{
		// Covers every column except _id, so the values serve both insert and update.
		ContentValues contentValues = new ContentValues();

		contentValues.put("submissionID", submission.getSubmissionID());
		contentValues.put("correlationID", submission.getCorrelationID());
		// Android stores the Boolean as 1 or 0, the values getAllSubmissions filters on.
		contentValues.put("restructured", submission.isRestructured());
		contentValues.put("processID", submission.getProcessID());
		contentValues.put("creationTime", submission.getCreationTime());
		contentValues.put("submissionTime", submission.getSentTime());
		contentValues.put("submissionNo", submission.getSubmissionNo());
		contentValues.put("status", submission.getStatus().toString());
		contentValues.put("type", submission.getType().toString());
		contentValues.put("infoType", submission.getInfoType());
		// Skipped for a null or empty key, so an update leaves any stored key unchanged.
		if (submission.getEncryptedKey() != null && submission.getEncryptedKey().length > 0)
		{
			contentValues.put("colEncryptedKey", Security.getEncryptedKey(submission.getEncryptedKey()));
		}

		return contentValues;
	}
}
