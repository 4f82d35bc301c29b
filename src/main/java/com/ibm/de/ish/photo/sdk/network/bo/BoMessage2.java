/*
 * Gson-mapped message from a getMessages response, holding server fields such as ID, timestamps,
 * address, subject, texts, type, attachments and encryption data. Unannotated fields (local IDs,
 * read flag, numeric timestamp) are left for callers to set through setters. The type field drives
 * the isRescan and isDummy checks, and every field is mutable.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is used for parsing the Message schema.
 */
public class BoMessage2 implements Serializable {
    private int id;
    private int submissionID;
    private int barcodeID;
    private int photoGroupID;
    private int photoID;
    /**
     * The server's ID arrives under the uppercase key "ID". JSON keys are case-sensitive, so it
     * never lands in the unannotated id field, which would need the key "id".
     */
    @SerializedName("ID")
    private int messageID;
    /**
     * sentTS and batchTS stay as raw strings. The numeric sentTimestamp below is not derived from
     * them anywhere in this class and must be set through its setter.
     */
    @SerializedName("sentTS")
    private String sentTS;
    @SerializedName("batchTS")
    private String batchTS;
    /**
     * addressType is an int code paired with the address string; no mapping of the code happens
     * here.
     */
    @SerializedName("addressType")
    private int addressType;
    @SerializedName("address")
    private String address;
    /**
     * encryptedKey and initializationVector are kept as strings alongside the encrypted flag. No
     * decryption is done in this class.
     */
    @SerializedName("encryptedKey")
    private String encryptedKey;
    @SerializedName("initializationVector")
    private String initializationVector;
    @SerializedName("subject")
    private String subject;
    @SerializedName("shortMsg")
    private String shortMsg;
    @SerializedName("detailedMsg")
    private String detailedMsg;
    @SerializedName("highImportance")
    private boolean highImportance;
    @SerializedName("type")
    private int type;
    /**
     * The attachments list is null when the JSON has no "attachments" key, not an empty list.
     */
    @SerializedName("attachments")
    private ArrayList<BoAttachment> attachments;
    @SerializedName("contextIdentifierType")
    private int contextIdentifierType;
    @SerializedName("contextIdentifier")
    private String contextIdentifier;
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("encrypted")
    private boolean encrypted;
    /**
     * isRead is local state with no JSON key, read through getIsRead() and written through
     * setIsRead().
     */
    private boolean isRead;
    private long sentTimestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubmissionID() {
        return submissionID;
    }

    public void setSubmissionID(int submissionID) {
        this.submissionID = submissionID;
    }

    public int getBarcodeID() {
        return barcodeID;
    }

    public void setBarcodeID(int barcodeID) {
        this.barcodeID = barcodeID;
    }

    public int getPhotoGroupID() {
        return photoGroupID;
    }

    public void setPhotoGroupID(int photoGroupID) {
        this.photoGroupID = photoGroupID;
    }

    public int getPhotoID() {
        return photoID;
    }

    public void setPhotoID(int photoID) {
        this.photoID = photoID;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public String getSentTS() {
        return sentTS;
    }

    public void setSentTS(String sentTS) {
        this.sentTS = sentTS;
    }

    public String getBatchTS() {
        return batchTS;
    }

    public void setBatchTS(String batchTS) {
        this.batchTS = batchTS;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getInitializationVector() {
        return initializationVector;
    }

    public void setInitializationVector(String initializationVector) {
        this.initializationVector = initializationVector;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    public String getDetailedMsg() {
        return detailedMsg;
    }

    public void setDetailedMsg(String detailedMsg) {
        this.detailedMsg = detailedMsg;
    }

    public boolean isHighImportance() {
        return highImportance;
    }

    public void setHighImportance(boolean highImportance) {
        this.highImportance = highImportance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<BoAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<BoAttachment> attachments) {
        this.attachments = attachments;
    }

    public int getContextIdentifierType() {
        return contextIdentifierType;
    }

    public void setContextIdentifierType(int contextIdentifierType) {
        this.contextIdentifierType = contextIdentifierType;
    }

    public String getContextIdentifier() {
        return contextIdentifier;
    }

    public void setContextIdentifier(String contextIdentifier) {
        this.contextIdentifier = contextIdentifier;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public long getSentTimestamp() {
        return sentTimestamp;
    }

    public void setSentTimestamp(long sentTimestamp) {
        this.sentTimestamp = sentTimestamp;
    }

    // type 45 marks a request to rescan
    public boolean isRescan(){
        // Compares the Gson-filled type directly, so only an exact 45 counts as a rescan.
        return type == 45;
    }

    // type -1 marks a placeholder message
    public boolean isDummy() {
        // type defaults to 0 when the key is absent, so such a message is neither a dummy nor a
        // rescan. The value -1 arrives only from the JSON or from setType(-1).
        return type == -1;
    }
}
