/*
 * Maps a hospital encounter DTO into a HospitalEncounterTimelineItem, in one direction only. The
 * sort, creation and update dates are read straight from the raw meta DTO and parsed with
 * toZonedDateTime. The injected meta converter is used only to obtain the author.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.item.HospitalEncounterTimelineItem

/**
 * Converter from [TimelineHospitalEncounterDTO] to [HospitalEncounterTimelineItem].
 * The reverse conversion is not supported.
 */
class TimelineHospitalEncounterDTOConverter(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
): ModelConverter<TimelineHospitalEncounterDTO, HospitalEncounterTimelineItem> {
    /**
     * run makes the DTO's fields directly accessible as receivers, and the return type is inferred
     * from the constructor call.
     */
    override fun to(objFrom: TimelineHospitalEncounterDTO) = objFrom.run {

        // The discharge department name and the hospital name are each passed twice, once in the
        // leading display slots and again in the trailing slots. Admission and discharge dates
        // stay as decoded strings and are not parsed. Each missing text becomes an empty string.
        // The meta converter runs only inside the author argument, and a missing meta block or
        // author falls back to Author.EGA, not Author.Unknown.
        HospitalEncounterTimelineItem(
            id ?: "NONE",
            id ?: "NONE",
            dischargeDepartmentName?.decoded
                ?: "",
            metaInformation?.sortDate?.toZonedDateTime(),
            hospitalName?.decoded
                ?: "",
            ServerFlag.Synced(
                metaInformation?.created?.toZonedDateTime(),
                metaInformation?.lastUpdate?.toZonedDateTime(),
                revision ?: "0"
            ),
            metaInformation?.let { metaConverter.to(it) }?.author
                ?: Author.EGA,
            dischargeDepartmentName?.decoded
                ?: "",
            hospitalName?.decoded
                ?: "",
            admissionDate?.decoded
                ?: "",
            dischargeDate?.decoded
                ?: ""
        )
    }

    /**
     * Not supported; always throws.
     */
    override fun from(objOf: HospitalEncounterTimelineItem): TimelineHospitalEncounterDTO = throw UnsupportedOperationException("Can't convert timeline item to DTO")
}
