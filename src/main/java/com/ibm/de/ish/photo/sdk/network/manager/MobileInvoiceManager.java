package com.ibm.de.ish.photo.sdk.network.manager;

import com.google.gson.Gson;
import com.ibm.de.ish.photo.sdk.database.BarcodeTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.KeyValueTable;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.RequestHandler;
import com.ibm.de.ish.photo.sdk.network.bo.BoDataChangeMobileInvoiceResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoMobileInvoiceResponse;
import com.ibm.de.ish.photo.sdk.network.bo.BoPhotoIds;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.NrUtils;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import java.util.List;

/**
 * Builds and sends mobile invoice requests, then writes the server-assigned IDs back to the
 * database and to the in-memory models.
 */
public class MobileInvoiceManager {

    private static final String TAG = MobileInvoiceManager.class.getName();

    private static MobileInvoiceManager instance;

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized MobileInvoiceManager getInstance() {
        if (instance == null) {
            instance = new MobileInvoiceManager();
        }
        return instance;
    }

    /**
     * The same AES key goes to the server in encrypted form and is stored with the submission, so
     * later photo uploads for this submission can encrypt with it.
     */
    public Submission requestSendSubmission(boolean rescan, Submission submission) throws Exception {
        // generate a random AES key
        byte[] encryptedKey = Security.generateAESKey();

        // encrypt the AES Key
        String encryptedKeyForServer = Security.getEncryptedKeyForServer(encryptedKey);

        // send the request for mobile invoice
        String response = RequestHandler.sendInvoice(NetworkUtils.getInstance().getBodyParamsForMobileInvoiceCall(encryptedKeyForServer, encryptedKey, submission, rescan));

        // parse the response as BoMobileInvoiceResponse
        BoMobileInvoiceResponse bo = new BoMobileInvoiceResponse();
        bo.parseJsonResponse(response);

        // A nonzero return code aborts before anything is written, so the submission keeps no
        // correlation ID or key from a failed call.
        if (bo.getReturnCode() != 0) {
            // error while sending the request
            throw PhotoSdkException.serverError(bo.getReturnMessage(), bo.getReturnCode());
        }

        // successful, update Database

        // update the submission with correlation and encryption key
        processMobileInvoiceResponse(submission, bo, encryptedKey);

        // add dummy message for the correlation id
        MessageTable.getInstance().insertDummyMessageForSubmission(submission.getId(), bo.getCorrelationID(), System.currentTimeMillis());
        // The same instance is returned, now carrying the correlation ID, the key and the server
        // item IDs.
        return submission;
    }

    /**
     * The server returns barcode IDs and photo ID groups in document order, and each list is read
     * with its own index. Fewer returned IDs than documents throws IndexOutOfBoundsException part
     * way through the updates.
     */
    private void processMobileInvoiceResponse(Submission submission, BoMobileInvoiceResponse bo, byte[] encryptedKey) {
        // save the correlationID and encryptedKey of the submission
        // to check for the status
        SubmissionTable.getInstance().updateSubmissionAfterMobileInvoiceRequest(submission.getId(), bo.getCorrelationID(), encryptedKey);
        submission.setCorrelationID(bo.getCorrelationID());
        submission.setEncryptedKey(encryptedKey);

        // loop on the barcodes and update the Barcodes with its ItemIds
        int barcodesIdsIterator = 0; // barcodes and photos each has its own
        // iterator
        int photosIdsIterator = 0;
        // Only the first folder is mapped, matching the request body built from folder 0.
        for (BoSupportingDocument document : submission.getFolders().get(0).getSupportingDocuments()) {
            if (document.getBarcode() != null) {
                // Barcode IDs are consumed in order: documents [barcode, photos, barcode] use
                // barcode IDs 0 and 1 and photo group 0.
                BarcodeTable.getInstance().updateBarcodeItemID(document.getBarcode().getId(), bo.getBarcodesIds().get(barcodesIdsIterator));
                document.getBarcode().setItemID(bo.getBarcodesIds().get(barcodesIdsIterator));
                barcodesIdsIterator++;
            } else if (document.getPhotos() != null && document.getPhotos().size() > 0) {
                BoPhotoIds photoIds = bo.getPhotosIds().get(photosIdsIterator);
                int photoPartsIterator = 0;
                for (Photo photo : document.getPhotos()) {
                    // Every photo of the document shares the group's item ID and takes the part ID
                    // at its own position. The parts list needs at least as many entries as there
                    // are photos.
                    PhotoTable.getInstance().updatePhotoServerIDs(photo.getId(), photoIds.getItemID(), photoIds.getPartsIDs().get(photoPartsIterator));
                    photo.setItemID(photoIds.getItemID());
                    photo.setPartID(photoIds.getPartsIDs().get(photoPartsIterator));
                    photoPartsIterator++;
                }
                // update the photo group item id using the reference id,
                // which is mapped to the group
                int referenceID = NrUtils.getIntFromString(document.getReferenceID().replace("##_", ""));
                PhotoGroupTable.getInstance().updateItemID(referenceID, photoIds.getItemID());
                photosIdsIterator++;

            } else if (document.getNote() != null) {
                // the note item ID is mapped back to the group.
                KeyValueGroupTable.getInstance().updateGroupItemIDBySubmission(submission.getId(), bo.getNoteItemID());
            }

        }
    }

    // submit key-value pairs / data changes
    public List<KeyValue> requestSendKVPairs(List<KeyValue> keyValues, int infoType) throws Exception {
        // generate new encrypted key each time we send a KVPlist
        byte[] encryptedKey = Security.generateAESKey();

        // get the parameter for the call service
        String response = RequestHandler.sendInvoice(NetworkUtils.getInstance().getBodyParamsForKvPairs(encryptedKey, keyValues, infoType));

        Gson gson = new Gson();
        BoDataChangeMobileInvoiceResponse bo = gson.fromJson(response, BoDataChangeMobileInvoiceResponse.class);

        if (bo.getReturnCode() != 0) {
            // error while sending the request
            throw PhotoSdkException.serverError(bo.getReturnMessage(), bo.getReturnCode());
        }

        LoggingUtil.debug(TAG, bo.getReturnCode() + " " + bo.getReturnMessage());


        // successful, update Database
        processKVPairsResponse(keyValues, infoType, bo, encryptedKey);

        return keyValues;
    }

    /**
     * Stores the sent list as a new submission with status Sent, a dummy message for its
     * correlation ID, one group and a copy of every pair. Only the first returned item ID is kept
     * for the group.
     */
    public void processKVPairsResponse(List<KeyValue> keyValues, int infoType, BoDataChangeMobileInvoiceResponse bo, byte[] encryptedKey) {
        String itemId = "";
        if (bo != null && bo.getItemIDs() != null && bo.getItemIDs().size() > 0) {
            itemId = bo.getItemIDs().get(0).getItemID();
        }
        // add the submission for this kv pair list we sent to server
        Submission submission = new Submission();
        submission.setCorrelationID(bo.getCorrelationID());
        submission.setEncryptedKey(encryptedKey);
        submission.setRestructured(false);
        submission.setCreationTime(System.currentTimeMillis());
        submission.setSentTime(System.currentTimeMillis());
        submission.setType(SubmissionType.KeyValuePair);
        submission.setStatus(SentStatus.Sent);
        submission.setInfoType(infoType);
        // The generated row ID links the dummy message and the group, so the submission must be
        // inserted first.
        final int submID = SubmissionTable.getInstance().insertSubmission(submission);
        MessageTable.getInstance().insertDummyMessageForSubmission(submID, bo.getCorrelationID(), System.currentTimeMillis());

        // save the KVP keyValueGroup
        KeyValueGroup group = new KeyValueGroup();
        group.setItemID(itemId);
        group.setCreationTime(System.currentTimeMillis());
        group.setSubmissionID(submID);
        group.setType(infoType);
        final int groupID = KeyValueGroupTable.getInstance().insertKeyValueGroup(group);

        for (KeyValue kv : keyValues) {
            // Copies are stored so the caller's objects do not get the group ID set.
            KeyValue keyValue = new KeyValue();
            keyValue.setKeyValueGroupID(groupID);
            keyValue.setKey(kv.getKey());
            keyValue.setValue(kv.getValue());
            KeyValueTable.getInstance().insertKeyValue(keyValue);
        }

    }


}
