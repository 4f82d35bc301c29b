/*
 * Maps an immunization DTO from the timeline into an ImmunizationTimelineItem, in one direction
 * only. The optional meta block goes through the injected metaConverter first. Its creation date,
 * last update and author then feed the item's synced flag and author.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem

class TimelineImmunizationDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<TimelineImmunizationDTO, ImmunizationTimelineItem> {

    override fun to(objFrom: TimelineImmunizationDTO): ImmunizationTimelineItem {
        // Meta stays null when the DTO has no meta information, so every meta-based field below
        // falls back to a default.
        val meta: Meta? = objFrom.metaInformation?.let(metaConverter::to)

        // The DTO id fills both identifier slots. A missing revision becomes "0" and a missing
        // author becomes Author.Unknown().
        return ImmunizationTimelineItem(
            objFrom.id,
            objFrom.id,
            objFrom.vaccineCode?.text?.decoded ?: "",
            objFrom.date?.decoded?.toZonedDateTime(),
            objFrom.practitionerActor?.decoded ?: "",
            ServerFlag.Synced(meta?.creationDate, meta?.lastUpdate, objFrom.revision ?: "0"),
            meta?.author ?: Author.Unknown()
        )
    }

    override fun from(objOf: ImmunizationTimelineItem): TimelineImmunizationDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }
}
