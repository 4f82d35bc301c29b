/*
 * Maps BoSupportingDocument objects to rows of the SupportingDocument table and back, through one
 * shared instance. Each public method opens the inherited database connection, runs its insert,
 * update, delete or query, and closes it before returning. Rows become objects through
 * getSupportingDocumentFromCursor, and objects become rows through getContentValues, which all
 * writes share. getSupportingDocumentWithItems also joins folders, items and pages, and asks
 * BarcodeTable and PhotoTable to attach the barcode and photos.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportingDocumentTable extends DatabaseController implements DatabaseContract.ISupportingDocumentTable {

    private static final String TAG = SupportingDocumentTable.class.getCanonicalName();

    /**
     * Lazily created single instance handed out by getInstance; the private constructor keeps
     * other code from making another one.
     */
    private static SupportingDocumentTable instance = null;

    private SupportingDocumentTable() {
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static SupportingDocumentTable getInstance() {
        if (instance == null) {
            instance = new SupportingDocumentTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        // Table name passed to the insert, update, delete and query calls here; the joined query
        // in getSupportingDocumentWithItems spells the same name out as a literal.
        return "SupportingDocument";
    }

    /**
     * insert a single supportingDocument item in database (returns the rowID of the inserted row)
     *
     * @param supportingDocument
     * @return
     */
    public int insertSupportingDocument(BoSupportingDocument supportingDocument) {

        // The content values carry no _id, so the database assigns the row ID, and the returned
        // long row ID is cast to int. insertOrThrow raises SQLException instead of returning -1;
        // the catch logs it and rethrows it, while finally still closes the connection.
        ContentValues contentValues = getContentValues(supportingDocument);

        int insertedRowID;

        open();
        try {
            insertedRowID = (int) database.insertOrThrow(getTableName(), null, contentValues);
            LoggingUtil.debug(TAG, "Insert new caption: " + supportingDocument.getId());
        } catch (SQLException se) {
            LoggingUtil.error(TAG, "Exception while inserting new supportingDocument: " + supportingDocument.getId());
            LoggingUtil.error(TAG, "Exception: " + se.getMessage());
            throw se;
        } finally {
            close();
        }


        return insertedRowID;
    }

    /**
     * update an existing supportingDocument in database
     *
     * @param supportingDocument
     */
    public void updateSupportingDocument(BoSupportingDocument supportingDocument) {
        ContentValues contentValues = getContentValues(supportingDocument);

        // Matches the row by the object's _id, which has to be set already from an earlier insert
        // or read; with an unknown id no row is updated and affectedRows is 0.
        String where = StrUtils.getString("_id", "=", supportingDocument.getId());

        int affectedRows = -1;

        open();
        affectedRows = database.update(getTableName(), contentValues, where, null);
        close();


        LoggingUtil.debug(TAG, "updateSupportingDocument() with id " + supportingDocument.getId() + " affected rows:" + affectedRows);
    }

    /**
     * delete one supportingDocument from database
     *
     * @param supportingDocument
     */
    public void deleteSupportingDocument(BoSupportingDocument supportingDocument) {
        open();

        // The single delete runs inside a transaction that is marked successful before it ends, so
        // the deletion is committed; a deleted row count of 0 means no row had that _id.
        database.beginTransaction();

        String where = StrUtils.getString("_id", "=", supportingDocument.getId());
        int deletedRows = database.delete(getTableName(), where, null);
        LoggingUtil.debug(TAG, " successfully removed " + deletedRows + " supportingDocument");

        database.setTransactionSuccessful();
        database.endTransaction();

        close();
    }

    /**
     * get the supportingDocument stored in the database
     *
     * @return
     */
    public BoSupportingDocument getSupportingDocumentByID(int id) {
        // Stays null when no row has the given _id, and the caller then receives null.
        BoSupportingDocument supportingDocument = null;

        open();
        String where = StrUtils.getString("_id", "=", id);
        Cursor c = database.query(getTableName(), null, where, null, null, null, null);


        if (c != null && c.moveToFirst()) {
            supportingDocument = getSupportingDocumentFromCursor(c);
        }
        if (c != null) {
            c.close();
        }
        close();
        return supportingDocument;
    }

    /**
     * get the supportingDocuments from the one folder stored in database
     *
     * @return
     */
    public List<BoSupportingDocument> getAllSupportingDocumentsFromFolder(int folderID) {
        List<BoSupportingDocument> supportingDocuments = new ArrayList<BoSupportingDocument>();

        open();
        // Selects by the folderID column; a folder with no documents yields an empty list, not
        // null.
        String where = StrUtils.getString("folderID", "=", folderID);
        Cursor c = database.query(getTableName(), null, where, null, null, null, null);

        if (c != null && c.moveToFirst()) {

            do {
                supportingDocuments.add(getSupportingDocumentFromCursor(c));
            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();
        }

        close();
        return supportingDocuments;
    }


    /**
     * get the supportingDocuments stored in database
     *
     * @return
     */
    public List<BoSupportingDocument> getAllSupportingDocuments() {
        List<BoSupportingDocument> supportingDocuments = new ArrayList<BoSupportingDocument>();

        open();
        // fetchAll is inherited and is called after open() so it runs on an open connection; it
        // yields every row of this table.
        Cursor c = fetchAll();

        if (c != null && c.moveToFirst()) {

            do {
                supportingDocuments.add(getSupportingDocumentFromCursor(c));
            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();
        }
        close();

        return supportingDocuments;
    }

    /**
     * get the supportingDocument with the given server id from the given submission,
     * together with its barcode and photos
     *
     * @return
     */
    public BoSupportingDocument getSupportingDocumentWithItems(int submissionID, String supportingDocumentLocalID) {
        // Restricts folders to the given submission and picks the SupportingDocument rows whose
        // spServerID equals the bound argument and that belong to one of those folders. It then
        // left-joins items and pages, so a document without either still yields one row. The
        // result has one row per item and page pair: a document with 2 items and 3 pages gives 6
        // rows, each repeating the document columns.
        String query = StrUtils.getString(" SELECT sp._ID as colSpInternalID,sp.*,i._ID as colItemInternalID,i.",
                "itemID", " as colItemID ,", "p._ID as colPageID,p.", "partID", " as colPartID ,p.", "pageServerID",
                " as colPageServerID ", " FROM (SELECT _ID FROM ", "Folder", " WHERE ", "submissionID", " = ",
                submissionID, " )f", " INNER JOIN (SELECT *  FROM ", "SupportingDocument", " WHERE ", "spServerID",
                " = ?) sp ", " on f._ID = sp.", "folderID", " LEFT JOIN ", "Item", " i ", " on sp._ID=i.",
                "supportingDocumentID", " LEFT JOIN ", "Page", " p ", " on sp._ID=p.", "supportingDocumentID");

        LoggingUtil.debug(TAG, ".getSentSubmissionByID() execute query:" + query);

        BoSupportingDocument supportingDocument = null;

        open();
        // the server id is bound as an argument instead of being concatenated into the SQL
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(supportingDocumentLocalID)});

        LoggingUtil.debug(TAG, ".getSentSubmissionByID() query result nr items:" + String.valueOf(c.getCount()));

        if (c != null && c.getCount() > 0) {

            c.moveToFirst();
            String itemLocalID = null;
            String partId = null;
            // Remember which item IDs and part IDs were already handled, because the join repeats
            // them across rows; both maps are created together with the document on the first row.
            Map<String, String> barcodeItemIds = null;
            Map<String, String> photoPartIds = null;

            do {
                int supportingDocumentID = c.getInt(c.getColumnIndexOrThrow("colSpInternalID"));
                String itemInternalID = c.getString(c.getColumnIndexOrThrow("colItemInternalID"));

                itemLocalID = c.getString(c.getColumnIndexOrThrow("colItemID"));
                String pageInternalID = c.getString(c.getColumnIndexOrThrow("colPageID"));

                partId = c.getString(c.getColumnIndexOrThrow("colPartID"));
                String serverId = c.getString(c.getColumnIndexOrThrow("colPageServerID"));

                // Only the first row builds the document. Its id is set again from colSpInternalID
                // so it holds the SupportingDocument _ID rather than a joined table's, and the
                // reference ID copies the server ID.
                if (supportingDocument == null) {
                    supportingDocument = getInstance().getSupportingDocumentFromCursor(c);
                    supportingDocument.setId(supportingDocumentID);
                    supportingDocument.setReferenceID(String.valueOf(supportingDocument.getServerID()));
                    barcodeItemIds = new HashMap<String, String>();
                    photoPartIds = new HashMap<String, String>();
                }

                // Each distinct item ID triggers one barcode lookup within the submission; when
                // several item IDs resolve, setBarcode keeps the one processed last. An ID is
                // recorded only when a barcode was found, so a lookup that found nothing is
                // repeated on later rows with the same ID.
                if ((!StrUtils.isNullOrEmpty(itemLocalID)) && (!barcodeItemIds.containsKey(itemLocalID))) {
                    Barcode barcode = BarcodeTable.getInstance().getBarcodeByItemIDAndSubmissionID(
                            submissionID, itemLocalID);
                    if (barcode != null) {
                        supportingDocument.setBarcode(barcode);
                        barcodeItemIds.put(itemLocalID, "");
                    }
                }

                // Each distinct part ID adds at most one photo, tagged with the page server ID
                // from the same row. In the example of 2 items by 3 pages, the 6 rows look up 2
                // barcodes and add 3 photos.
                if ((!StrUtils.isNullOrEmpty(partId)) && (!photoPartIds.containsKey(partId))) {
                    Photo photo = PhotoTable.getInstance().getPhotoBySubmissionAndPartID(submissionID, partId);
                    if (photo != null) {
                        photo.setServerID(serverId);
                        supportingDocument.getPhotos().add(photo);
                        photoPartIds.put(partId, "");
                    }
                }

            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();
        }
        close();

        // Null when no supporting document matched both the submission and the server ID.
        return supportingDocument;
    }

    /**
     * Get the BoSupportingDocument from the given Cursor.
     *
     * @param c The cursor
     * @return BoSupportingDocument
     */
    public BoSupportingDocument getSupportingDocumentFromCursor(Cursor c) {
        BoSupportingDocument supportingDocument = new BoSupportingDocument();
        // Expects the plain SupportingDocument columns _id, folderID, spServerID, spName and
        // sequenceNo; getColumnIndexOrThrow raises IllegalArgumentException when one of them is
        // absent from the cursor.
        int id = c.getInt(c.getColumnIndexOrThrow("_id"));
        int folderID = c.getInt(c.getColumnIndexOrThrow("folderID"));
        String serverID = c.getString(c.getColumnIndexOrThrow("spServerID"));
        String name = c.getString(c.getColumnIndexOrThrow("spName"));
        int sequenceNumber = c.getInt(c.getColumnIndexOrThrow("sequenceNo"));

        supportingDocument.setId(id);
        supportingDocument.setFolderID(folderID);
        supportingDocument.setServerID(serverID);
        supportingDocument.setName(name);
        supportingDocument.setSequenceNo(sequenceNumber);

        return supportingDocument;

    }

    /**
     * get the content values that can be used to insert the item in database or update it
     *
     * @param supportingDocument
     * @return
     */
    public ContentValues getContentValues(BoSupportingDocument supportingDocument) {
        // The _id column is left out, so inserts get a generated ID and updates never change the
        // key; both insertSupportingDocument and updateSupportingDocument use these values.
        ContentValues contentValues = new ContentValues();

        contentValues.put("spServerID", supportingDocument.getServerID());
        contentValues.put("spName", supportingDocument.getName());
        contentValues.put("sequenceNo", supportingDocument.getSequenceNo());
        contentValues.put("folderID", supportingDocument.getFolderID());

        return contentValues;
    }
}
