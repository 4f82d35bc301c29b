/*
 * Holds one photo group of a submission: its id, owning submissionID, itemID, creation time and
 * list of photos, with further state inherited from BasePhotoBarcode.
 */
package com.ibm.de.ish.photo.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken for one document of a submission, stored in the PhotoGroup table.
 */
public class PhotoGroup extends BasePhotoBarcode {
    private int id;
    private int submissionID;
    private String itemID;
    private long creationTime;
    /**
     * Starts as an empty list, so getPhotos returns null only if setPhotos was given null;
     * setPhotos swaps in the caller's list.
     */
    private List<Photo> photos = new ArrayList<>();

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

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
