/*
 * Wraps an SDK folder as a correlation id plus the ISHDocument list built from its supporting
 * documents.
 */
package com.galvotro.fotoappsdk;

import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.List;

public class ISHFolder {
    private String objectType = "ISHFolder";
    private String correlationId; //folder id
    private List<ISHDocument> documents = new ArrayList<>();

    public ISHFolder(BoFolder boFolder, boolean includeThumbnails) {
        correlationId = Integer.toString(boFolder.getId());
        // Documents keep the SDK order, and each one receives the same includeThumbnails flag
        // passed down from ISHSubmission.
        for (BoSupportingDocument boSupportingDocument : boFolder.getSupportingDocuments()) {
            documents.add(new ISHDocument(boSupportingDocument, includeThumbnails));
        }
    }

    public List<ISHDocument> getDocuments() {
        return documents;
    }
}
