package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This Class is used to parse json response from the backend for responses with field itemID.
 */
public class BoItemID implements Serializable {
    /**
     * This is the element type of the itemID list. itemID is null when the key is missing.
     */
    @SerializedName("itemID")
    private String itemID;

    public String getItemID() {
        return itemID;
    }
}
