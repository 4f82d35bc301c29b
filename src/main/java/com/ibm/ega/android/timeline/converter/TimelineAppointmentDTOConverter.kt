/*
 * Builds an AppointmentTimelineItem from an appointment DTO, and only in that direction. The DTO's
 * meta information goes through the injected meta converter first, and the result supplies the
 * creation date, last update and author. The reference converter is used twice: once for the
 * description and once for the full indication list. The specialty goes through the
 * codeable-concept converter only when no indication display text is found.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem

class TimelineAppointmentDTOConverter(
        private val codeableConceptConverter: CodeableConceptConverter,
        private val metaConverter: ModelConverter<MetaDTO, Meta>,
        private val referenceConverter: ReferenceConverter
) : ModelConverter<TimelineAppointmentDTO, AppointmentTimelineItem> {
    /**
     * The title is the decoded text of the first name of the first participant's actor, and any
     * missing step in that chain gives the empty fallback. The date is the decoded start time.
     */
    override fun to(objFrom: TimelineAppointmentDTO): AppointmentTimelineItem {
        // This is null when the DTO has no meta information. In that case the synced flag gets
        // null creation and update dates and the author becomes Author.Unknown().
        val meta = objFrom.metaInformation?.let {
            metaConverter.to(it)
        }

        // Missing values get fixed fallbacks: id becomes "NONE" for both identifiers, revision
        // becomes "0", and title becomes "".
        return AppointmentTimelineItem(
                date = objFrom.start?.decoded?.toZonedDateTime(),
                title = objFrom.participant?.firstOrNull()?.actor?.name?.firstOrNull()?.text?.decoded ?: "",
                // the indication's display text wins over the specialty text
                description = objFrom.indication?.firstOrNull()?.let { referenceConverter.to(it) }?.display
                        ?: codeableConceptConverter.to(objFrom.specialty?.firstOrNull()).text,
                localIdentifier = objFrom.id ?: "NONE",
                identifier = objFrom.id ?: "NONE",
                serverFlag = ServerFlag.Synced(meta?.creationDate,
                        meta?.lastUpdate,
                        objFrom.revision ?: "0"),
                author = meta?.author ?: Author.Unknown(),

                indication = objFrom.indication?.map {
                    // Every indication reference is converted, so the first one is converted twice
                    // in total. A null indication list becomes an empty list rather than null.
                    referenceConverter.to(it)
                } ?: listOf()
        )
    }

    /**
     * Conversion is one-way, and calling from always throws.
     */
    override fun from(objOf: AppointmentTimelineItem): TimelineAppointmentDTO = throw UnsupportedOperationException("Can't convert timeline item to DTO")
}
