/*
 * Converts a Document into a DocumentTimelineItem and back. The forward direction copies the
 * fields positionally, with the document type text defaulting to "" and the author to
 * Author.Unknown(). The reverse direction rebuilds only part of a Document.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.document.models.document.Document
import org.threeten.bp.ZonedDateTime

internal class TimelineDocumentConverter: ModelConverter<Document, DocumentTimelineItem> {
    /**
     * The arguments are positional, so their order must match the DocumentTimelineItem
     * constructor, where identifier comes before localIdentifier.
     */
    override fun to(objFrom: Document): DocumentTimelineItem =
            DocumentTimelineItem(
                    objFrom.identifier,
                    objFrom.localIdentifier,
                    objFrom.title,
                    objFrom.creationDate,
                    objFrom.documentType?.text ?: "",
                    objFrom.serverFlag,
                    objFrom.meta?.author ?: Author.Unknown(),
                    objFrom.fileName,
                    objFrom.fileType
            )

    /**
     * The document type and author are not carried back. A missing date becomes the current time,
     * so two conversions of the same item can give different creation dates.
     */
    @Deprecated(message = "fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: DocumentTimelineItem): Document =
            Document(
                    objOf.localIdentifier,
                    objOf.identifier,
                    objOf.title,
                    fileName = objOf.fileName,
                    fileType = objOf.fileType,
                    creationDate = objOf.date ?: ZonedDateTime.now(),
                    serverFlag = objOf.serverFlag
            )

}
