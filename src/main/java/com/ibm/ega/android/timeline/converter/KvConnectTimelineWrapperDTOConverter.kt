/*
 * Turns a KV-Connect wrapper DTO from the timeline into a KvConnectWrapperTimelineItem, and only
 * in that direction, since from throws. Meta information, the practitioner reference and the
 * document type go through the injected converters. Mapping fails with MappingException when
 * neither a usable title nor a document type text exists, or when the practitioner reference is
 * absent.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem

internal class KvConnectTimelineWrapperDTOConverter(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<TimelineKvConnectWrapperDTO, KvConnectWrapperTimelineItem> {


    /**
     * Missing optional values fall back to defaults: an id of null gives "NONE" for both
     * identifiers, revision null gives "0", and newFlag null counts as new. The description is the
     * practitioner's display text, or empty when there is none.
     */
    override fun to(objFrom: TimelineKvConnectWrapperDTO): KvConnectWrapperTimelineItem {
        // Stays null without meta information, and then the Synced flag gets null creation and
        // update dates.
        val metaInfo =
            objFrom.metaInformation?.let(metaConverter::to)
        val practitionerReference: Reference? = objFrom.practitionerRef?.let {
            referenceConverter.to((it))
        }
        // The item date may be null, because a missing or undecodable creation date is passed
        // through as null.
        val creationDate = objFrom.creationDate?.decoded?.toZonedDateTime()
        return KvConnectWrapperTimelineItem(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            title = (if (objFrom.title?.decoded.isNullOrBlank()) {
                // A blank decoded title such as "  " falls back to the document type text. If that
                // is also missing, the elvis below throws.
                objFrom.docType?.let { codeableConceptConverter.to(it).text }
            } else objFrom.title?.decoded)
                ?: throw NetworkError.MappingException("No title available."),
            date = creationDate,
            description = practitionerReference?.display ?: "",
            serverFlag = ServerFlag.Synced(
                metaInfo?.creationDate, metaInfo?.lastUpdate,
                objFrom.revision ?: "0"
            ),
            author = Author.Unknown(),
            newFlag = objFrom.newFlag ?: true,
            // in this case the practitioner ref is mandatory.
            practitionerRef = practitionerReference ?: throw NetworkError.MappingException("No practitioner reference available.")
        )
    }

    override fun from(objOf: KvConnectWrapperTimelineItem): TimelineKvConnectWrapperDTO {
        // Every reverse conversion fails, because the item does not keep enough to rebuild the
        // DTO.
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }
}
