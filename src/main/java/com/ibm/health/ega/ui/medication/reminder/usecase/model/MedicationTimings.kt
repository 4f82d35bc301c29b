/*
 * Holds one reminder time of day for each medication daytime slot, starting from fixed defaults,
 * and serves them through the EgaMedicationTimings lookup. getTime reads and setTime writes the
 * same five mutable properties, so a change made through setTime shows up in later getTime calls
 * on that instance.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase.model

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.notification.model.item.EgaMedicationTimings
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalTime
import java.io.Serializable

data class MedicationTimings(
    private var morning: LocalTime = defaultTimeMorning,
    private var noon: LocalTime = defaultTimeNoon,
    private var evening: LocalTime = defaultTimeEvening,
    private var night: LocalTime = defaultTimeNight,
    private var misc: LocalTime = defaultTimeMisc
) : StoreEntity,
    EgaMedicationTimings, Serializable {
    override fun getTime(medicationDaytime: MedicationDaytime): LocalTime {
        return when (medicationDaytime) {
            MedicationDaytime.MORNING -> morning
            MedicationDaytime.NOON -> noon
            MedicationDaytime.EVENING -> evening
            MedicationDaytime.NIGHT -> night
            MedicationDaytime.MISC -> misc
        }
    }

    /**
     * Changes this instance in place rather than copying it, and returns the same object so calls
     * can be chained, e.g. setTime(MORNING, 08:00).setTime(NIGHT, 22:00).
     */
    fun setTime(medicationDaytime: MedicationDaytime, localTime: LocalTime): MedicationTimings {
        when (medicationDaytime) {
            MedicationDaytime.MORNING -> morning = localTime
            MedicationDaytime.NOON -> noon = localTime
            MedicationDaytime.EVENING -> evening = localTime
            MedicationDaytime.NIGHT -> night = localTime
            MedicationDaytime.MISC -> misc = localTime
        }
        return this
    }

    /**
     * Defaults used when a slot is not given at construction.
     */
    companion object {
        private val defaultTimeMorning = LocalTime.of(7, 0)
        private val defaultTimeNoon = LocalTime.of(12, 0)
        private val defaultTimeEvening = LocalTime.of(18, 0)
        private val defaultTimeNight = LocalTime.of(21, 0)
        /**
         * MISC starts at the same 07:00 as MORNING.
         */
        private val defaultTimeMisc = LocalTime.of(7, 0)
    }
}
