/*
 * Parses a mobileInvoice response by hand with org.json rather than Gson. parseJsonResponse reads
 * returnCode and returnMessage, then correlationID, and passes the itemID array to
 * splitItemIdResponse. That method sorts each entry into barcode IDs, photo IDs with their parts,
 * or a single note ID. Callers create the object, call parseJsonResponse once, then read the
 * getters.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is used to parse json response from the backend for "mobileInvoice" responses with field correlationID, returnCode,
 * returnMessage and itemIDs.
 */
public class BoMobileInvoiceResponse extends BoBaseResponse {
    private static final String KEY_RETURN_CODE = "returnCode";
    private static final String KEY_RETURN_MESSAGE = "returnMessage";
    private static final String KEY_CORRELATION_ID = "correlationID";
    private static final String KEY_ITEM_ID = "itemID";
    private String correlationID;
    /**
     * Both lists are created with the object and never replaced, so the getters never return null.
     * A second parse call appends to them instead of resetting them.
     */
    private List<String> barcodesIds = new ArrayList<>();
    private List<BoPhotoIds> photosIds = new ArrayList<>();
    /**
     * Holds the last object entry that has an itemID but no partID; a later such entry overwrites
     * an earlier one.
     */
    private String noteItemID;

    public String getCorrelationID() {
        return correlationID;
    }

    public List<String> getBarcodesIds() {
        return barcodesIds;
    }

    public List<BoPhotoIds> getPhotosIds() {
        return photosIds;
    }

    public String getNoteItemID() {
        return noteItemID;
    }

    /**
     * @param jsonResponse json response to parse
     */
    public void parseJsonResponse(String jsonResponse) {
        // A JSONException is rethrown as an IllegalArgumentException; any fields set before it stay set. A
        // non-zero returnCode stops parsing after returnMessage, leaving correlationID null and
        // the lists empty.
        try {
            JSONObject object = new JSONObject(jsonResponse);
            this.returnCode = object.getInt(KEY_RETURN_CODE);
            this.returnMessage = object.getString(KEY_RETURN_MESSAGE);
            if (returnCode != 0)
                return;
            this.correlationID = object.getString(KEY_CORRELATION_ID);
            // A missing itemID key makes get throw a JSONException, which becomes the
            // IllegalArgumentException below. A non-array value instead fails the cast with a
            // ClassCastException, which that catch does not cover.
            JSONArray itemIdValue = (JSONArray) object.get(KEY_ITEM_ID);
            splitItemIdResponse(itemIdValue);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Malformed mobileInvoice response", e);
        }
    }


    private void splitItemIdResponse(JSONArray itemIdValue) throws JSONException {
        if (itemIdValue == null) {
            return;
        }
        for (int i = 0; i < itemIdValue.length(); i++) {
            Object key = itemIdValue.get(i);
            // Example: ["B1", {"itemID":"P1","partID":["a","b"]}, {"itemID":"N1"}] gives
            // barcodesIds [B1], one photo entry P1 with parts a and b, and noteItemID N1.
            if (key instanceof String) {
                barcodesIds.add((String) key);
            } else {
                JSONObject jsonItemId = ((JSONObject) key);

                // isNull is true both for a missing key and for an explicit JSON null. An entry
                // lacking itemID is skipped silently even if it has partID.
                if (!jsonItemId.isNull(KEY_ITEM_ID) && !jsonItemId.isNull("partID")) {
                    BoPhotoIds csPhotoIds = new BoPhotoIds();

                    String itemID = (String) jsonItemId.get(KEY_ITEM_ID);
                    csPhotoIds.setItemID(itemID);
                    JSONArray partID = (JSONArray) jsonItemId.get("partID");

                    for (int j = 0; j < partID.length(); j++) {
                        // Each part ID is cast to String, so a numeric element throws a
                        // ClassCastException.
                        csPhotoIds.getPartsIDs().add((String) partID.get(j));
                    }
                    photosIds.add(csPhotoIds);
                } else if (!jsonItemId.isNull(KEY_ITEM_ID)) {
                    noteItemID = (String) jsonItemId.get(KEY_ITEM_ID);
                }
            }
        }
    }
}
