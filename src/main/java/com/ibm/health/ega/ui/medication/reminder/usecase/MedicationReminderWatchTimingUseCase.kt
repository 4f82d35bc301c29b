/*
 * Streams stored MedicationTimings from the MasterStore entity store, and can load them or
 * initialise a default before watching, in the same way as the Reminder status watcher.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings

import io.reactivex.Completable
import io.reactivex.Observable

class MedicationReminderWatchTimingUseCase(
    private val sharedPrefs: MasterStore,
    private val scheduler: SchedulerProvider
) {
    fun execute(loadOnStart: Boolean): Observable<MedicationTimings> =
        sharedPrefs.getEntityStore(MedicationTimings::class.java, scheduler)
            .run {
                if (loadOnStart) {
                    // The default is a MedicationTimings() built with no arguments; watch is
                    // subscribed only once that load-or-initialise Single succeeds, and its value
                    // is discarded.
                    Completable.fromSingle(loadOrInitializeDefault(MedicationTimings()))
                        .andThen(watch())
                } else {
                    // Without loadOnStart, watching starts straight away on the same store.
                    watch()
                }
            }
}
