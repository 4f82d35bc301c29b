/*
 * Writes medication reminder timings through the MasterStore entity store for MedicationTimings:
 * one overload changes one daytime's time within the current value, and the other replaces the
 * whole value.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings

import io.reactivex.Single

import org.threeten.bp.LocalTime

class MedicationReminderSetTimingUseCase(
    private val sharedPrefs: MasterStore,
    private val scheduler: SchedulerProvider
) {
    /**
     * update passes in the current timings; setTime is applied to a copy of them, and its result
     * is what the lambda returns.
     */
    fun execute(medicationDaytime: MedicationDaytime, localTime: LocalTime): Single<MedicationTimings> =
        sharedPrefs.getEntityStore(MedicationTimings::class.java, scheduler)
            .update { medicationReminderTiming ->
                medicationReminderTiming.copy().setTime(medicationDaytime, localTime)
            }

    /**
     * Saves the given timings as they are, without reading the current value.
     */
    fun execute(medicationTimings: MedicationTimings): Single<MedicationTimings> =
        sharedPrefs.getEntityStore(MedicationTimings::class.java, scheduler)
            .save(medicationTimings)
}
