package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class holding all SQL queries and code for table PhotoGroup
 */
public class PhotoGroupTable extends DatabaseController implements DatabaseContract.IPhotoGroupTable {

    private final static String TAG = PhotoGroupTable.class.getName();

    /**
     * The creationIndex comes from SharedPreferencesManager and the creationTime is the current
     * wall-clock time in milliseconds. Returns -1 when the submission does not exist.
     */
    public int createPhotoGroup(int submissionId) {
        PhotoGroup pg = new PhotoGroup();
        pg.setSubmissionID(submissionId);
        pg.setCreationIndex(SharedPreferencesManager.getInstance().getNextIndex());
        pg.setCreationTime(System.currentTimeMillis());

       return insertPhotoGroup(pg);
    }

    private static PhotoGroupTable instance = null;

    private PhotoGroupTable() {
    }

    public static PhotoGroupTable getInstance() {
        if (instance == null) {
            instance = new PhotoGroupTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "PhotoGroup";
    }

    /**
     * Insert the new group into the database
     *
     * @param pg PhotoGroup to insert
     * @return the inserted generated id of the photoGroup id.
     */
    public int insertPhotoGroup(PhotoGroup pg) {
        ContentValues values = getContentValues(pg);

        int id = -1;
        // The submission is checked first. If it is missing, nothing is written, -1 is returned,
        // and no exception is raised.
        if (SubmissionTable.getInstance().getSubmissionByID(pg.getSubmissionID()) != null) {
            open();
            try {
                id = (int) database.insertOrThrow(getTableName(), null, values);

                LoggingUtil.debug(TAG, "Insert new caption: " + pg.getId());
            } catch (SQLException ex) {
                LoggingUtil.error(TAG, "Exception while inserting new photoGroup: " + pg.getId());
                LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
                // Unlike the missing-submission case, an insert failure reaches the caller as an
                // SQLException.
                throw ex;
            }
            close();
        } else {
            LoggingUtil.error(TAG, "Exception while inserting new photoGroup: " + pg.getId());
            LoggingUtil.error(TAG, "Exception: Nonexistent submission");
        }

        return id;
    }


    /**
     * Set a new ID in the column itemID for the photoGroup.
     *
     * @param groupID the ID of the photoGroup
     * @param itemID  the new itemID
     */
    public boolean updateItemID(int groupID, String itemID) {
        ContentValues values = new ContentValues();
        open();
        values.put("itemID", itemID);
        // True only when exactly one row changed; an unknown groupID changes 0 rows and gives
        // false.
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", groupID), null);
        close();
        if (affectedRows == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * This method will update all rows in columns itemID, submissionID, creationIndex, creationTime.
     *
     * @param pg PhotoGroup to Updated
     */
    public void updatePhotoGroup(PhotoGroup pg) {
        // All four columns are overwritten, so a null itemID on the object stores NULL in the row.
        ContentValues values = getContentValues(pg);

        open();
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", pg.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updatePhotoGroup() with id " + pg.getId() + " affected rows:" + affectedRows);
    }


    /**
     * Delete the PhotoGroup from the database
     *
     * @param pg the PhotoGroup to delete
     */
    public void deletePhotoGroup(PhotoGroup pg) {
        open();
        database.beginTransaction();
        int affectedRows = database.delete(getTableName(), StrUtils.getString("_id", "=", pg.getId()), null);
        LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " photoGroup");
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }


    /**
     * Get all PhotoGroups of the submission from the database
     * that contain photos which have not yet been restructured.
     *
     * @param submissionID the ID of the submission
     * @return the list of PhotoGroups
     */
    public List<PhotoGroup> getUnrestructuredGroupsWithPhotos(int submissionID) {
        List<PhotoGroup> photoGroups = null;

        StringBuilder selectQueryBuilder = new StringBuilder();
        // One row per photo in the joined result. Group columns get aliases so they stay distinct
        // from the Photo columns pulled in by p.*.
        selectQueryBuilder.append("SELECT pg._ID as colPhotoGroupID,pg.");
        selectQueryBuilder.append("creationIndex");
        selectQueryBuilder.append(" as colPgCreationIndex,");
        selectQueryBuilder.append("pg.");
        selectQueryBuilder.append("itemID");
        selectQueryBuilder.append(" as colPgItemID, p._ID as colPhotoID,p.* FROM ");
        selectQueryBuilder.append(" (SELECT * FROM ");
        selectQueryBuilder.append(getTableName());
        selectQueryBuilder.append(" WHERE ");
        selectQueryBuilder.append("submissionID");
        selectQueryBuilder.append("='");
        selectQueryBuilder.append(submissionID);
        selectQueryBuilder.append("' ) pg INNER JOIN ");
        selectQueryBuilder.append("Photo");
        selectQueryBuilder.append(" p ON pg._ID=p.");
        selectQueryBuilder.append("photoGroupID");
        selectQueryBuilder.append(" WHERE p.");
        selectQueryBuilder.append("isRestructured");
        // Groups whose photos are all restructured, or that have no photos, produce no rows and
        // are left out.
        selectQueryBuilder.append("=0");

        open();
        Cursor cursor = database.rawQuery(selectQueryBuilder.toString(), null);


        // No rows means the method returns null, unlike getAllPhotoGroupsFromSubmission, which
        // returns an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            // use a map to guarantee the result unique on PhotoGroups
            Map<Integer, PhotoGroup> photoGroupsMap = new HashMap<>();

            do {
                int photoGroupID = cursor.getInt(cursor.getColumnIndexOrThrow("colPhotoGroupID"));
                String photoGroupItemID = cursor.getString(cursor.getColumnIndexOrThrow("colPgItemID"));
                int photoGroupCreationIndex = cursor.getInt(cursor.getColumnIndexOrThrow("colPgCreationIndex"));
                int photoID = cursor.getInt(cursor.getColumnIndexOrThrow("colPhotoID"));

                // Several rows can belong to one group. The group is built on its first row, and
                // each later row only adds a photo.
                PhotoGroup pg = photoGroupsMap.get(photoGroupID);
                if (pg == null) {
                    pg = new PhotoGroup();
                    pg.setId(photoGroupID);
                    pg.setItemID(photoGroupItemID);
                    pg.setCreationIndex(photoGroupCreationIndex);
                    photoGroupsMap.put(photoGroupID, pg);
                }

                Photo photo = PhotoTable.getInstance().getPhotoFromCursor(cursor);
                // The id comes from the colPhotoID alias, so it is the Photo row's _ID and never
                // the group's.
                photo.setId(photoID);
                pg.getPhotos().add(photo);
            } while (cursor.moveToNext());
            // HashMap order is not defined, so groups are not sorted by creationIndex. Only id,
            // itemID, creationIndex and photos are filled; submissionID and creationTime are left
            // at their defaults.
            photoGroups = new ArrayList<>(photoGroupsMap.values());
        }
        if (cursor != null) {
            cursor.close();
        }

        close();

        return photoGroups;
    }

    /**
     * Get all PhotoGroups of the submission from the database.
     *
     * @param submissionID the ID of the submission
     * @return the list of PhotoGroups.
     */
    public List<PhotoGroup> getAllPhotoGroupsFromSubmission(int submissionID) {
        // Starts empty, so a submission without groups yields an empty list, never null.
        List<PhotoGroup> photoGroups = new ArrayList<PhotoGroup>();

        open();
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("submissionID", "=", submissionID), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                photoGroups.add(getPhotoGroupFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return photoGroups;
    }


    /**
     * Get a PhotoGroup object with the given id.
     * The result will be {@code null}, if no photoGroup with the id was found.
     *
     * @param id the photoGroup id
     * @return the photoGroup or {@code null}
     */
    public PhotoGroup getPhotoGroupByID(int id) {

        PhotoGroup pg = null;

        open();

        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", id), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            pg = getPhotoGroupFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return pg;
    }


    /**
     * Check whether a PhotoGroup with the given id exists.
     *
     * @param id the photoGroup id
     * @return true if a entry in the database is found
     */
    public boolean existsPhotoGroupByID(long id) {

        open();

        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", id), null, null, null, null);

        // True when at least one row has this _id.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        close();

        return exists;
    }


    /**
     * Create a new instance of the PhotoGroup class and populate it with the data from the cursor
     *
     * @param cursor the cursor
     * @return populated instance of {@link PhotoGroup}
     */
    public PhotoGroup getPhotoGroupFromCursor(Cursor cursor) {
        // The cursor must sit on a row that has all five columns, or getColumnIndexOrThrow throws.
        PhotoGroup pg = new PhotoGroup();

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String itemID = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
        int submissionID = cursor.getInt(cursor.getColumnIndexOrThrow("submissionID"));
        int creationIndex = cursor.getInt(cursor.getColumnIndexOrThrow("creationIndex"));
        long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("creationTime"));

        pg.setId(id);
        pg.setItemID(itemID);
        pg.setSubmissionID(submissionID);
        pg.setCreationIndex(creationIndex);
        pg.setCreationTime(creationTime);

        return pg;
    }

    /**
     * get {@link android.content.ContentValues} from a PhotoGroup
     *
     * @param pg photoGroup
     * @return content values
     */
    public ContentValues getContentValues(PhotoGroup pg) {
        // No _id is put, so inserts get a generated id and updates keep the existing one.
        ContentValues values = new ContentValues();

        values.put("submissionID", pg.getSubmissionID());
        values.put("itemID", pg.getItemID());
        values.put("creationIndex", pg.getCreationIndex());
        values.put("creationTime", pg.getCreationTime());

        return values;
    }

}
