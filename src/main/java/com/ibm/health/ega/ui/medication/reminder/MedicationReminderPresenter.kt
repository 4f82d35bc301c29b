/*
 * Drives the medication reminder screen: after bind it streams the stored timings into the view
 * and keeps the latest, and a fab click in the bottom sheet turns reminders on or off.
 * Subscriptions are disposed on unbind, and errors are logged and shown through the view.
 */
package com.ibm.health.ega.ui.medication.reminder

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.notification.model.item.EgaMedicationTimings
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy

class MedicationReminderPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val medicationReminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase,
    private val medicationReminderSetStatusUseCase: MedicationReminderSetStatusUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    private var medicationTimings: EgaMedicationTimings = MedicationTimings()
) : BasePresenter<MedicationReminderView>() {

    override fun afterBind(view: MedicationReminderView) {
        medicationReminderWatchTimingUseCase
            .execute(false)
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = { logAndShowError(it) },
                onNext = { timings ->
                    medicationTimings = timings
                    view.setTimings(timings)
                })
            .disposeOnUnbind()
    }

    /**
     * Handle reminder fab status
     */
    fun onBottomSheetFabClicked(bottomSheet: BottomSheet, reminderActive: Boolean) {
        (if (reminderActive) {
            // Turning reminders on reschedules the notifications from the cached timings, and
            // snooze is offered only when that feature is activated in the config.
            medicationReminderNotificationUseCase.updateMedicationReminderNotifications(
                medicationTimings,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_SNOOZE)
            )
        } else {
            // Turning reminders off cancels the notifications. In both branches the status is
            // saved only after this step completes. The sheet closes only when saving succeeds, so
            // on any error it stays open.
            medicationReminderNotificationUseCase.cancelMedicationReminderNotifications()
        })
            .andThen(medicationReminderSetStatusUseCase.execute(reminderActive))
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = { logAndShowError(it) },
                onSuccess = {
                    bottomSheet.dismissBottomSheet()
                })
            .disposeOnUnbind()
    }

}
