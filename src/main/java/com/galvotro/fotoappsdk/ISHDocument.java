/*
 * Builds one document entry from an SDK supporting document. It converts the numeric id and
 * sequence number to strings and turns the meta-info list into a description-to-value map. A
 * document carries either an ISHBarcode or a list of ISHPhoto objects, and getBarcode lets callers
 * tell the two kinds apart.
 */
package com.galvotro.fotoappsdk;

import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ISHDocument {
    private String objectType = "ISHDocument";
    private String correlationId, itemId, documentId;
    private Map<String, String> kvPairs = new HashMap<>();
    private String name;
    private List<ISHPhoto> photos = new ArrayList<>();
    private ISHBarcode barcode;

    public ISHDocument(BoSupportingDocument boSupportingDocument, boolean includeThumbnails) {
        correlationId = Integer.toString(boSupportingDocument.getId());
        itemId = boSupportingDocument.getReferenceID();
        documentId = Integer.toString(boSupportingDocument.getSequenceNo());
        name = boSupportingDocument.getName();
        // The meta-info list may be null, which leaves kvPairs empty; a repeated description keeps
        // only the last value put into the map.
        if (boSupportingDocument.getMetainfosList() != null)
            for (BoMetaInfo boMetaInfo : boSupportingDocument.getMetainfosList()) {
                kvPairs.put(boMetaInfo.getDescription(), boMetaInfo.getValue());
            }

        Barcode barcode = boSupportingDocument.getBarcode();
        // A barcode takes priority: when one is present the photo list stays empty, even if the
        // SDK document also has photos.
        if (barcode != null) {
            this.barcode = new ISHBarcode(barcode);
        } else {
            // Null entries in the photo list are skipped, and each remaining photo gets the same
            // thumbnail flag.
            for (Photo photo : boSupportingDocument.getPhotos()) {
                if (photo != null)
                    photos.add(new ISHPhoto(photo, includeThumbnails));
            }
        }
    }

    public ISHBarcode getBarcode() {
        return barcode;
    }

    public String getItemId() {
        return itemId;
    }
}
