/*
 * Ties a memo text to an item ID and a key-value group ID, all set in the constructor. The group
 * ID has no setter, so it cannot change after construction.
 */
package com.ibm.de.ish.photo.sdk.model;

public class Note {

    private String memo;
    private String itemID;
    private int kvGroupID;

    public Note(String memo, String itemID, int kvGroupID) {
        this.memo = memo;
        this.itemID = itemID;
        this.kvGroupID = kvGroupID;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemID() {
        return itemID;
    }

    public int getKvGroupID() {
        return kvGroupID;
    }
}
