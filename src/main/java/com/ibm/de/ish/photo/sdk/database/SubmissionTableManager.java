/*
 * Assembles Submission objects for display from the submission, photo group, photo, barcode,
 * key/value, folder, supporting document and message tables, and saves newly taken photos. Callers
 * use one lazily created instance, and each query method calls open() before it uses the inherited
 * database handle. An unsent submission gets one virtual folder (id -1) that wraps its barcodes
 * and photo groups in creation order. A sent submission is rebuilt from a joined
 * folder/document/item/page query. It then gets an extra non-restructured folder for leftover
 * items, and a separate folder for a key/value note that no document holds. Supporting documents
 * get reference IDs whose prefix shows where they came from, plus flags for whether messages or
 * unread messages exist for them.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.R;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.BasePhotoBarcode;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.MessageUtils;
import com.ibm.de.ish.photo.sdk.utils.PhotoUtils;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager for handling the database tables
 */
public class SubmissionTableManager extends DatabaseController {
    private static final String TAG = SubmissionTableManager.class.getName();

    /**
     * Set by the first getInstance() call and returned by every later call.
     */
    private static SubmissionTableManager instance;

    /**
     * Private so that instances come only from getInstance().
     */
    private SubmissionTableManager() {
        super();
    }

    public static SubmissionTableManager getInstance() {
        if (instance == null) {
            instance = new SubmissionTableManager();
        }

        return instance;
    }

    /**
     * Stores one bitmap as a photo, creating the submission and/or photo group when the matching
     * ID is -1, then returns the reloaded submission. Examples: submissionID -1 creates a new
     * Invoice submission and a new group, and any photoGroupID passed in is ignored; submissionID
     * 5 with photoGroupID -1 creates a new group under 5; with both IDs set the photo is added to
     * the existing group.
     */
    public Submission savePhotoInTransaction(int submissionID, int photoGroupID, Bitmap photoBitmap) throws Exception {
        open();

        // One transaction covers the submission, group and photo inserts. If createPhoto throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back a submission or
        // group created just before.
        database.beginTransaction();

        Submission submission = null;
        try {
            //if there is no submission create one new
            if (submissionID == -1) {
                submission = new Submission();
                submission.setType(SubmissionType.Invoice);
                submissionID = SubmissionTable.getInstance().insertSubmission(submission);
                photoGroupID = PhotoGroupTable.getInstance().createPhotoGroup(submissionID);
            } else {
                //if there is not photo group create a new one
                if (photoGroupID == -1) {
                    photoGroupID = PhotoGroupTable.getInstance().createPhotoGroup(submissionID);
                }
            }

            //save photo
            PhotoTable.getInstance().createPhoto(photoGroupID, photoBitmap);

            // Reached only after every insert succeeded; without this call endTransaction discards
            // the work.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            LoggingUtil.error(TAG, e.getMessage());
            // Rethrown after logging so the caller sees the failure; the finally block still ends
            // the transaction.
            throw e;
        } finally {
            database.endTransaction();
        }

        // Runs after endTransaction, so it reads committed rows. submissionID now holds the newly
        // inserted ID when -1 was passed in.
        return getInstance().getSubmissionWithItems(submissionID);
    }

    /**
     * @return list with all Submission with status Sent
     */
    public List<Submission> getSentSubmissions() {
        // Each submission's counts and unread flag come from separate queries per submission, so
        // the number of queries grows with the number of sent submissions.
        List<Submission> submissionList = SubmissionTable.getInstance().getSentSubmissions();

        for (Submission submission : submissionList) {
            submission.setBarcodesCount(BarcodeTable.getInstance().getAllBarcodesFromSubmission(submission.getId()).size());
            submission.setPhotosCount(getSubmissionPhotosCount(submission.getId()));
            submission.setUploadedPhotosCount(getSubmissionUploadedPhotosCount(submission.getId()));
            // Unread messages are looked up by correlation ID, not by the local row ID.
            submission.hasUnreadMessages = MessageTable.getInstance().existsUnreadMessagesForSubmission(submission.getCorrelationID());
        }

        return submissionList;
    }

    /**
     * Get submission with all items (barcodes and photo groups).
     */
    public Submission getSubmissionWithItems(int submissionId) {
        // Returns null when no row has this ID; otherwise the items are loaded and wrapped in a
        // virtual folder.
        Submission submission = SubmissionTable.getInstance().getSubmissionByID(submissionId);

        if (submission == null) {
            return null;
        }

        // getSubmissionItems also sets the submission's photo count as a side effect.
        List<BasePhotoBarcode> items = getSubmissionItems(submission);
        setSubmissionFolderWithDocuments(submission, items);
        return submission;
    }

    /**
     * Add a virtual folder to a submission holding the given items as supporting documents.
     *
     * @param submission Submission to which the folder is added
     * @param items      Items to be added as supporting documents
     */
    private void setSubmissionFolderWithDocuments(Submission submission, List<BasePhotoBarcode> items) {
        // With no barcodes and no photo groups, the submission's folder list is left unchanged.
        if (items.size() > 0) { //create a folder only if we have items
            //The folder has an id = -1 as it is a virtual folder
            BoFolder folderBO = new BoFolder();
            folderBO.setId(-1);

            for (BasePhotoBarcode item : items) { //add supporting documents
                BoSupportingDocument document = new BoSupportingDocument();
                // Documents also get id -1, matching the virtual folder that holds them.
                document.setId(-1);
                if (item instanceof Barcode) {
                    Barcode barcode = (Barcode) item;
                    document.setBarcode(barcode);
                    // The reference ID is "#_" followed by the barcode's id; for example, barcode
                    // 12 gives "#_12".
                    document.setReferenceID(StrUtils.getString("#_", document.getBarcode().getId()));
                } else if (item instanceof PhotoGroup) {
                    PhotoGroup photoGroup = (PhotoGroup) item;
                    // The reference ID is "##_" followed by the group id, for example "##_3". The
                    // group's photos are copied one by one into the document's own list.
                    document.setReferenceID(StrUtils.getString("##_", photoGroup.getId()));
                    for (Photo photo : photoGroup.getPhotos()) {
                        document.getPhotos().add(photo);
                    }
                }
                folderBO.getSupportingDocuments().add(document);
            }

            //add key/value invoice with a key/value note
            if (submission.isInvoiceWithKeyValues()) {
                Note keyValueNote = KeyValueGroupTable.getInstance().getNoteForSubmission(submission.getId());
                if (keyValueNote != null) {
                    BoSupportingDocument document = new BoSupportingDocument();
                    document.setId(-1);
                    document.setReferenceID(StrUtils.getString("###_", keyValueNote.getKvGroupID()));
                    document.setNote(keyValueNote);
                    folderBO.getSupportingDocuments().add(document);
                }
            }

            // Appended to the existing folder list, so calling this twice on one submission adds a
            // second virtual folder.
            submission.getFolders().add(folderBO);
        }
    }

    /**
     * Loads a submission's photo groups and attaches the stored photos to each group. Thumbnails
     * are read only for photos that have a thumbnail path. A group with no photos keeps the photo
     * list it came with. The list from PhotoGroupTable is returned as it is, including when it is
     * null.
     */
    public List<PhotoGroup> getPhotoGroupsForSubmission(int submissionId) {
        List<PhotoGroup> list = PhotoGroupTable.getInstance().getAllPhotoGroupsFromSubmission(submissionId);
        if (list != null && !list.isEmpty()) {
            for (PhotoGroup photoGroup : list) {
                List<Photo> photos = PhotoTable.getInstance().getAllPhotosFromPhotoGroup(photoGroup.getId());
                if (photos != null && !photos.isEmpty()) {
                    for (Photo photo : photos) {
                        if (StrUtils.isNullOrEmpty(photo.getThumbnailPath())) {
                            continue;
                        }

                        // Loads the thumbnail for this photo from the file at its thumbnail path.
                        PhotoUtils.readThumbnailFromFile(photo);
                    }

                    photoGroup.setPhotos(photos);
                }
            }
        }

        return list;
    }

    /**
     * @param submission Submission for which to get items
     * @return barcodes and photo groups of a submission, sorted by creation index
     */
    private List<BasePhotoBarcode> getSubmissionItems(Submission submission) {
        final List<BasePhotoBarcode> items = new ArrayList<>();

        List<Barcode> barcodes = BarcodeTable.getInstance().getAllBarcodesFromSubmission(submission.getId());
        items.addAll(barcodes);

        List<PhotoGroup> list = getPhotoGroupsForSubmission(submission.getId());
        items.addAll(list);
        // Sorts ascending by creation index so barcodes and groups interleave in capture order.
        // For example, barcode(2), barcode(3) and group(1) become group(1), barcode(2),
        // barcode(3). Equal indexes return 0, and Collections.sort is stable, so tied items keep
        // their order: barcodes before groups.
        Collections.sort(items, new Comparator<BasePhotoBarcode>() {
            @Override
            public int compare(BasePhotoBarcode lhs, BasePhotoBarcode rhs) {
                return lhs.getCreationIndex() > rhs.getCreationIndex() ? 1
                        : (lhs.getCreationIndex() < rhs.getCreationIndex() ? -1 : 0);
            }
        });

        // Photo count is stored on the submission here, so getSubmissionWithItems returns it
        // filled in.
        submission.setPhotosCount(getSubmissionPhotosCount(submission.getId()));

        return items;
    }

    /**
     * @return number of photos for a {@link Submission}
     */
    public int getSubmissionPhotosCount(int submissionId) {
        // Selects photo IDs through submission→group→photo inner joins and uses the cursor's row
        // count as the result. submissionId is an int, so it is concatenated without quoting.
        String query = StrUtils.getString(
                " SELECT p._ID FROM ",
                "Submission",
                " d INNER JOIN ",
                "PhotoGroup",
                " pg on d._ID=pg.",
                "submissionID",
                " INNER JOIN ",
                "Photo",
                " p ",
                " on pg._ID=p.",
                "photoGroupID",
                " WHERE d._ID=",
                submissionId);

        open();
        Cursor cursor = database.rawQuery(query, null);

        int count = 0;
        // A null cursor yields 0.
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * @return number of uploaded photos for a {@link Submission}
     */
    public int getSubmissionUploadedPhotosCount(int submissionId) {
        // Same join, restricted to photos whose sent_status equals the string form of
        // SentStatus.Sent.
        String query = StrUtils.getString(
                " SELECT p._ID FROM ",
                "Submission",
                " d INNER JOIN ",
                "PhotoGroup",
                " pg on d._ID=pg.",
                "submissionID",
                " INNER JOIN ",
                "Photo",
                " p ",
                " on pg._ID=p.",
                "photoGroupID",
                " WHERE d._ID=",
                submissionId,
                " AND p.",
                "sent_status",
                "='",
                SentStatus.Sent.toString(), "'");

        open();
        Cursor cursor = database.rawQuery(query, null);

        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * Returns submissions whose status is Sent but which still have photos marked NotSent, newest
     * submission first. Only the unsent photos are attached, grouped by photo group.
     */
    public List<Submission> getSubmissionsWithUnsentPhotos() {
        // A LinkedHashMap keeps the order in which submission IDs first appear, so the result
        // stays in the query's descending-ID order.
        Map<Integer, Submission> submissionMap = new LinkedHashMap<>();
        // s.*, pg.* and p.* all contain _ID, so each table's _ID gets an alias; this lets the
        // three IDs be read without ambiguity.
        String query = StrUtils.getString(
                " SELECT s.*, s._ID as colSubmissionID, pg.*, pg._ID as colPhotoGroupID, p.*, p._ID as colPhotoID FROM ",
                "Submission",
                " s INNER JOIN ",
                "PhotoGroup",
                " pg on s._ID=pg.",
                "submissionID",
                " INNER JOIN ",
                "Photo",
                " p ",
                " on pg._ID=p.",
                "photoGroupID",
                " WHERE p.",
                "sent_status",
                "='",
                SentStatus.NotSent.toString(), "' AND s.",
                "status",
                "='",
                SentStatus.Sent.toString(),
                "' ORDER BY s._ID DESC");

        open();
        Cursor cursor = database.rawQuery(query, null);
        LoggingUtil.debug(TAG, ".getSubmissionsWithUnsentPhotos() query result nr items:" + String.valueOf(cursor.getCount()));
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                int submissionID = cursor.getInt(cursor.getColumnIndexOrThrow("colSubmissionID"));
                int photoGroupID = cursor.getInt(cursor.getColumnIndexOrThrow("colPhotoGroupID"));
                int photoID = cursor.getInt(cursor.getColumnIndexOrThrow("colPhotoID"));

                // The query returns one row per unsent photo. The submission and the group are
                // built from the first row that names them, and later rows reuse them.
                Submission submission = submissionMap.get(submissionID);
                if (submission == null) {
                    submission = SubmissionTable.getInstance().getSubmissionFromCursor(cursor);
                    // The id is set from the aliased column because the plain _ID column is
                    // ambiguous in this join.
                    submission.setId(submissionID);
                    submissionMap.put(submissionID, submission);
                }

                if (submission.getPhotoGroupsMap() == null) {
                    submission.setPhotoGroupsMap(new LinkedHashMap<Integer, PhotoGroup>());
                }

                PhotoGroup photoGroup = submission.getPhotoGroupsMap().get(photoGroupID);
                if (photoGroup == null) {
                    // The group is loaded with a separate query instead of from the cursor row.
                    photoGroup = PhotoGroupTable.getInstance().getPhotoGroupByID(photoGroupID);
                    photoGroup.setId(photoGroupID);
                    submission.getPhotoGroupsMap().put(photoGroupID, photoGroup);
                }

                // Photo fields are read from the joined row, and the photo is appended in row
                // order.
                Photo photo = PhotoTable.getInstance().getPhotoFromCursor(cursor);
                photo.setId(photoID);
                photoGroup.getPhotos().add(photo);

            } while (cursor.moveToNext());

            cursor.close();
        }

        List<Submission> submissionList = new ArrayList<>(submissionMap.values());

        for (Submission submission : submissionList) {
            if (submission.getPhotoGroupsMap() == null) {
                continue;
            }

            List<BasePhotoBarcode> photoGroups = new ArrayList<BasePhotoBarcode>(submission.getPhotoGroupsMap().values());
            // Only photo groups go into the virtual folder, so no barcodes are included. The
            // helper may still add a key/value note if the submission is a key/value invoice.
            setSubmissionFolderWithDocuments(submission, photoGroups);
        }

        return submissionList;
    }

    /**
     * Attaches key/value content to a sent submission and throws PhotoSdkException when no
     * unrestructured group with values exists. With no stored folders, one non-restructured
     * virtual folder holds a single document numbered 1 whose reference ID is "###_" plus the
     * group id. Otherwise each stored folder that has documents gets the group's key/value list in
     * every document, with reference "####_" plus the document's server ID.
     */
    public Submission getSentKeyValuePairSubmissionWithContent(Submission submission) {
        KeyValueGroup kvGroup = KeyValueGroupTable.getInstance().getUnrestructuredGroupWithValues(submission.getId());
        if (kvGroup == null) {
            throw PhotoSdkException.nonexistentKeyValueGroupException();
        }

        List<BoFolder> folderList = FolderTable.getInstance().getFoldersWithSupportingDocumentsBySubmissionID(
                submission.getId());

        if (folderList == null || folderList.size() == 0) {
            //Add a virtual folder such that the invoice layout will not look different in 'sent' section
            BoFolder folder = new BoFolder();
            folder.isRestructured = false;

            BoSupportingDocument supportingDocument = new BoSupportingDocument();
            // The document name is formatted with 1 because it is the only document.
            supportingDocument.setName(String.format(
                    AppContext.getContext().getResources().getString(R.string.beleg_with_barcode), 1));
            supportingDocument.setKeyValueList(kvGroup.getItems());
            supportingDocument.setReferenceID(StrUtils.getString("###_", kvGroup.getId()));
            // A single context pair, tagged 1 with the group's item ID, is used for the message
            // checks.
            List<MessageUtils.MessageContextPair> messageContextPairList = new ArrayList<>();
            messageContextPairList.add(new MessageUtils.MessageContextPair(1, kvGroup
                    .getItemID()));
            supportingDocument.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessages(
                    submission.getCorrelationID(),
                    messageContextPairList));
            // Unread messages imply that messages exist, so the second query is skipped in that
            // case.
            if (supportingDocument.hasUnreadMessages()) {
                supportingDocument.setHasMessages(true);
            } else {
                supportingDocument.setHasMessages(MessageTable.getInstance().existsMessages(
                        submission.getCorrelationID(),
                        messageContextPairList));
            }
            folder.getSupportingDocuments().add(supportingDocument);
            submission.getFolders().add(folder);
        } else {
            for (BoFolder folder : folderList) {
                // Null or empty folders are skipped and are not added to the submission.
                if (folder == null || folder.getSupportingDocuments() == null
                        || folder.getSupportingDocuments().size() == 0) {
                    continue;
                }

                /*
                 * each supporting document  has it own key/value list
                 */
                for (BoSupportingDocument document : folder.getSupportingDocuments()) {
                    List<MessageUtils.MessageContextPair> messageContextPairList = new ArrayList<>();
                    messageContextPairList.add(new MessageUtils.MessageContextPair(1, kvGroup
                            .getItemID()));
                    // A second pair, tagged 6 with the document's server ID as a string, is added,
                    // so the message checks cover both the key/value item and this document.
                    messageContextPairList.add(new MessageUtils.MessageContextPair(6,
                            String.valueOf(document.getServerID())));
                    // The same key/value list from the one group is set on every document.
                    document.setKeyValueList(kvGroup.getItems());
                    document.setReferenceID(StrUtils.getString("####_", document.getServerID()));
                    document.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessages(
                            submission.getCorrelationID(),
                            messageContextPairList));
                    if (document.hasUnreadMessages()) {
                        document.setHasMessages(true);
                    } else {
                        document.setHasMessages(MessageTable.getInstance().existsMessages(
                                submission.getCorrelationID(),
                                messageContextPairList));
                    }
                }
                submission.getFolders().add(folder);
            }
        }

        return submission;
    }

    /**
     * No single table backs this manager; each query names its tables directly.
     */
    @Override
    protected String getTableName() {
        return null;
    }

    /**
     * Rebuilds a sent submission from the folders, supporting documents, items and pages stored
     * for it, then adds any leftover non-restructured items and any key/value note not yet placed.
     */
    public Submission getSentSubmissionByID(int submissionID) {
        // The subquery limits Submission to the one row before joining. Inner joins drop folders
        // that have no documents. Left joins keep documents without items or pages, with null
        // item/page columns. A document appears once for each item×page pair, so 2 items and 3
        // pages give 6 rows. ORDER BY keeps folders, documents, pages and items in their sequence
        // order.
        String query = StrUtils.getString(
                " SELECT " + "s.*, s._ID as colSubmissionID," + "f."
                        + "*,f._ID as colFolderID,f." + "sequenceNo"
                        + " as colFolderSequenceNo,"
                        + "sp.*,sp._ID as colSupportingDocID,sp." + "sequenceNo" + " as colSupportingDocumentSequenceNo,"
                        + "i._ID as colItemInternalID,i." + "itemID" + " as colItemID ,i." + "sequenceNo" + " as colItemSequenceNo,"
                        + "p._ID as colPageID,p." + "partID" + " as colPartID ,p." + "sequenceNo"
                        + " as colPageSequenceNo," + "p." + "pageServerID" + " as colPageServerID ",
                " FROM ( " + "SELECT *  FROM ",
                "Submission",
                " WHERE _ID=",
                submissionID,
                " ) s " + " INNER JOIN ",
                "Folder",
                " f on s._ID=f.",
                "submissionID",
                " INNER JOIN ",
                "SupportingDocument",
                " sp ",
                " on f._ID=",
                "folderID",
                " LEFT JOIN ",
                "Item",
                " i ",
                " on sp._ID=i.",
                "supportingDocumentID",
                " LEFT JOIN ",
                "Page",
                " p ",
                " on sp._ID=p.",
                "supportingDocumentID",
                " ORDER BY colFolderSequenceNo,colSupportingDocumentSequenceNo,colPageSequenceNo,colItemSequenceNo"
        );

        LoggingUtil.debug(TAG, ".getSentSubmissionByID() execute query:" + query);
        Submission submission = null;
        open();

        Cursor cursor = database.rawQuery(query, null);
        LoggingUtil.debug(TAG, ".getSentSubmissionByID() query result nr items:" + String.valueOf(cursor.getCount()));
        // Set when an item resolves to a key/value note, so that addUnrestructuredItemsIfNeeded
        // does not add the note again in a folder of its own.
        boolean hasKeyValuePairNote = false;
        if (cursor != null && cursor.getCount() > 0) {
            // Folders are keyed by local id. The first row of each folder creates it and appends
            // it to the submission, so folders keep their sequence order.
            Map<Integer, BoFolder> folderMap = new HashMap<Integer, BoFolder>();
            // These track the item IDs and part IDs already handled for the current document. They
            // are replaced whenever a new document is created, so the item×page row duplication
            // does not attach the same barcode or photo twice.
            Map<String, String> supportingDocWithBarcode = null;
            Map<String, String> supportingDocWithPhotos = null;
            cursor.moveToFirst();
            do {
                int folderId = cursor.getInt(cursor.getColumnIndexOrThrow("colFolderID"));
                int supportingDocumentId = cursor.getInt(cursor.getColumnIndexOrThrow("colSupportingDocID"));
                cursor.getString(cursor.getColumnIndexOrThrow("colItemInternalID"));
                String photosId = cursor.getString(cursor.getColumnIndexOrThrow("colItemID"));
                cursor.getString(cursor.getColumnIndexOrThrow("colPageID"));
                String partId = cursor.getString(cursor.getColumnIndexOrThrow("colPartID"));
                String photoServerId = cursor.getString(cursor.getColumnIndexOrThrow("colPageServerID"));

                // The submission is built from the first row only; later rows share the same
                // submission columns.
                if (submission == null) {
                    submission = SubmissionTable.getInstance().getSubmissionFromCursor(cursor);
                    submission.setId(submissionID);
                }

                BoFolder folder = folderMap.get(folderId);
                if (folder == null) {
                    folder = FolderTable.getInstance().getFolderFromCursor(cursor);
                    folder.setId(folderId);
                    // Folders from the stored structure are marked restructured; the folders added
                    // later in addUnrestructuredItemsIfNeeded are marked false.
                    folder.isRestructured = true;
                    folder.setMetainfosList(MetaInfoTable.getInstance().getMetaInfosForFolder(submission.getId(), folder.getServerID()));
                    folderMap.put(folderId, folder);
                    submission.getFolders().add(folder);
                }

                if (folder.getSupportingDocumentsMap() == null) {
                    folder.setSupportingDocumentsHashMap(new HashMap<Integer, BoSupportingDocument>());
                }

                BoSupportingDocument supportingDoc = folder.getSupportingDocumentsMap().get(supportingDocumentId);
                if (supportingDoc == null) {
                    supportingDoc = SupportingDocumentTable.getInstance().getSupportingDocumentFromCursor(cursor);
                    supportingDoc.setId(supportingDocumentId);
                    supportingDoc.setFolderID(folderId);
                    // The reference defaults to the document's server ID and is replaced with the
                    // "####_" form if its item turns out to be a key/value note.
                    supportingDoc.setReferenceID(String.valueOf(supportingDoc.getServerID()));
                    supportingDoc.setMetainfosList(MetaInfoTable.getInstance().getMetaInfosForSupportingDocument(submission.getId(), supportingDoc.getServerID()));
                    folder.getSupportingDocumentsMap().put(supportingDocumentId, supportingDoc);
                    folder.getSupportingDocuments().add(supportingDoc);
                    supportingDocWithBarcode = new HashMap<String, String>();
                    supportingDocWithPhotos = new HashMap<String, String>();
                }

                // Rows where the left-joined item is null or empty skip this lookup.
                if (!StrUtils.isNullOrEmpty(photosId)
                        && !supportingDocWithBarcode.containsKey(photosId)) {
                    //the item ID is looked up as a barcode first, then as a key/value note
                    Barcode barcode = BarcodeTable.getInstance().getBarcodeByItemIDAndSubmissionID(submissionID, photosId);
                    if (barcode != null) {
                        barcode.setMetainfosList(MetaInfoTable.getInstance().getMetaInfosForBarcodeOrPhotoGroup(submissionID, photosId));
                        supportingDoc.setBarcode(barcode);
                    } else {
                        Note note = KeyValueGroupTable.getInstance().getNoteForSubmission(submissionID, photosId);
                        if (note != null) {
                            supportingDoc.setNote(note);
                            supportingDoc.setReferenceID(StrUtils.getString("####_", supportingDoc.getServerID()));
                            hasKeyValuePairNote = true;
                        }
                    }
                    // Recorded even when neither a barcode nor a note was found, so each item ID
                    // is looked up at most once per document.
                    supportingDocWithBarcode.put(photosId, "");
                }

                // A part ID is recorded only when its photo was found, so a missing photo is
                // looked up again on later rows.
                if (!StrUtils.isNullOrEmpty(partId) && !supportingDocWithPhotos.containsKey(partId)) {
                    Photo photo = PhotoTable.getInstance().getPhotoBySubmissionAndPartID(submissionID, partId);
                    if (photo != null) {
                        PhotoUtils.readThumbnailFromFile(photo);
                        // The page's server ID from the joined row is set on the photo loaded by
                        // part ID.
                        photo.setServerID(photoServerId);
                        supportingDoc.getPhotos().add(photo);
                        supportingDocWithPhotos.put(partId, "");
                    }
                }

            } while (cursor.moveToNext());

            cursor.close();

            // Unread flags are computed once every document is complete, because the context pairs
            // are built from each finished document.
            updateUnreadMessagesStateForSubmissionSupportingDocuments(submission);
        }

        // A submission without stored folders and documents returns no joined rows, so it is
        // loaded on its own and receives only the unrestructured items.
        if (submission == null) {
            submission = SubmissionTable.getInstance().getSubmissionByID(submissionID);
        }

        addUnrestructuredItemsIfNeeded(submission, hasKeyValuePairNote);

        return submission;
    }

    /**
     * Add barcodes/photos and key/value pairs that were not restructured into the correct folders.
     *
     * @param submission          Submission to which items must be added
     * @param hasKeyValuePairNote true if the key/value note exists
     */
    private void addUnrestructuredItemsIfNeeded(Submission submission, boolean hasKeyValuePairNote) {
        // A null submission gets nothing added.
        if (submission == null) {
            return;
        }

        List<BasePhotoBarcode> unrestructuredItems = new ArrayList<>();

        List<Barcode> barcodeList = BarcodeTable.getInstance().getUnrestructuredBarcodesFromSubmission(submission.getId());
        if (barcodeList != null) {
            unrestructuredItems.addAll(barcodeList);
        }

        List<PhotoGroup> photoGroupList = PhotoGroupTable.getInstance().getUnrestructuredGroupsWithPhotos(submission.getId());
        if (photoGroupList != null) {
            unrestructuredItems.addAll(photoGroupList);
        }

        // Sorted ascending by creation index, so leftover barcodes and groups appear in capture
        // order.
        if (unrestructuredItems.size() > 1) {
            Collections.sort(unrestructuredItems, new Comparator<BasePhotoBarcode>() {
                @Override
                public int compare(BasePhotoBarcode lhs, BasePhotoBarcode rhs) {
                    return lhs.getCreationIndex() > rhs.getCreationIndex() ? 1 : -1;
                }
            });
        }

        if (unrestructuredItems.size() > 0) {
            BoFolder folder = new BoFolder();
            folder.isRestructured = false;

            // Numbering continues after the existing folders. For example, with 2 restructured
            // folders the first leftover document is named with 3. The count is of folders, not of
            // documents.
            int index;
            if (submission.getFolders() != null) {
                index = submission.getFolders().size() + 1;
            } else {
                index = 1;
            }

            for (BasePhotoBarcode item : unrestructuredItems) {
                BoSupportingDocument document = new BoSupportingDocument();
                // Every leftover document is flagged isOrphan.
                document.isOrphan = true;
                if (item instanceof Barcode) {
                    Barcode barcode = (Barcode) item;
                    document.setName(String.format(
                            AppContext.getContext().getResources().getString(R.string.beleg_with_barcode), index));
                    // The reference uses the barcode's item ID, whereas the virtual folder of an
                    // unsent submission uses the barcode's id.
                    document.setReferenceID(StrUtils.getString("#_", barcode.getItemID()));
                    barcode.setMetainfosList(MetaInfoTable.getInstance().getMetaInfosForBarcodeOrPhotoGroup(
                            submission.getId(),
                            barcode.getItemID()));
                    document.setBarcode(barcode);
                    document.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessagesForBarcode(
                            submission.getCorrelationID(),
                            barcode.getItemID()));
                    if (document.hasUnreadMessages()) {
                        document.setHasMessages(true);
                    } else {
                        document.setHasMessages(MessageTable.getInstance().existsMessagesForBarcode(
                                submission.getCorrelationID(),
                                barcode.getItemID()));
                    }
                } else if (item instanceof PhotoGroup) {
                    PhotoGroup photoGroup = (PhotoGroup) item;
                    // The plural form is chosen by page count, and the format arguments are the
                    // index and the page count. For example, index 4 with 2 photos selects the
                    // form for 2, with arguments 4 and 2.
                    document.setName(AppContext.getContext().getResources().getQuantityString(
                            R.plurals.beleg_with_pages,
                            photoGroup.getPhotos().size(), index, photoGroup.getPhotos().size()));

                    document.setReferenceID(StrUtils.getString("##_", photoGroup.getId()));
                    List<MessageUtils.MessageContextPair> messageContextPairList = new ArrayList<MessageUtils.MessageContextPair>();
                    messageContextPairList.add(new MessageUtils.MessageContextPair(1, photoGroup
                            .getItemID()));

                    for (Photo photo : photoGroup.getPhotos()) {
                        if (photo != null) {
                            PhotoUtils.readThumbnailFromFile(photo);
                            document.getPhotos().add(photo);
                            // Each page's part ID is added under tag 4, so messages about any
                            // single page count toward this document.
                            messageContextPairList.add(new MessageUtils.MessageContextPair(4, photo.getPartID()));
                        }
                    }
                    document.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessages(
                            submission.getCorrelationID(),
                            messageContextPairList));
                    if (document.hasUnreadMessages()) {
                        document.setHasMessages(true);
                    } else {
                        document.setHasMessages(MessageTable.getInstance().existsMessages(
                                submission.getCorrelationID(),
                                messageContextPairList));
                    }
                    document.setMetainfosList(MetaInfoTable.getInstance().getMetaInfosForBarcodeOrPhotoGroup(
                            submission.getId(),
                            photoGroup.getItemID()));

                }
                folder.getSupportingDocuments().add(document);
                // The index advances once per document, for barcodes and photo groups alike.
                index++;
            }
            submission.getFolders().add(folder);
        }

        // Runs only when no restructured document already holds the note. The note then goes into
        // its own non-restructured folder, with no name set.
        if (!hasKeyValuePairNote) {
            Note note = KeyValueGroupTable.getInstance().getNoteForSubmission(submission.getId());
            if (note != null) {
                BoFolder folder = new BoFolder();
                folder.isRestructured = false;

                BoSupportingDocument supportingDoc = new BoSupportingDocument();
                supportingDoc.setReferenceID(StrUtils.getString("###_", note.getKvGroupID()));
                supportingDoc.isOrphan = true;
                supportingDoc.setNote(note);
                supportingDoc.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessagesForNote(
                        submission.getCorrelationID(),
                        note.getItemID()));
                if (supportingDoc.hasUnreadMessages()) {
                    supportingDoc.setHasMessages(true);
                } else {
                    supportingDoc.setHasMessages(MessageTable.getInstance().existsMessagesForNote(
                            submission.getCorrelationID(),
                            note.getItemID()));
                }
                folder.getSupportingDocuments().add(supportingDoc);
                submission.getFolders().add(folder);
            }
        }
    }

    /**
     * For each non-null document in every folder, first checks for unread messages with context
     * pairs built from the document. The has-messages query runs only when there are none unread.
     */
    private void updateUnreadMessagesStateForSubmissionSupportingDocuments(Submission submission) {
        if (submission == null || submission.getFolders() == null || submission.getFolders().size() == 0) {
            return;
        }

        for (BoFolder folder : submission.getFolders()) {
            if (folder.getSupportingDocuments() == null) {
                continue;
            }

            for (BoSupportingDocument supportingDocument : folder.getSupportingDocuments()) {
                if (supportingDocument == null) {
                    continue;
                }

                List<MessageUtils.MessageContextPair> messageContextPairList = MessageUtils
                        .getMessageContextPairsForSupportingDocument(supportingDocument);
                supportingDocument.setHasUnreadMessages(MessageTable.getInstance().existsUnreadMessages(
                        submission.getCorrelationID(),
                        messageContextPairList));
                if (supportingDocument.hasUnreadMessages()) {
                    supportingDocument.setHasMessages(true);
                } else {
                    supportingDocument.setHasMessages(MessageTable.getInstance().existsMessages(
                            submission.getCorrelationID(),
                            messageContextPairList));
                }
            }
        }
    }
}
