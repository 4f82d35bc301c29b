/*
 * Maps a single tracking entry between a DTO holding wrapped string values and a model with a
 * Boolean, a MedicationDaytime and a timestamp string. Values are read through `decoded` and
 * written through plainStringToBase64Value. Daytime uses the same companion keys in both
 * directions, so a written daytime reads back to the same enum. The two constructors take their
 * arguments in different orders: the model takes checked, daytime, timestamp, and the DTO takes
 * daytime, timestamp, checked.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingEntryDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingEntryConverter @Inject constructor() :
    ModelConverter<CompositionTrackingEntryDTO, CompositionTrackingEntry> {

    override fun to(objFrom: CompositionTrackingEntryDTO): CompositionTrackingEntry {
        return CompositionTrackingEntry(
            objFrom.checked?.decoded?.toBoolean(),
            when (objFrom.dayTime?.decoded) {
                EVENING -> MedicationDaytime.EVENING
                MORNING -> MedicationDaytime.MORNING
                NOON -> MedicationDaytime.NOON
                NIGHT -> MedicationDaytime.NIGHT
                CUSTOM -> MedicationDaytime.MISC
                else -> null
            },
            objFrom.customTimeStamp?.decoded
        )
    }

    override fun from(objOf: CompositionTrackingEntry): CompositionTrackingEntryDTO {
        return CompositionTrackingEntryDTO(
            objOf.daytime?.let {
                when (it) {
                    MedicationDaytime.MORNING -> MORNING
                    MedicationDaytime.NOON -> NOON
                    MedicationDaytime.EVENING -> EVENING
                    MedicationDaytime.NIGHT -> NIGHT
                    MedicationDaytime.MISC -> CUSTOM
                    else -> null
                }
            }?.plainStringToBase64Value(),
            objOf.customTimeStamp?.plainStringToBase64Value(),
            objOf.checked?.toString()?.plainStringToBase64Value()
        )
    }

    /**
     * Wire keys for the daytime field, shared by both mapping directions.
     */
    companion object {
        const val MORNING = "morning"
        const val NOON = "noon"
        const val EVENING = "evening"
        const val NIGHT = "night"
        const val CUSTOM = "custom"
    }
}
