/*
 * Maps a timeline document DTO from the server into a DocumentTimelineItem, in one direction only.
 * The DTO's meta block is converted first by the injected meta converter. Its creation date, last
 * update and author then feed the sync flag and the author. The doc type goes through the
 * codeable-concept converter, and only its text is kept.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.common.file.FileType

/**
 * Converter from [TimelineDocumentDTO] to [DocumentTimelineItem].
 * The reverse conversion is not supported.
 */
class TimelineDocumentDTOConverter(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>
): ModelConverter<TimelineDocumentDTO, DocumentTimelineItem> {
    override fun to(objFrom: TimelineDocumentDTO): DocumentTimelineItem {
        // Converted once and reused for both the ServerFlag dates and the author; it stays null
        // when the DTO carries no meta information.
        val meta: Meta? = objFrom.metaInformation?.let { metaConverter.to(it) }

        // Title and file name are required, and a missing one throws NetworkError.MappingException
        // instead of building a partial item. Other fields get defaults: the id fills both leading
        // arguments, or "NONE" when absent. The revision becomes "0" when absent, the author
        // Author.Unknown, and the doc type an empty string. A DTO without a file type is treated
        // as PDF.
        return DocumentTimelineItem(
            objFrom.id ?: "NONE",
            objFrom.id ?: "NONE",
            objFrom.title?.decoded
                ?: throw NetworkError.MappingException("No title available."),
            objFrom.creationDate?.decoded?.toZonedDateTime(),
            objFrom.docType?.let { docType -> codeableConceptConverter.to(docType).text } ?: "",
            ServerFlag.Synced(meta?.creationDate, meta?.lastUpdate, objFrom.revision ?: "0"),
            meta?.author
                ?: Author.Unknown(),
            objFrom.fileName?.decoded
                ?: throw NetworkError.MappingException("No filename available"),
            objFrom.fileType?.let { FileType.findByMimeType(it.decoded) } ?: FileType.PDF
        )
    }

    /**
     * Not supported; always throws.
     */
    override fun from(objOf: DocumentTimelineItem): TimelineDocumentDTO = throw UnsupportedOperationException("Can't convert timeline item to DTO")
}
