/*
 * Builds a MedicationTimelineItem from a locally held MedicationItem, with a one-line description
 * made from quantity and trade name. The deprecated reverse path recreates only the identifiers,
 * the hand-over date and the sync flag.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem

class TimelineMedicationConverter :
    ModelConverter<MedicationItem, MedicationTimelineItem> {

    override fun to(objFrom: MedicationItem): MedicationTimelineItem {
        // The description has the form "<valueText> x <tradeName>". The count prefix is dropped
        // when there is no quantity or its valueText is exactly "1". For example, "2" with
        // "Ibuprofen" gives "2 x Ibuprofen", while "1" gives just "Ibuprofen". A missing trade
        // name leaves only the prefix or an empty string.
        val description = StringBuilder().also { builder ->
            objFrom.quantity?.also { quantity ->
                val valueText = quantity.valueText
                if (valueText != "1") {
                    builder.append("$valueText x ")
                }
            }
            builder.append(objFrom.tradeName ?: "")
        }.toString()

        return MedicationTimelineItem(
            objFrom.identifier,
            objFrom.localIdentifier,
            description,
            objFrom.whenHandedOver,
            objFrom.prescriber?.name?.text ?: "",
            objFrom.serverFlag,
            objFrom.meta?.author ?: Author.User
        )
    }

    @Deprecated(message = "fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: MedicationTimelineItem): MedicationItem {
        return MedicationItem(
            localIdentifier = objOf.localIdentifier,
            identifier = objOf.identifier,
            whenHandedOver = objOf.date,
            serverFlag = objOf.serverFlag
        )
    }
}
