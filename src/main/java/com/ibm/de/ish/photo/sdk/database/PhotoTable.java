/*
 * Stores, changes, reads and deletes Photo rows through the database handle inherited from
 * DatabaseController, using one shared instance from getInstance. Rows are converted in both
 * directions by getContentValues and getPhotoFromCursor. Each method that touches database calls
 * open() first, and many call close() afterwards. createPhoto ties the parts together: it builds a
 * Photo with the current time and the next index from SharedPreferencesManager, inserts it only
 * when PhotoGroupTable finds its group, then passes the photo and bitmap to FileUtils. Reading a
 * row with an empty thumbnail path rebuilds the thumbnail from the decrypted content file.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access class for the Photo table.
 * <p/>
 * This class should be instantiated as a Singleton. The getInstance() will ensure that.
 */
public class PhotoTable extends DatabaseController implements DatabaseContract.IPhotoTable
{
	/**
	 * Fully qualified class name, used as the log tag for every message written here.
	 */
	private static final String TAG = PhotoTable.class.getName();

	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static PhotoTable instance;

	private PhotoTable()
	{
		//Singleton constructor
	}

	/**
	 * Singleton initializer and getter
	 */
	public static PhotoTable getInstance()
	{
		// The first call creates the instance; later calls return that same object, so all callers
		// share it.
		if (instance == null)
		{
			instance = new PhotoTable();
		}
		return instance;
	}

	/********************************/
	/******** INSERT METHODS ********/
	/********************************/

	/**
	 * Creates a new photo in the given photo group, stores it and saves the image and its thumbnail
	 */
	public void createPhoto(int photoGroupID, Bitmap bitmap)
	{
		// Only group, creation time and creation index are set here; the other fields keep the
		// defaults of a new Photo until they are written.
		Photo photo = new Photo();
		photo.setPhotoGroupID(photoGroupID);
		photo.setCreationTime(System.currentTimeMillis());
		// The index is taken before the insert, so a failed insert still consumes an index.
		photo.setCreationIndex(SharedPreferencesManager.getInstance().getNextIndex());
		// The id set here is the new row id, or -1 when insertPhoto skipped the insert because the
		// group was not found.
		photo.setId(insertPhoto(photo));

		// Called after the insert, so the photo passed to FileUtils already carries the id from
		// the line above.
		FileUtils.savePhotoAndThumbnail(photo, bitmap);
	}

	/**
	 * Returns the new row id cast to int, or -1 when the photo's group does not exist; a failed
	 * insert throws instead of returning.
	 */
	public int insertPhoto(Photo photo)
	{
		// Sets the values of each column and inserts the photo. The arguments to the "put"
		// method are "column name" and "value"
		ContentValues contentValues = getContentValues(photo);
		// Stays -1 unless the insert below runs and succeeds.
		int newRowId = -1;

		//if the photogroup already exists
		if (PhotoGroupTable.getInstance().getPhotoGroupByID(photo.getPhotoGroupID()) != null)
		{
			open();

			try
			{
				newRowId = (int) database.insertOrThrow(getTableName(), null, contentValues);
				LoggingUtil.debug(TAG, "Insert new caption: " + photo.getId());
			}
			catch (SQLException ex)
			{
				LoggingUtil.error(TAG, "Exception while inserting new photo: " + photo.getId());
				LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
				// Rethrown after logging so the caller learns of the failure; the -1 value is not
				// returned in this case.
				throw ex;
			}

			close();
		}
		else
		{
			LoggingUtil.error(TAG, "Exception while inserting new photo: " + photo.getId());
			LoggingUtil.error(TAG, "Exception: Nonexistent photoGroup");
		}

		return newRowId;
	}

	/********************************/
	/******** UPDATE METHODS ********/
	/********************************/


	public boolean resetSendingStatus()
	{
		// Only the sent_status column is set, so the other columns of the matched rows keep their
		// values.
		ContentValues contentValues = new ContentValues();

		open();

		//set all photos that are being sent back to NotSent
		contentValues.put("sent_status", SentStatus.NotSent.toString());

		// Matches rows whose sent_status text equals the Sending enum name; rows with any other
		// status are left as they are.
		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("sent_status", "='", SentStatus.Sending.toString(), "'"), null);

		LoggingUtil.debug(TAG, ".resetSendingStatus() affected rows:" + affectedRows);

		// True when at least one row changed; zero changed rows give false.
		return affectedRows > 0;
	}

	/**
	 * Stores the server item and part ids on the row whose _id is photoID; true only when exactly
	 * one row changed, so an unknown id gives false.
	 */
	public boolean updatePhotoServerIDs(int photoID,  String itemID, String partID)
	{
		ContentValues contentValues = new ContentValues();

		open();

		contentValues.put("itemID", itemID);
		contentValues.put("partID", partID);

		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("_id", "=", photoID), null);

		return affectedRows == 1;
	}

	/**
	 * Set the restructured flag in the photos related to a submission
	 */
	public void updateRestructuredValue(int submissionId, String partId, boolean value)
	{
		// Sets isRestructured to 1 or 0 on photos with the given partID whose group belongs to the
		// submission. partID is bound to the ? argument, while the flag and submissionId are
		// written into the text as numbers. Example: submissionId 7 and value true give "... SET
		// isRestructured=1 WHERE partID=? AND _ID IN (SELECT p._ID FROM Photo p INNER JOIN
		// PhotoGroup pg ON pg._ID = p.photoGroupID WHERE pg.submissionID=7)".
		String SQLStatement = StrUtils.getString(" UPDATE ", getTableName(), " SET ", "isRestructured", "=",
						                                value ? 1 : 0, " WHERE ", "partID", "=? AND _ID IN (SELECT p._ID FROM ",
						getTableName(), " p INNER JOIN ", "PhotoGroup", " pg ON pg._ID = p.", "photoGroupID", " WHERE pg.",
						"submissionID", "=", submissionId, ")");

		LoggingUtil.debug(TAG, ".updateRestructuredValue() execute query:" + SQLStatement.toString());

		open();

		//update the restructured value
		database.execSQL(SQLStatement, new Object[]{String.valueOf(partId)});
	}

	/**
	 * Writes the enum name of status to sent_status; true only when exactly one row with that _id
	 * changed.
	 */
	public boolean updateSentStatus(int id, SentStatus status)
	{
		ContentValues contentValues = new ContentValues();

		open();

		contentValues.put("sent_status", status.toString());

		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("_id", "=", id), null);

		return affectedRows == 1;
	}

	/**
	 * Overwrites every mapped column of the row with the photo's current values; _id is not part
	 * of the values, so the row keeps its id.
	 */
	public void updatePhoto(Photo photo)
	{
		ContentValues contentValues = getContentValues(photo);

		open();

		int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("_id", "=", photo.getId()), null);

		close();

		LoggingUtil.debug(TAG, "updatePhoto() with id " + photo.getId() + " affected rows:" + affectedRows);
	}

	/**
	 * Deletes the row with the photo's id inside a transaction; an unknown id deletes nothing and
	 * only logs zero rows.
	 */
	public void deletePhoto(Photo photo)
	{
		open();

		database.beginTransaction();

		int affectedRows = database.delete(getTableName(), StrUtils.getString("_id", "=", photo.getId()), null);

		LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " photo");

		database.setTransactionSuccessful();
		database.endTransaction();

		close();
	}

	/**
	 * Changes only contentPath, leaving the other columns of the row as they are.
	 */
	public void setPhotoContentPath(long photoID, String contentPath)
	{
		ContentValues contentValues = new ContentValues();

		open();

		contentValues.put("contentPath", contentPath);

		database.update(getTableName(), contentValues,
						StrUtils.getString("_id", "='", photoID, "'"), null);

		LoggingUtil.debug(TAG, "setPhotoContentPath() for photo with id: " + photoID);

		close();
	}

	/**
	 * Same as setPhotoContentPath, but for the thumbnailPath column.
	 */
	public void setThumbnailContentPath(long photoID, String thumbnailPath)
	{
		ContentValues contentValues = new ContentValues();

		open();

		contentValues.put("thumbnailPath", thumbnailPath);

		database.update(getTableName(), contentValues,
						StrUtils.getString("_id", "='", photoID, "'"), null);

		LoggingUtil.debug(TAG, "setThumbnailContentPath() for photo with id: " + photoID);

		close();
	}

	/**************************/
	/******** GETTERS *********/
	/**************************/

	/**
	 * Get the photo for a submission and a part
	 *
	 * @param submissionID
	 * @param partID
	 * @return the photo, or null if none was found
	 */
	public Photo getPhotoBySubmissionAndPartID(int submissionID, String partID)
	{
		// Stays null when no row matches.
		Photo photo = null;

		StringBuilder sb = new StringBuilder();

		// The subquery selects the submission's groups, the join keeps their photos, and partID is
		// bound as a parameter. Only columns of p are returned, as getPhotoFromCursor needs.
		sb.append(" SELECT p.* ");
			sb.append(" FROM ");
				sb.append("( ").append(" SELECT * FROM ").append("PhotoGroup");
						sb.append(" WHERE ").append("submissionID").append("=").append(submissionID);
				sb.append(" ) ").append("pg").append(" INNER JOIN ");
				sb.append("Photo").append(" p ON pg._ID=").append("photoGroupID");
			sb.append(" WHERE ").append("partID").append("=?");

		open();

		// String.valueOf turns a null partID into the text "null", so a null argument matches only
		// rows holding that text.
		Cursor cursor = database.rawQuery(sb.toString(), new String[]{String.valueOf(partID)});
		// moveToFirst is false on an empty result; when several rows match, only the first is
		// converted.
		if (cursor != null && cursor.moveToFirst())
		{
			photo = getPhotoFromCursor(cursor);
		}
		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return photo;
	}

	/**
	 * Get all photos for a photo group
	 *
	 * @param photoGroupID id of the photoGroup
	 * @return List containing the photos
	 */
	public List<Photo> getAllPhotosFromPhotoGroup(int photoGroupID)
	{
		// Returned empty when no photo has this group id.
		List<Photo> photos = new ArrayList<>();

		open();

		String selection = StrUtils.getString("photoGroupID", "=", photoGroupID);
		Cursor cursor = database.query(getTableName(), null, selection, null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				photos.add(getPhotoFromCursor(cursor));
			}
			while (cursor.moveToNext());
		}
		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return photos;
	}

	public List<Photo> getPhotosByIds(List<Integer> ids)
	{
		// Wraps the helper's text in parentheses to form the IN list; a helper result of 3,5 gives
		// the condition _id IN (3,5).
		String values = StrUtils.getString("(", StrUtils.getComaSeparatedNumbersFromList(ids), ")");
		List<Photo> photos = new ArrayList<>();

		open();

		Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", " IN ", values), null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			do
				photos.add(getPhotoFromCursor(cursor));
			while (cursor.moveToNext());
		}
		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return photos;
	}

	/**
	 * Get a photo by its id
	 *
	 * @param photoID - id of the photo
	 * @return Photo
	 */
	public Photo getPhotoByID(int photoID)
	{
		// Stays null when no row has this id.
		Photo photo = null;

		open();

		String selection = StrUtils.getString("_id", "=", photoID);
		Cursor cursor = database.query(getTableName(), null, selection, null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			photo = getPhotoFromCursor(cursor);
		}
		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return photo;
	}

	/**
	 * Returns every photo row in the order the database yields them, as no ordering is requested.
	 */
	public List<Photo> getAllPhotos()
	{
		List<Photo> photos = new ArrayList<>();

		open();

		Cursor cursor = database.query(getTableName(), null, null, null, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			do
				photos.add(getPhotoFromCursor(cursor));
			while (cursor.moveToNext());
		}
		if (cursor != null)
		{
			cursor.close();
		}

		close();

		return photos;
	}

	/********************************/
	/******** HELPER METHODS ********/
	/********************************/
	@Override
	protected String getTableName()
	{
		// getPhotoBySubmissionAndPartID and updateRestructuredValue also spell the table names in
		// their own SQL, so renaming the table means changing those as well.
		return "Photo";
	}

	/**
	 * Creates a Photo object from a row in the specified cursor.
	 * A missing thumbnail is created from the photo content and saved.
	 * @param cursor
	 * @return Photo
	 */
	public Photo getPhotoFromCursor(Cursor cursor)
	{
		// Every column is read with getColumnIndexOrThrow, so the cursor must contain all of them
		// or an IllegalArgumentException is thrown.
		Photo photo = new Photo();

		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		int photoGroupId = cursor.getInt(cursor.getColumnIndexOrThrow("photoGroupID"));
		String partId = cursor.getString(cursor.getColumnIndexOrThrow("partID"));
		String itemId = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
		int insurancePhotoId = cursor.getInt(cursor.getColumnIndexOrThrow("insurancePhotoID"));
		long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("creationTime"));
		// Any nonzero stored value reads as true, 0 as false.
		boolean rescanRequested = cursor.getInt(cursor.getColumnIndexOrThrow("rescanRequested")) == 0 ? false : true;
		boolean isRestructured = cursor.getInt(cursor.getColumnIndexOrThrow("isRestructured")) == 0 ? false : true;
		String thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailPath"));
		String contentPath  = cursor.getString(cursor.getColumnIndexOrThrow("contentPath"));
		String sentStatus = cursor.getString(cursor.getColumnIndexOrThrow("sent_status"));

		photo.setId(id);
		photo.setPhotoGroupID(photoGroupId);
		photo.setPartID(partId);
		photo.setItemID(itemId);
		photo.setInsurancePhotoID(insurancePhotoId);
		photo.setCreationTime(creationTime);
		photo.setRescanRequested(rescanRequested);
		photo.setRestructured(isRestructured);
		photo.setThumbnailPath(thumbnailPath);
		photo.setContentPath(contentPath);
		// valueOf expects the exact enum name written by getContentValues; any other text throws.
		photo.setSentStatus(SentStatus.valueOf(sentStatus));

		// With a null or empty thumbnailPath, the content file is read, decrypted, scaled to a
		// thumbnail and saved, and the photo returned by saveThumbnailContent replaces the one
		// built here; otherwise the built photo is returned.
		return StrUtils.isNullOrEmpty(thumbnailPath) ? FileUtils.saveThumbnailContent(photo, FileUtils.createThumbnail(Security.byteDecrypt(FileUtils.getContentFromFile(contentPath)))) : photo;
	}

	/**
	 * Creates a ContentValues object for a Photo object so that it can be added to a row in the specified table
	 * @param photo
	 * @return ContentValues
	 */
	public ContentValues getContentValues(Photo photo)
	{
		// Covers every column except _id, so the same values serve both insert and update.
		ContentValues contentValues = new ContentValues();

		contentValues.put("photoGroupID", photo.getPhotoGroupID());
		contentValues.put("partID", photo.getPartID());
		contentValues.put("itemID", photo.getItemID());
		contentValues.put("insurancePhotoID", photo.getInsurancePhotoID());
		contentValues.put("creationTime", photo.getCreationTime());
		// Android stores the Boolean as 1 or 0, which getPhotoFromCursor reads back.
		contentValues.put("rescanRequested", photo.isRescanRequested());
		contentValues.put("isRestructured", photo.getIsRestructured());
		contentValues.put("thumbnailPath", photo.getThumbnailPath());
		contentValues.put("contentPath", photo.getContentPath());
		// The photo must have a sent status, since toString on null throws a NullPointerException.
		contentValues.put("sent_status", photo.getSentStatus().toString());

		return contentValues;
	}
}
