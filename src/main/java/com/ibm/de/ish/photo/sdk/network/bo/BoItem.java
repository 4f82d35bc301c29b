/*
 * Item record whose itemID and sequenceNo come from JSON. The id and supportingDocumentID fields
 * are plain fields with setters that callers can fill after parsing.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing the Item schema.
 */
public class BoItem implements Serializable {
    private int id;
    private int supportingDocumentID;
    @SerializedName("itemID")
    private String itemID;
    @SerializedName("sequenceNo")
    private int sequenceNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSupportingDocumentID() {
        return supportingDocumentID;
    }

    public void setSupportingDocumentID(int supportingDocumentID) {
        this.supportingDocumentID = supportingDocumentID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
