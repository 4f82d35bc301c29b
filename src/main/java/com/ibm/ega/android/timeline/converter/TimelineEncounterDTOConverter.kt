/*
 * Maps a timeline encounter DTO into an EncounterTimelineItem, in one direction only, using the
 * injected meta converter for sync dates and author. Unlike the document converter, no field is
 * required here: each missing value gets a default rather than causing a MappingException.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.item.EncounterTimelineItem

/**
 * Converter from [TimelineEncounterDTO] to [EncounterTimelineItem].
 * The reverse conversion is not supported.
 */
class TimelineEncounterDTOConverter(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
): ModelConverter<TimelineEncounterDTO, EncounterTimelineItem> {
    override fun to(objFrom: TimelineEncounterDTO): EncounterTimelineItem {

        // Null when the DTO has no meta information, so ServerFlag then gets null creation and
        // update dates.
        val meta: Meta? = objFrom.metaInformation?.let { metaConverter.to(it) }

        // The id fills both leading arguments, or "NONE" when absent. A missing specialist title
        // or practitioner name becomes an empty string. The revision defaults to "0" and the
        // author to Author.Unknown.
        return EncounterTimelineItem(
            objFrom.id ?: "NONE",
            objFrom.id ?: "NONE",
            objFrom.specialistTitle?.decoded
                ?: "",
            objFrom.serviceProvisionDate?.decoded?.toZonedDateTime(),
            objFrom.practitionerName?.decoded
                ?: "",
            ServerFlag.Synced(meta?.creationDate, meta?.lastUpdate, objFrom.revision ?: "0"),
            meta?.author
                ?: Author.Unknown()
        )
    }

    /**
     * Not supported; always throws.
     */
    override fun from(objOf: EncounterTimelineItem): TimelineEncounterDTO = throw UnsupportedOperationException("Can't convert timeline item to DTO")
}
