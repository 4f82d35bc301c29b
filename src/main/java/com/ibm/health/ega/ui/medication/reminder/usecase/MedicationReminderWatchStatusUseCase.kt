/*
 * Streams the stored Reminder from the MasterStore entity store, and can load it or initialise a
 * default before watching.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.Reminder

import io.reactivex.Completable
import io.reactivex.Observable

class MedicationReminderWatchStatusUseCase(
    private val sharedPrefs: MasterStore,
    private val scheduler: SchedulerProvider
) {
    fun execute(loadOnStart: Boolean): Observable<Reminder> =
        sharedPrefs.getEntityStore(Reminder::class.java, scheduler)
            .run {
                if (loadOnStart) {
                    // fromSingle drops the loaded value and signals only completion, so andThen
                    // subscribes to watch only after the load or initialise step succeeds; an
                    // error there ends the stream before any watch.
                    Completable.fromSingle(loadOrInitializeDefault(Reminder(false)))
                        .andThen(watch())
                } else {
                    // Skips the load step and watches on a store fetched again from sharedPrefs.
                    sharedPrefs.getEntityStore(Reminder::class.java, scheduler).watch()
                }
            }
}
