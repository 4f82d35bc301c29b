package com.ibm.de.ish.photo.sdk.network.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The server ids of one photo document from a "mobileInvoice" response: the item id and one part
 * id per photo, in photo order.
 */
public class BoPhotoIds {
    private String itemID;
    private List<String> partsIDs = new ArrayList<>();

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public List<String> getPartsIDs() {
        return partsIDs;
    }
}
