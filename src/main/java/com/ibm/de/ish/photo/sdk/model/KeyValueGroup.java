/*
 * Holds one group of key/value rows tied to a submission by submissionID, whose type decides how
 * the group is read. The items list starts empty and is handed out live, so callers add rows to it
 * directly, and no setter replaces it.
 */
package com.ibm.de.ish.photo.sdk.model;

import com.ibm.de.ish.photo.sdk.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of key/value pairs of a submission, stored in the KeyValueGroup table. A group of type
 * {@link Constants#NOTE_INFO_TYPE} holds the user's note.
 */
public class KeyValueGroup {
    private int id;
    private int submissionID;
    private String itemID;
    private long creationTime;
    private int type;
    private List<KeyValue> items = new ArrayList<>();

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<KeyValue> getItems() {
        return items;
    }

    /**
     * True only when type equals Constants.NOTE_INFO_TYPE; any other type gives false.
     */
    public boolean isNoteGroupType() {
        return type == Constants.NOTE_INFO_TYPE;
    }
}
