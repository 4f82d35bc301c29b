/*
 * Holds one submission: its identifiers, type, creation time, send status, counts, an encrypted
 * key, its photo groups keyed by integer, and its folders. The counts are values that callers set,
 * not values derived from the collections. isSent, isUnsent and the type checks derive their
 * answers from the status and the type. hasItems looks only at the supporting documents of the
 * first folder. BaseHistory supplies the sent time.
 */
package com.ibm.de.ish.photo.sdk.model;

import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.utils.SentStatus;
import com.ibm.de.ish.photo.sdk.utils.SubmissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Submission extends BaseHistory {
    private int id;
    private int submissionNo;
    private String processID;
    private String correlationID;
    private String submissionID;
    private int infoType;
    private long creationTime;
    private SentStatus sentStatus = SentStatus.NotSent;
    private boolean restructured;
    public boolean hasUnreadMessages;

    /**
     * These counts change only through their setters and are never recomputed from photoGroupsMap
     * or folders, so they can differ from what those collections hold.
     */
    private int barcodesCount;
    private int photosCount;
    private int uploadedPhotosCount;
    private SubmissionType type;

    /**
     * Stored and returned by reference; the setter makes no copy.
     */
    private byte[] encryptedKey;

    private List<Barcode> barcodes;
    /**
     * This stays null until setPhotoGroupsMap is called, and the setter keeps the given map by
     * reference.
     */
    private Map<Integer, PhotoGroup> photoGroupsMap;
    /**
     * Starts empty and has no setter. getFolders returns this same list, so callers add folders by
     * changing it directly.
     */
    private List<BoFolder> folders = new ArrayList<>();


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubmissionID() {
        return submissionID;
    }

    public void setSubmissionID(String submissionID) {
        this.submissionID = submissionID;
    }

    public boolean isRestructured() {
        return this.restructured;
    }

    public void setRestructured(boolean restructured) {
        this.restructured = restructured;
    }

    public String getProcessID() {
        return processID;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getSubmissionNo() {
        return submissionNo;
    }
    public void setSubmissionNo(int submissionNo) {
        this.submissionNo = submissionNo;
    }

    public SentStatus getStatus() {
        return sentStatus;
    }

    public void setStatus(SentStatus status) {
        this.sentStatus = status;
    }

    public SubmissionType getType() {
        return type;
    }

    public void setType(SubmissionType type) {
        this.type = type;
    }

    public List<BoFolder> getFolders() {
        return this.folders;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(byte[] encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setBarcodesCount(int barcodesCount) {
        this.barcodesCount = barcodesCount;
    }

    public int getBarcodesCount() {
        return barcodesCount;
    }

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public int getPhotosCount() {
        return photosCount;
    }

    public void setUploadedPhotosCount(int uploadedPhotosCount) {
        this.uploadedPhotosCount = uploadedPhotosCount;
    }

    public int getUploadedPhotosCount() {
        return this.uploadedPhotosCount;
    }

    /**
     * isSent and isUnsent each test a single status value, so a status that is neither makes both
     * return false. A null status passed to setStatus makes them throw NullPointerException.
     */
    public boolean isSent() {
        return this.sentStatus.equals(SentStatus.Sent);
    }

    public boolean isUnsent() {
        return this.sentStatus.equals(SentStatus.NotSent);
    }

    public Map<Integer, PhotoGroup> getPhotoGroupsMap() {
        return this.photoGroupsMap;
    }

    public void setPhotoGroupsMap(Map<Integer, PhotoGroup> groupsMap) {
        this.photoGroupsMap = groupsMap;
    }

    /**
     * type is null until setType is called, and each type check calls equals on it, so all four
     * checks throw NullPointerException before then. InvoiceWithKeyValues is its own value, so
     * isInvoice returns false for it.
     */
    public boolean isInvoice() {
        return this.type.equals(SubmissionType.Invoice);
    }

    public boolean isKeyValuePair() {
        return this.type.equals(SubmissionType.KeyValuePair);
    }

    public boolean isUnknown() {
        return this.type.equals(SubmissionType.Unknown);
    }

    public boolean isInvoiceWithKeyValues() {
        return this.type.equals(SubmissionType.InvoiceWithKeyValues);
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getInfoType() {
        return infoType;
    }

    /**
     * Gives whether the submission has items or not.
     *
     * @return whether the submission has items
     */
    public boolean hasItems() {
        // Only the first folder is examined. With folders [A with no supporting documents, B with
        // two], this returns false. A true result needs a first folder whose supporting document
        // list is non-null and non-empty.
        return folders != null && folders.size() > 0 &&
                folders.get(0).getSupportingDocuments() != null && folders.get(0).getSupportingDocuments().size()>0;
    }
}
