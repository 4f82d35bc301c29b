/*
 * Saves a changed reminder time. When the view reports a confirm, onFabClicked runs the set-timing
 * use case and registers the subscription with the base presenter.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import com.ibm.health.ui.bottomsheet.BottomSheet

import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.LocalTime

class MedicationReminderTimePresenter(
    private val schedulerProvider: SchedulerProvider,
    private val medicationReminderSetTimingUseCase: MedicationReminderSetTimingUseCase
) : BasePresenter<MedicationReminderTimeView>() {

    /**
     * Nothing happens on bind, because all work starts from the fragment's confirm button.
     */
    override fun afterBind(view: MedicationReminderTimeView) {
    }

    internal fun onFabClicked(
        bottomSheet: BottomSheet,
        medicationDaytime: MedicationDaytime,
        localTime: LocalTime
    ) {
        // addDisposable ties the subscription to the presenter's lifecycle. On success the sheet's
        // back handling closes the picker, and errors go to logAndShowError.
        addDisposable(
            medicationReminderSetTimingUseCase.execute(medicationDaytime, localTime)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = this::logAndShowError,
                    onSuccess = { bottomSheet.onBackPressed() }
                )
        )
    }
}
