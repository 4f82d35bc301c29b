/*
 * Persists the medication reminder on/off flag through the MasterStore entity store for Reminder.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.Reminder

import io.reactivex.Single

class MedicationReminderSetStatusUseCase(
    private val sharedPrefs: MasterStore,
    private val scheduler: SchedulerProvider
) {
    /**
     * Writes a new Reminder(active) with save rather than update, so the stored value is never
     * read first.
     */
    fun execute(active: Boolean): Single<Reminder> =
        sharedPrefs.getEntityStore(Reminder::class.java, scheduler)
            .save(Reminder(active))
}
