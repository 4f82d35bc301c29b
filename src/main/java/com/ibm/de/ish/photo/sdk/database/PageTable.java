package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.network.bo.BoPage;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

/**
 * Class holding all SQL queries and code for table Page
 */
public class PageTable extends DatabaseController implements DatabaseContract.IPageTable {

    private final static String TAG = PageTable.class.getName();

    private static PageTable instance = null;

    private PageTable() {
    }

    public static PageTable getInstance() {
        if (instance == null) {
            instance = new PageTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "Page";
    }


    /**
     * Insert the new generated page into the database and set the restructured attributes to true.
     * @param page the new page
     * @param oldPhotoID the id of the old photo
     * @return the generated id of the page
     */
    public int insertRestructuredPage(BoPage page, int oldPhotoID) {
        // The page insert and the restructured flag on the old photo share one transaction. The
        // commit is only marked after both calls return.
        ContentValues values = getContentValues(page);

        int id;
        open();
        database.beginTransaction();
        try {
            id = (int) database.insertOrThrow(getTableName(), null, values);
            //set old photo to restructured
            PhotoTable.getInstance().updateRestructuredValue(oldPhotoID, page.getPartID(), true);
            database.setTransactionSuccessful();
            LoggingUtil.debug(TAG, "Insert new caption: " + page.getId());

        } catch (SQLException ex) {
            LoggingUtil.error(TAG, "Exception while inserting new page: " + page.getId());
            LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
            // The exception is rethrown, so a caller never gets an id for a page whose transaction
            // was not marked successful.
            throw ex;
        } finally {
            // In finally, so the transaction always ends. It commits only if
            // setTransactionSuccessful was reached.
            database.endTransaction();
            close();
        }
        return id;
    }

    /**
     * Update the page. This method will update rows in columns pageServerID, partID, supportingDocumentID and sequenceNo.
     * @param page the page to update
     */
    public void updatePage(BoPage page) {
        ContentValues values = getContentValues(page);

        open();
        // Writes exactly the four columns from getContentValues; the _id itself is never changed.
        int affectedRows = database.update(getTableName(), values, StrUtils.getString("_id", "=", page.getId()), null);
        close();

        LoggingUtil.debug(TAG, "updatePage() with id " + page.getId() + " affected rows:" + affectedRows);
    }


    /**
     * Delete the page from the database.
     * @param page the page to delete
     */
    public void deletePage(BoPage page) {
        open();
        database.beginTransaction();
        // Removes only the row with the page's _id; a page that was never stored removes 0 rows.
        int affectedRows = database.delete(getTableName(), StrUtils.getString("_id", "=", page.getId()), null);
        LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " page");
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    /**
     * Get a Page object with the given id.
     * The result will be {@code null}, if no page with the id was found.
     *
     * @param id the id
     * @return the page object or {@code null}
     */
    public BoPage getPageByID(int id) {

        BoPage boPage = null;

        open();

        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("_id", "=", id), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            boPage = getPageFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return boPage;
    }


    /**
     * get the first Page object from the Page table, for a given Item.
     *
     * @param supportingDocumentID the ID of the SupportingDocument
     * @return Page object
     */
    public BoPage getItemFromSupportingDocument(int supportingDocumentID) {
        // Starts as an empty BoPage, so a supporting document without pages yields that empty
        // object, never null.
        BoPage boPage = new BoPage();

        open();
        Cursor cursor = database.query(getTableName(), null, StrUtils.getString("supportingDocumentID", "=", supportingDocumentID), null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // With several pages, only the first row the query returns is used. Without ORDER BY,
            // which row comes first is not fixed.
            boPage = getPageFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        return boPage;
    }


    /**
     * Create a new instance of the Page class and populate it with the data from the cursor
     *
     * @param cursor cursor
     * @return populated instance of {@link BoPage}
     */
    public BoPage getPageFromCursor(Cursor cursor) {

        // The cursor must sit on a row that has all five columns, or getColumnIndexOrThrow throws.
        BoPage boPage = new BoPage();

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int supportingDocumentID = cursor.getInt(cursor.getColumnIndexOrThrow("supportingDocumentID"));
        final String pageServerID = cursor.getString(cursor.getColumnIndexOrThrow("pageServerID"));
        final String partID = cursor.getString(cursor.getColumnIndexOrThrow("partID"));
        int sequenceNumber = cursor.getInt(cursor.getColumnIndexOrThrow("sequenceNo"));

        boPage.setId(id);
        boPage.setSupportingDocumentID(supportingDocumentID);
        boPage.setServerID(pageServerID);
        boPage.setPartID(partID);
        boPage.setSequenceNo(sequenceNumber);

        return boPage;
    }

    /**
     * get {@link android.content.ContentValues} from a Page object
     *
     * @param page page
     * @return content values
     */
    public ContentValues getContentValues(BoPage page) {
        // No _id is put, so inserts get a generated id and updates keep the existing one.
        ContentValues values = new ContentValues();

        values.put("pageServerID", page.getServerID());
        values.put("partID", page.getPartID());
        values.put("supportingDocumentID", page.getSupportingDocumentID());
        values.put("sequenceNo", page.getSequenceNo());

        return values;
    }


}
