/*
 * Holds one captured photo: its local id, photo group, part, insurance photo and item IDs,
 * creation time and index, send status, rescan flag, server ID and restructured flag. It also
 * holds the image both as file paths and as in-memory data. Every member is a plain accessor
 * except isSent, which derives its answer from the send status. No method keeps the paths and the
 * in-memory copies in step.
 */
package com.ibm.de.ish.photo.sdk.model;

import android.graphics.Bitmap;

import com.ibm.de.ish.photo.sdk.utils.SentStatus;

public class Photo implements ICommon {
    private int id;

    private int photoGroupID;
    private String partID;

    private int insurancePhotoID;
    private String itemID;

    private long creationTime;
    /**
     * Starts as NotSent. isSent calls equals on this field, so setSentStatus must not be given
     * null.
     */
    private SentStatus sentStatus = SentStatus.NotSent;
    private boolean rescanRequested;

    /**
     * Photo keeps its own creation index because it implements ICommon directly instead of
     * extending BasePhotoBarcode.
     */
    private int creationIndex;

    private String thumbnailPath;
    /**
     * This is independent of thumbnailPath: setting either one leaves the other unchanged, so a
     * Photo may hold a path with no Bitmap, or a Bitmap with no path.
     */
    private Bitmap thumbnail;

    private String contentPath;
    /**
     * This is likewise independent of contentPath. The array is stored and returned by reference,
     * so a change made through either the setter's argument or the getter's result shows up in the
     * other.
     */
    private byte[] contentAsByte;

    private String serverID;
    private boolean isRestructured;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPhotoGroupID() {
        return photoGroupID;
    }

    public void setPhotoGroupID(int photoGroupID) {
        this.photoGroupID = photoGroupID;
    }

    public int getInsurancePhotoID() {
        return insurancePhotoID;
    }

    public void setInsurancePhotoID(int photoID) {
        this.insurancePhotoID = photoID;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public boolean isRescanRequested() {
        return rescanRequested;
    }

    public void setRescanRequested(boolean rescanRequested) {
        this.rescanRequested = rescanRequested;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getContentAsByte() {
        return contentAsByte;
    }

    public void setContentAsByte(byte[] contentAsByte) {
        this.contentAsByte = contentAsByte;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public void setCreationIndex(int creationIndex) {
        this.creationIndex = creationIndex;
    }

    public int getCreationIndex() {
        return creationIndex;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setPartID(String partID) {
        this.partID = partID;
    }

    public String getPartID() {
        return partID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemID() {
        return itemID;
    }

    public boolean isSent() {
        return this.sentStatus.equals(SentStatus.Sent);
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public boolean getIsRestructured() {
        return isRestructured;
    }

    public void setRestructured(boolean restructured) {
        isRestructured = restructured;
    }
}
