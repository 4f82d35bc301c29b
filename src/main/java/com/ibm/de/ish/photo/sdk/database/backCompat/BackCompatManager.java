/*
 * Migrates rows from the older database into the current tables, copying them one by one and
 * deleting each old row once its copy is stored. startBackCompatRecovery runs a fixed sequence:
 * bills first, then folders only if every bill succeeded, then messages, then meta infos. The
 * later steps find their submissions by correlation ID, so they rely on the submissions that the
 * bill step creates. Each top-level row is copied inside a transaction on both databases at once.
 * Any failure clears a shared success flag, and the run then ends with an exception so the import
 * is retried on a later start.
 */
package com.ibm.de.ish.photo.sdk.database.backCompat;

import android.database.Cursor;
import android.util.Log;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.database.AttachmentTable;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.FolderTable;
import com.ibm.de.ish.photo.sdk.database.ItemTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueTable;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.MetaInfoTable;
import com.ibm.de.ish.photo.sdk.database.PageTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SupportingDocumentTable;
import com.ibm.de.ish.photo.sdk.database.UserTable;
import com.ibm.de.ish.photo.sdk.database.base.Database;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoItem;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoPage;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Manages database restructuring in case of an upgrade.
 */
public class BackCompatManager extends DatabaseControllerBackCompat {

    /**
     * Log tag passed to LoggingUtil and Log for every message written here.
     */
    private final static String TAG = "com.ibm.de.ish.photo.sdk.database.backCompat.BackCompatManager";

    /**
     * Lazily created single instance, so the decrypt parameters and the success flag below are
     * shared by every caller in the process.
     */
    private static BackCompatManager instance;

    private BackCompatManager() {
    }

    /**
     * Synchronized so two threads calling at the same time cannot each create their own instance.
     */
    public static synchronized BackCompatManager getInstance() {

        if (instance == null)
            instance = new BackCompatManager();
        return instance;
    }

    /**
     * Filled by startBackCompatRecovery before any step runs; every decryptForBackCompat call
     * below depends on it, so the process methods must not run before that assignment.
     */
    private ParametersForDecrypt parametersForDecrypt = null;

    // is needed to determine at the end of the backcompat import if it was successful or not. If not, the import
    // will be started again on the next start
    private boolean isBackCompatImportSuccessfully = true;

    /**
     * Opens the old database and then requests the writable handle of the new one. The method
     * itself reads no preference and returns nothing.
     */
    public void checkBackCompatImportIsRequired()
    {
        open();

        Database.getInstance().getWritableDatabase();
    }

    /**
     * Checks if an upgrade was done and starts the restructuring.
     */
    public void startBackCompatRecovery() throws Exception {
        // Logs the entry into the recovery run.
        LoggingUtil.debug(TAG, ".startBackCompatRecovery()");

        // The V1-to-V2 step runs before the import-required check, so it happens even when no
        // import is pending.
        if (SharedPreferencesManager.getInstance().getMustUpgradeFromV1ToV2()) {
            UserTable.getInstance().encryptSensitiveData();
            // Cleared only after encryptSensitiveData returns. If that call throws, the flag stays
            // set and the step is tried again on the next call.
            SharedPreferencesManager.getInstance().setMustUpgradeFromV1ToV2(false);
            LoggingUtil.debug(TAG, ".startBackCompatRecovery() from V1 TO V2 SUCCESSFUL!!");
        }

        // Returning here skips open(), so the old database is touched only when an import is
        // pending.
        if (!SharedPreferencesManager.getInstance().getIsBackCompatImportRequired()) {
            LoggingUtil.debug(TAG, ".startBackCompatRecovery() import not required");

            return;
        }

        // Opens the old database, which backCompatDatabase is read from in every process method
        // below.
        open();

        try {

            // Must come before the first decrypt call; the later steps all reuse these parameters.
            parametersForDecrypt = getParametersForDecrypt();

            // first order: bills
            boolean doFolderRestructuring = processBillsTable();


            // Folders are linked to submissions that the bill step creates, so they are migrated
            // only when every bill was imported in this run.
            if (doFolderRestructuring) {

                // then order: folder-tables
                processRestructuredFolders();
            }

            // then order: messages
            processMessages2Table();

            // then order meta info
            processMetaInfos();

            // Throwing here keeps the import-required preference set, so the next start repeats
            // the import. Rows already copied were deleted from the old tables, so a rerun sees
            // only the leftovers.
            if (!isBackCompatImportSuccessfully)
                throw PhotoSdkException.backCompatCompletionError();

            // set this value now to false since we processed everything
            SharedPreferencesManager.getInstance().setIsBackCompatImportRequired(false);
        } catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown, so the caller still
            // sees the failure.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Restructures the old bills table. Returns false if one of the bills could not be imported.
     */
    private boolean processBillsTable() throws NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {

        // Selection string for the bills query, built by StrUtils.getString.
        String where = StrUtils.getString("");
        // Each bill row is handled separately so that one bad row cannot undo the others.
        Cursor cursor = backCompatDatabase.query("bills", null, where, null, null, null, null);

        // A null cursor or an empty bills table skips the loop and falls through to return true.
        if (cursor != null && cursor.moveToFirst()) {
            boolean allBillsProcessed = true;

            // Per bill, a transaction is opened on both databases. Nothing is committed until both
            // are marked successful; the finally block then ends both.
            do {
                try {
                    backCompatDatabase.beginTransaction();
                    Database.getInstance().getWritableDatabase().beginTransaction();

                    boolean isLastUnsentBill;
                    // The batch ID doubles as the submission correlation ID; the value "TEMP"
                    // marks the last bill that was not yet sent.
                    String correlationId = cursor.getString(cursor.getColumnIndexOrThrow("billBatchId"));
                    byte[] encryptedFolderKey = cursor.getBlob(cursor.getColumnIndexOrThrow("encryptedKey"));
                    byte[] folderKey = null;

                    // The folder key is decrypted only when a non-empty blob is stored; otherwise
                    // the submission is given a null key.
                    if (encryptedFolderKey != null && encryptedFolderKey.length > 0)
                        folderKey = Security.decryptForBackCompatAsByte(parametersForDecrypt.getAppKey(), encryptedFolderKey, parametersForDecrypt.getIvLocal(), parametersForDecrypt.getSalt());

                    long sentTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("billSentTs"));
                    // getColumnIndex is used for _id, while the bill columns use
                    // getColumnIndexOrThrow, which fails fast when a column is absent.
                    int oldBillRowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String itemId = cursor.getString(cursor.getColumnIndexOrThrow("billItemId"));
                    boolean eaBarcodeTaken = cursor.getInt(cursor.getColumnIndexOrThrow("billEaBarcodeTaken")) == 1;
                    boolean epBarcodeTaken = cursor.getInt(cursor.getColumnIndexOrThrow("billEpBarcodeTaken")) == 1;
                    boolean photoTaken = cursor.getInt(cursor.getColumnIndexOrThrow("billPhotoTaken")) == 1;
                    // Any barcode or photo flag makes the submission an Invoice. For example,
                    // ea=0, ep=0, photo=1 gives Invoice, and all three at 0 gives KeyValuePair.
                    SubmissionType type;
                    if (eaBarcodeTaken || epBarcodeTaken || photoTaken)
                        type = SubmissionType.Invoice;
                    else
                        type = SubmissionType.KeyValuePair;
                    // Bills sharing a batch ID reuse one submission. Only the first such bill's
                    // timestamp, type and key end up on it.
                    Submission submission = getNewOrExistentSubmission(correlationId, sentTimestamp, type, folderKey);

                    // A null result means an empty correlation ID. The continue still runs the
                    // finally block, so both transactions end without being committed, the bill
                    // row stays in the old table, and the return value is left unchanged.
                    if (submission == null) {
                        Log.e(TAG, ".processBillsTable() submission was null");
                        continue;
                    }
                    if (eaBarcodeTaken || epBarcodeTaken) {
                        String barcodeEaValue = cursor.getString(cursor.getColumnIndexOrThrow("billBarcodeEaValue"));
                        // Both barcode values are stored encrypted in the old table and are
                        // decrypted with the shared parameters before being copied.
                        barcodeEaValue = Security.decryptForBackCompatAsString(barcodeEaValue, parametersForDecrypt);
                        String barcodeEpValue = cursor.getString(cursor.getColumnIndexOrThrow("billBarcodeEpValue"));
                        barcodeEpValue = Security.decryptForBackCompatAsString(barcodeEpValue, parametersForDecrypt);
                        // A TEMP bill's barcode is stored as NotSent; barcodes from any other
                        // batch are stored as Sent.
                        isLastUnsentBill = cursor.getString(cursor.getColumnIndexOrThrow("billBatchId")).equals("TEMP");
                        createNewBarcodeForSubmission(submission, oldBillRowId, itemId, barcodeEaValue, barcodeEpValue, !isLastUnsentBill);
                    }
                    if (photoTaken)
                        createNewPhotoGroupForSubmission(submission, itemId, oldBillRowId);

                    // delete old table, if entry was already inserted
                    if (submission.getId() > 0)
                        deleteRowById(backCompatDatabase, oldBillRowId, "bills");

                    // Both transactions are marked successful only after every insert and the
                    // delete have returned without throwing; the finally block then commits them.
                    backCompatDatabase.setTransactionSuccessful();
                    Database.getInstance().getWritableDatabase().setTransactionSuccessful();

                } catch (Exception e) {
                    // Marks the whole run as failed and makes this method return false, which
                    // skips the folder step.
                    isBackCompatImportSuccessfully = false;
                    e.printStackTrace();
                    allBillsProcessed = false;
                } finally {
                    // Ending without setTransactionSuccessful rolls back the old- and new-database
                    // changes, including the row delete, for this bill.
                    if (backCompatDatabase.inTransaction())
                        backCompatDatabase.endTransaction();
                    if (Database.getInstance().getWritableDatabase().inTransaction())
                        Database.getInstance().getWritableDatabase().endTransaction();
                }
            } while (cursor.moveToNext());
            // The cursor is closed only after the loop; every per-row exception is caught inside
            // it.
            cursor.close();

            // False when at least one bill threw.
            return allBillsProcessed;
        }
        if (cursor != null)
            cursor.close();
        // Reached when there was nothing to iterate, which counts as success.
        return true;
    }

    /**
     * Returns null only for a null or empty correlation ID. For "TEMP" it returns the last unsent
     * submission, or a new NotSent Invoice with no correlation ID; that path ignores
     * sentTimestamp, type and folderKey. Any other ID returns the stored submission with that ID,
     * or a new Sent one built from the arguments.
     */
    private Submission getNewOrExistentSubmission(String correlationId, long sentTimestamp, SubmissionType type, byte[] folderKey) {
        Submission submission = null;
        if (!StrUtils.isNullOrEmpty(correlationId)) {
            if (!correlationId.equals("TEMP")) {
                submission = SubmissionTable.getInstance().getSubmissionByCorrelationID(correlationId);
                if (submission == null) {
                    submission = new Submission();
                    submission.setCorrelationID(correlationId);
                    submission.setCreationTime(System.currentTimeMillis());
                    submission.setSentTime(sentTimestamp);
                    submission.setStatus(SentStatus.Sent);
                    submission.setType(type);
                    submission.setEncryptedKey(folderKey);
                    // The ID comes from the insert result. A failed insert leaves a non-positive
                    // ID, and processBillsTable then keeps the old bill row.
                    submission.setId(SubmissionTable.getInstance().insertSubmission(submission));
                }
            } else {
                submission = SubmissionTable.getInstance().getLastUnsentSubmission();
                if (submission == null) {
                    submission = new Submission();
                    submission.setCorrelationID(null);
                    submission.setCreationTime(System.currentTimeMillis());
                    submission.setStatus(SentStatus.NotSent);
                    submission.setType(SubmissionType.Invoice);
                    submission.setId(SubmissionTable.getInstance().insertSubmission(submission));
                }
            }

        }
        return submission;
    }

    /**
     * Builds one barcode row for the submission. The scan time is the migration time, not the
     * original scan time.
     */
    private void createNewBarcodeForSubmission(Submission submission, int oldBillRowId, String itemId, String eaCode, String epCode, boolean isSent) {
        Barcode barcode = new Barcode();
        barcode.setSubmissionID(submission.getId());
        barcode.setItemID(itemId);
        barcode.setScannedTime(System.currentTimeMillis());
        barcode.setEaCode(eaCode);
        barcode.setEpCode(epCode);
        // The creation index is taken from SharedPreferencesManager.getNextIndex().
        barcode.setCreationIndex(SharedPreferencesManager.getInstance().getNextIndex());
        SentStatus sentStatus = isSent ? SentStatus.Sent : SentStatus.NotSent;
        barcode.setSentStatus(sentStatus);

        // The insert result is not checked here, so the bill row's deletion depends only on the
        // submission ID.
        BarcodeTable.getInstance().insertBarcode(barcode);
    }

    /**
     * Creates the photo group first, because each migrated page needs the group's new ID.
     */
    private void createNewPhotoGroupForSubmission(Submission submission, String itemId, int oldBillRowId) {
        PhotoGroup oldBillPhotoGroup = new PhotoGroup();
        oldBillPhotoGroup.setItemID(itemId);
        oldBillPhotoGroup.setSubmissionID(submission.getId());
        oldBillPhotoGroup.setCreationIndex(SharedPreferencesManager.getInstance().getNextIndex());
        oldBillPhotoGroup.setCreationTime(System.currentTimeMillis());
        oldBillPhotoGroup.setId(PhotoGroupTable.getInstance().insertPhotoGroup(oldBillPhotoGroup));

        // The group ID is not checked before the pages are copied into it.
        processOldPagesTableIntoPhotos(oldBillPhotoGroup, oldBillRowId);
    }

    /**
     * Copies every old page whose parentBillID equals the bill's old row ID into a photo of the
     * group. Exceptions propagate to processBillsTable, which rolls back the whole bill.
     */
    private void processOldPagesTableIntoPhotos(PhotoGroup oldBillPhotoGroup, int oldBillRowId){
        String where = StrUtils.getString("parentBillID", "=", oldBillRowId);
        Cursor cursor = backCompatDatabase.query("pages", null, where, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            try {
            do {
                Photo photo = new Photo();
                int oldPageDbId = cursor.getInt(cursor.getColumnIndex("_id"));

                photo.setPhotoGroupID(oldBillPhotoGroup.getId());
                // The old page's itemID becomes the photo's part ID, while the photo's item ID
                // comes from the group, that is, from the bill.
                photo.setPartID(cursor.getString(cursor.getColumnIndexOrThrow("itemID")));
                photo.setItemID(oldBillPhotoGroup.getItemID());
                // The original sentDate is kept as the creation time.
                photo.setCreationTime(cursor.getLong(cursor.getColumnIndexOrThrow("sentDate")));
                photo.setContentPath(cursor.getString(cursor.getColumnIndexOrThrow("photoPath")));

                boolean isPageSent = cursor.getInt(cursor.getColumnIndexOrThrow("pageSentToServer")) == 1 ? true : false;
                SentStatus sentStatus = isPageSent ? SentStatus.Sent : SentStatus.NotSent;
                photo.setSentStatus(sentStatus);

                long insertedPageId = PhotoTable.getInstance().insertPhoto(photo);
                // Only pages whose copy was inserted are deleted, so a failed insert leaves that
                // page in the old table.
                if (insertedPageId > 0)
                    deleteRowById(backCompatDatabase, oldPageDbId, "pages");

            } while (cursor.moveToNext());
            } finally {
                // The finally block closes the cursor even when an insert throws out of the loop.
                cursor.close();
            }
        }
    }

    /**
     * Restructures the old folder table.
     */
    private void processRestructuredFolders() {

        // Reads every remaining row of the old folder table.
        Cursor cursor = fetchAll(backCompatDatabase, "folder");

        if (cursor != null && cursor.moveToFirst()) {

            do {

                // Decryption and lookups run before the transactions begin. The inTransaction
                // checks in the finally block therefore keep a row that failed early, or one that
                // was skipped, from ending a transaction that was never begun.
                try {

                    int oldFolderRowId = cursor.getInt(cursor.getColumnIndex("_id"));

                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    name = Security.decryptForBackCompatAsString(name, parametersForDecrypt);

                    String correlationId = cursor.getString(cursor.getColumnIndex("batchCorrelationID"));

                    // A folder whose batch has no migrated submission is skipped and stays in the
                    // old table for a later run.
                    Submission submission = SubmissionTable.getInstance().getSubmissionByCorrelationID(correlationId);

                    if (submission == null)
                        continue;

                    String originalId = cursor.getString(cursor.getColumnIndex("ID"));
                    String sequenceNo = cursor.getString(cursor.getColumnIndex("sequenceNo"));

                    BoFolder folder = new BoFolder();
                    folder.setName(name);
                    folder.setSubmissionID(submission.getId());
                    folder.setServerID(originalId);
                    // The stored sequence number is text and is parsed with
                    // NumberUtils.getIntFromString.
                    folder.setSequenceNo(NumberUtils.getIntFromString(sequenceNo));

                    backCompatDatabase.beginTransaction();
                    Database.getInstance().getWritableDatabase().beginTransaction();

                    // A failed insert leaves both transactions unmarked, so they end without
                    // committing and the folder row stays.
                    folder.setId(FolderTable.getInstance().insertFolder(folder));

                    if (folder.getId() > 0) {
                        // Supporting documents, their items and their pages are copied inside this
                        // folder's transactions. An exception from any of them rolls back the
                        // whole folder.
                        processSupportingDocuments(folder, oldFolderRowId);

                        // Now delete the old folder entry
                        deleteRowById(backCompatDatabase, oldFolderRowId, "folder");

                        backCompatDatabase.setTransactionSuccessful();
                        Database.getInstance().getWritableDatabase().setTransactionSuccessful();
                    }

                } catch (Exception e) {
                    isBackCompatImportSuccessfully = false;
                    e.printStackTrace();
                } finally {
                    if (backCompatDatabase.inTransaction())
                        backCompatDatabase.endTransaction();

                    if (Database.getInstance().getWritableDatabase().inTransaction())
                        Database.getInstance().getWritableDatabase().endTransaction();
                }

            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Restructures the supporting documents of a folder. Gets called from processRestructuredFolders.
     */
    private void processSupportingDocuments(BoFolder folder, int oldFolderRowId) throws NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {

        String where = StrUtils.getString("parentFolderId", "=", oldFolderRowId);
        Cursor cursor = backCompatDatabase.query("supportingDocument", null, where, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            try {
            do {
                int oldSuppDocRowId = cursor.getInt(cursor.getColumnIndex("_id"));

                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Document names are stored encrypted in the old table, like folder names.
                name = Security.decryptForBackCompatAsString(name, parametersForDecrypt);

                String sequenceNo = cursor.getString(cursor.getColumnIndex("sequenceNo"));
                String originalId = cursor.getString(cursor.getColumnIndex("ID"));

                BoSupportingDocument document = new BoSupportingDocument();
                document.setName(name);
                document.setSequenceNo(NumberUtils.getIntFromString(sequenceNo));
                document.setFolderID(folder.getId());
                document.setServerID(originalId);

                document.setId(SupportingDocumentTable.getInstance().insertSupportingDocument(document));

                // Items and pages are migrated only for a document whose insert returned a
                // positive ID. Its old row is deleted after both have been copied.
                if (document.getId() > 0) {
                    // The folder's submission ID is passed on, since the item and page inserts
                    // also take it.
                    processRestructuredItems(document, oldSuppDocRowId, folder.getSubmissionID());
                    processRestructuredPages(document, oldSuppDocRowId, folder.getSubmissionID());

                    deleteRowById(backCompatDatabase, oldSuppDocRowId, "supportingDocument");
                }

            } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Restructures the items of a supporting document. Gets called from processSupportingDocuments.
     */
    private void processRestructuredItems(BoSupportingDocument document, int oldSuppDocRowId, int submissionId) {
        String where = StrUtils.getString("parentSupportingDocumentId", "=", oldSuppDocRowId);
        Cursor cursor = backCompatDatabase.query("item", null, where, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            try {
            do {
                int oldItemRowId = cursor.getInt(cursor.getColumnIndex("_id"));

                String itemId = cursor.getString(cursor.getColumnIndex("itemID"));
                String sequenceNo = cursor.getString(cursor.getColumnIndex("sequenceNo"));

                BoItem item = new BoItem();
                item.setSupportingDocumentID(document.getId());
                item.setItemID(itemId);
                item.setSequenceNo(NumberUtils.getIntFromString(sequenceNo));

                long newItemRowId = ItemTable.getInstance().insertRestructuredItem(item, submissionId);
                if (newItemRowId > 0) {
                    deleteRowById(backCompatDatabase, oldItemRowId, "item");
                }

            } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Restructures the pages of a supporting document. Gets called from processSupportingDocuments.
     */
    private void processRestructuredPages(BoSupportingDocument document, int oldSuppDocRowId, int submissionId) {

        String where = StrUtils.getString("parentSupportingDocumentId", "=", oldSuppDocRowId);
        Cursor cursor = backCompatDatabase.query("page_response", null, where, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            try {
            do {
                int oldPageRowId = cursor.getInt(cursor.getColumnIndex("_id"));

                String sequenceNo = cursor.getString(cursor.getColumnIndex("sequenceNo"));
                String partId = cursor.getString(cursor.getColumnIndex("partID"));
                String serverId = cursor.getString(cursor.getColumnIndex("ID"));

                BoPage page = new BoPage();
                page.setSequenceNo(NumberUtils.getIntFromString(sequenceNo));
                page.setPartID(partId);
                page.setServerID(serverId);
                page.setSupportingDocumentID(document.getId());

                long newPageRowId = PageTable.getInstance().insertRestructuredPage(page, submissionId);
                if (newPageRowId > 0) {
                    deleteRowById(backCompatDatabase, oldPageRowId, "page_response");
                }

            } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Restructures the old metainfo table.
     */
    private void processMetaInfos() {

        // Runs last, after the bill step has created the submissions that meta infos attach to.
        Cursor cursor = fetchAll(backCompatDatabase, "metainfo");

        if (cursor != null && cursor.moveToFirst()) {
            do {

                try {
                    int oldMetaInfoRowId = cursor.getInt(cursor.getColumnIndex("_id"));

                    String correlationId = cursor.getString(cursor.getColumnIndex("batchCorrelationID"));

                    Submission submission = SubmissionTable.getInstance().getSubmissionByCorrelationID(correlationId);

                    // Skipped rows stay in the metainfo table. The continue happens before any
                    // transaction begins.
                    if (submission == null)
                        continue;

                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    // The description is decrypted first and then URL-decoded as UTF-8. If
                    // decoding is rejected, the decrypted text is kept as it is.
                    description = Security.decryptForBackCompatAsString(description, parametersForDecrypt);
                    try {
                        description = URLDecoder.decode(description, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The key is copied as stored, while the value is decrypted.
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    value = Security.decryptForBackCompatAsString(value, parametersForDecrypt);

                    int importance = cursor.getInt(cursor.getColumnIndex("importance"));
                    int referenceType = cursor.getInt(cursor.getColumnIndex("referenceType"));
                    int sequenceNo = cursor.getInt(cursor.getColumnIndex("sequenceNo"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    boolean hidden = cursor.getInt(cursor.getColumnIndex("hidden")) == 1 ? true : false;
                    String reference = cursor.getString(cursor.getColumnIndex("reference"));

                    backCompatDatabase.beginTransaction();
                    Database.getInstance().getWritableDatabase().beginTransaction();

                    // The submission type decides the target. An invoice keeps every field as a
                    // meta info, a key-value-pair submission keeps only description and value, and
                    // any other type inserts nothing and leaves the old row in place.
                    if (submission.isInvoice()) {
                        // depending on the type of submission the metainfos where either inserted for an invoice or a key value pair

                        BoMetaInfo metaInfo = new BoMetaInfo();
                        metaInfo.setDescription(description);
                        metaInfo.setKey(key);
                        metaInfo.setValue(value);
                        metaInfo.setImportance(importance);
                        metaInfo.setReferenceType(referenceType);
                        metaInfo.setSequenceNo(sequenceNo);
                        metaInfo.setType(type);
                        metaInfo.setHidden(hidden);
                        metaInfo.setReference(reference);

                        metaInfo.setSubmissionID(submission.getId());
                        long metaId = MetaInfoTable.getInstance().insertMetaInfo(metaInfo);

                        if (metaId > 0) {
                            deleteRowById(backCompatDatabase, oldMetaInfoRowId, "metainfo");
                        }
                    } else if (submission.isKeyValuePair()) {
                        // One key-value group per submission. The first meta info for, say,
                        // submission 5 creates the group with its reference as item ID, and later
                        // ones find it again through this lookup.
                        KeyValueGroup keyValueGroup = KeyValueGroupTable.getInstance().getKeyValueGroupFromSubmission(submission.getId());
                        if (keyValueGroup == null) {
                            keyValueGroup = new KeyValueGroup();
                            keyValueGroup.setItemID(reference);
                            keyValueGroup.setSubmissionID(submission.getId());
                            keyValueGroup.setId(KeyValueGroupTable.getInstance().insertKeyValueGroup(keyValueGroup));
                        }

                        if (keyValueGroup.getId() > 0) {
                            // A hidden row is neither inserted nor deleted, so it stays in
                            // metainfo. Any new group is still committed.
                            if (!hidden) {  // hidden meta infos are not imported as key value pairs
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKeyValueGroupID(keyValueGroup.getId());
                                keyValue.setKey(description);
                                keyValue.setValue(value);
                                if (KeyValueTable.getInstance().insertKeyValue(keyValue) > 0)
                                    deleteRowById(backCompatDatabase, oldMetaInfoRowId, "metainfo");
                            }
                        }
                    }
                    // Reached even when nothing was inserted; the transactions then commit only
                    // what did succeed.
                    backCompatDatabase.setTransactionSuccessful();
                    Database.getInstance().getWritableDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    isBackCompatImportSuccessfully = false;
                    e.printStackTrace();
                } finally {
                    if (backCompatDatabase.inTransaction())
                        backCompatDatabase.endTransaction();
                    if (Database.getInstance().getWritableDatabase().inTransaction())
                        Database.getInstance().getWritableDatabase().endTransaction();
                }

            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Restructures the old messages table.
     */
    private void processMessages2Table() {

        // Messages are copied with their attachments, one message per transaction pair.
        Cursor cursor = fetchAll(backCompatDatabase, "messages2");

        if (cursor != null && cursor.moveToFirst()) {

            do {

                try {
                    int oldMsgDbId = cursor.getInt(cursor.getColumnIndex("_id"));

                    BoMessage2 message = new BoMessage2();
                    message.setMessageID(cursor.getInt(cursor.getColumnIndex("ID")));
                    message.setSentTS(cursor.getString(cursor.getColumnIndex("sentTS")));
                    // The sent timestamp is kept both as the stored text and as a long parsed from
                    // it.
                    message.setSentTimestamp(NumberUtils.getLongFromString(cursor.getString(cursor.getColumnIndex("sentTS"))));
                    message.setSubject(Security.decryptForBackCompatAsString(cursor.getString(cursor.getColumnIndex("subject")), parametersForDecrypt));
                    message.setContextIdentifier(cursor.getString(cursor.getColumnIndex("contextIdentifier")));

                    int contextIdType = cursor.getInt(cursor.getColumnIndex("contextIdentifierType"));

                    // context identifier type 8 is mapped to 0
                    if (contextIdType == 8)
                        contextIdType = 0;
                    message.setContextIdentifierType(contextIdType);

                    // Any non-zero value counts as true, for both highImportance and read.
                    message.setHighImportance(cursor.getInt(cursor.getColumnIndex("highImportance")) == 0 ? false : true);
                    message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    message.setIsRead(cursor.getInt(cursor.getColumnIndex("read")) == 0 ? false : true);

                    message.setShortMsg(Security.decryptForBackCompatAsString(cursor.getString(cursor.getColumnIndex("shortMsg")), parametersForDecrypt));
                    message.setDetailedMsg(Security.decryptForBackCompatAsString(cursor.getString(cursor.getColumnIndex("detailMsg")), parametersForDecrypt));

                    message.setAddressType(cursor.getInt(cursor.getColumnIndex("addressType")));
                    message.setAddress(cursor.getString(cursor.getColumnIndex("address")));

                    backCompatDatabase.beginTransaction();
                    Database.getInstance().getWritableDatabase().beginTransaction();

                    // A failed insert skips the attachments and the delete, but the transactions
                    // below still commit, so the message row stays for a later run.
                    message.setId(MessageTable.getInstance().insertMessage(message));

                    if (message.getId() > 0) {

                        // Attachments are looked up by the old message ID, so getMessageID must
                        // still hold the server value here.
                        processAttachmentsForMessage(message);

                        // The message row is deleted after its attachments were copied. An
                        // attachment that throws rolls back the whole message.
                        deleteRowById(backCompatDatabase, oldMsgDbId, "messages2");
                    }

                    backCompatDatabase.setTransactionSuccessful();
                    Database.getInstance().getWritableDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    isBackCompatImportSuccessfully = false;
                    e.printStackTrace();
                } finally {

                    if (backCompatDatabase.inTransaction())
                        backCompatDatabase.endTransaction();

                    if (Database.getInstance().getWritableDatabase().inTransaction())
                        Database.getInstance().getWritableDatabase().endTransaction();
                }

            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Restructures the attachments of a message. Gets called from processMessages2Table.
     */
    private void processAttachmentsForMessage(BoMessage2 message) {
        String where = StrUtils.getString("address", "='", message.getMessageID(), "'"); // attachments reference the old message ID as address
        Cursor cursor = backCompatDatabase.query("attachment", null, where, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                try {
                    int oldAttachmentDbId = cursor.getInt(cursor.getColumnIndex("_id"));

                    BoAttachment attachment = new BoAttachment();
                    attachment.setMessageID(message.getId());
                    attachment.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    attachment.setContentType(cursor.getString(cursor.getColumnIndex("contentType")));
                    attachment.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
                    // The path is the app files directory plus the message ID, content ID and file
                    // name joined by underscores. For message 42, content ID c1 and file a.pdf, it
                    // ends in /42_c1_a.pdf.
                    attachment.setContentPath(StrUtils.getString(AppContext.getContext().getFilesDir(), "/" + message.getMessageID() + "_" + attachment.getContentId() + "_" + attachment.getFileName()));

                    attachment.setId(AttachmentTable.getInstance().insertAttachment(attachment));

                    if (attachment.getId() > 0) {
                        deleteRowById(backCompatDatabase, oldAttachmentDbId, "attachment");
                    }
                } catch (Exception e) {
                    // The cursor is closed here because the rethrow leaves the loop. The wrapped
                    // exception reaches processMessages2Table, which rolls back the message and
                    // every attachment already copied for it.
                    isBackCompatImportSuccessfully = false;
                    e.printStackTrace();
                    cursor.close();
                    throw new RuntimeException(e);
                }

            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Every query here names its table directly, so no single table name is supplied to the base
     * class.
     */
    @Override
    protected String getTableName() {
        return null;
    }
}
