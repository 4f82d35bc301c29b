/*
 * Page record whose server ID, partID and sequenceNo come from JSON. The unannotated id and
 * supportingDocumentID fields are set through setters by callers and are not read from the "ID"
 * key.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used for parsing the Page schema.
 */
public class BoPage implements Serializable{

    private int id;
    private int supportingDocumentID;
    /**
     * The JSON key "ID" is mapped to a String here, while BoMessage2 maps the same key name to an
     * int.
     */
    @SerializedName("ID")
    private String serverID;
    @SerializedName("partID")
    private String partID;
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

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getPartID() {
        return partID;
    }

    public void setPartID(String partID) {
        this.partID = partID;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
