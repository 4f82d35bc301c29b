package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This Class is used to parse json response from the backend for "mobileInvoice" responses with field correlationID, returnCode,
 * returnMessage and itemIDs.
 */
public class BoDataChangeMobileInvoiceResponse extends BoBaseResponse {
    @SerializedName("correlationID")
    private String correlationID;
    /**
     * The JSON key is singular but holds a list. Each element must be an object with an itemID
     * field for Gson to parse it.
     */
    @SerializedName("itemID")
    private List<BoItemID> itemIDs;

    public String getCorrelationID() {
        return correlationID;
    }

    public List<BoItemID> getItemIDs() {
        return itemIDs;
    }
}
