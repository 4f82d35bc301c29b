/*
 * Gson-mapped item holding an item ID, a numeric type, counts of document parts and streams, an
 * info type and a list of part IDs. It has getters only, so its values come from deserialization.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is used for parsing an item with the properties partID, itemID, type, docNoOfParts, docNoOfStreams and docInfoType.
 */
public class BoInitialItem implements Serializable {
    @SerializedName("itemID")
    private String itemID;
    @SerializedName("type")
    private int type;
    @SerializedName("docNoOfParts")
    private int docNoOfParts;
    @SerializedName("docNoOfStreams")
    private int docNoOfStreams;
    @SerializedName("docInfoType")
    private int docInfoType;
    /**
     * Keys missing from the JSON leave this list null and the int fields 0, so callers must
     * null-check before iterating.
     */
    @SerializedName("partID")
    private ArrayList<String> partID;

    public String getItemID() {
        return itemID;
    }

    public int getType() {
        return type;
    }

    public int getDocNoOfParts() {
        return docNoOfParts;
    }

    public int getDocNoOfStreams() {
        return docNoOfStreams;
    }

    public int getDocInfoType() {
        return docInfoType;
    }

    public ArrayList<String> getPartID() {
        return partID;
    }


}
