/*
 * Converts a timeline medication dispense DTO into a MedicationTimelineItem, in one direction
 * only. Meta information passes through metaConverter first, and its dates and author drive the
 * synced flag and author. The decoded quantity and name form the description.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem

class TimelineMedicationDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<TimelineMedicationDispenseDTO, MedicationTimelineItem> {

    override fun to(objFrom: TimelineMedicationDispenseDTO): MedicationTimelineItem {
        val meta: Meta? = objFrom.metaInformation?.let(metaConverter::to)


        val description = StringBuilder().also { builder ->
            val quantity = objFrom.quantity?.decoded?.toDouble()?.toInt() ?: 0
            // The prefix appears only for counts above 1, so 0 and 1 both show just the name. For
            // example, 3 with "Ibuprofen" gives "3 x Ibuprofen".
            if (quantity > 1) {
                builder.append("${quantity} x ")
            }
            builder.append(objFrom.name?.decoded ?: "")
        }.toString()

        return MedicationTimelineItem(
            objFrom.id.nullIfEmpty() ?: "NONE",
            objFrom.id.nullIfEmpty() ?: "NONE",
            description,
            objFrom.whenHandedOver?.decoded?.toZonedDateTime(),
            objFrom.authorizingPrescriptionRequesterAgentName?.decoded ?: "",
            ServerFlag.Synced(meta?.creationDate, meta?.lastUpdate, objFrom.revision ?: "0"),
            meta?.author ?: Author.Unknown()
        )
    }

    override fun from(objOf: MedicationTimelineItem): TimelineMedicationDispenseDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }
}
