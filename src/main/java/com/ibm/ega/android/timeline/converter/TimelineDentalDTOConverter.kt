/*
 * Builds a DentalEncounterTimelineItem from a dental-encounter DTO, and only in that direction.
 * The dates are read straight from the DTO's meta information with toZonedDateTime: the sort date
 * becomes the item date, and the created and last-update values go into the synced server flag.
 * The meta converter is used only to obtain the author.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.item.DentalEncounterTimelineItem
import com.ibm.ega.android.timeline.models.item.toDentalBemaType

internal class TimelineDentalDTOConverter(
        private val metaConverter: ModelConverter<MetaDTO, Meta>) : ModelConverter<TimelineDentalEncounterDTO, DentalEncounterTimelineItem> {

    /**
     * A missing id becomes "NONE" for both identifiers. A missing description or title becomes "",
     * and a missing revision becomes "0". The author falls back to Author.EGA when there is no
     * meta information or the converted meta has no author. The BEMA code stays null without a
     * treatment code; otherwise the decoded code text goes through toDentalBemaType.
     */
    override fun to(objFrom: TimelineDentalEncounterDTO): DentalEncounterTimelineItem =
            DentalEncounterTimelineItem(
                    localIdentifier = objFrom.id ?: "NONE",
                    identifier = objFrom.id ?: "NONE",
                    description = objFrom.typeOfTreatmentText?.decoded ?: "",
                    date = objFrom.metaInformation?.sortDate?.toZonedDateTime(),
                    title = objFrom.practitionerName?.decoded ?: "",
                    serverFlag = ServerFlag.Synced(
                            objFrom.metaInformation?.created?.toZonedDateTime(),
                            objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                            objFrom.revision ?: "0"
                    ),
                    author = objFrom.metaInformation?.let { metaConverter.to(it) }?.author
                            ?: Author.EGA,
                    bemaCode = objFrom.typeOfTreatmentCode?.decoded?.toDentalBemaType()
                    )

    /**
     * Reverse conversion is unsupported, so from always throws.
     */
    override fun from(objOf: DentalEncounterTimelineItem): TimelineDentalEncounterDTO = throw UnsupportedOperationException("Can't convert timeline item to DTO")
}
