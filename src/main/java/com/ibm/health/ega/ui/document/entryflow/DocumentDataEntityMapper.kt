/*
 * Builds an UPDATE-state entity with showOptionals on, then fills it from the given document.
 */
package com.ibm.health.ega.ui.document.entryflow

import com.ibm.ega.document.models.document.Document

class DocumentDataEntityMapper {
    fun documentToEntity(document: Document): DocumentDataEntity =
            DocumentDataEntity(documentState = DocumentState.UPDATE, showOptionals = true).readDocument(document)
}
