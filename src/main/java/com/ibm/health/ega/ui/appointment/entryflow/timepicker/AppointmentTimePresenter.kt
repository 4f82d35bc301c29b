/*
 * Drives the appointment time picker step. On bind it loads the stored appointment, shows its
 * specialty, fills the picker with five-minute labels and presets the next slot, then restores any
 * saved time. Continuing writes the chosen time back to the store before navigating on, and
 * dismissing the sheet removes the stored appointment. Each subscription is disposed on unbind.
 */
package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalTime
import timber.log.Timber

class AppointmentTimePresenter(private val store: EntityStore<AppointmentEntity>, private val scheduler: SchedulerProvider) : BasePresenter<AppointmentTimeView>() {

    override fun afterBind(view: AppointmentTimeView) {
        // On load failure the picker is still filled and preset, but the specialty name and any
        // saved time are left unchanged.
        store.load().applySchedulers(scheduler).subscribeBy(
                onError = { error ->
                    Timber.e(error)
                    view.setTimePicker(getDisplayedValues())
                    view.setCurrentTime(getTime())
                },
                onSuccess = {
                    view.medicalSpecialtyName = it.speciality.firstOrNull()?.text ?: ""
                    view.setTimePicker(getDisplayedValues())
                    view.setCurrentTime(getTime())
                    it.time?.let {
                        // The saved time is set after setCurrentTime, so it overrides the computed
                        // default.
                        view.selectedTime = it
                    }
                }
        ).disposeOnUnbind()
    }

    fun onNext() {
        // Nothing is saved unless a view is bound, and navigation waits for the update to succeed.
        view?.selectedTime?.let { selectedTime ->
            store.update { it.copy(time = selectedTime) }.applySchedulers(scheduler).subscribeBy(
                    onError = { error -> Timber.e(error) },
                    onSuccess = {
                        view?.navigateToMandatoryFields()
                    }
            ).disposeOnUnbind()
        }
    }

    fun onTypeClicked() {
        view?.navigateBack()
    }

    fun onBottomSheetDismissed() {
        store.remove()
                        .applySchedulers(scheduler)
                        .subscribeBy(
                                onError = { Timber.e(it) }
                        ).disposeOnUnbind()
    }

    // The minute part holds the index of the next 5-minute slot in the picker, not the minute itself.
    private fun getTime(): LocalTime {
        val now = LocalTime.now()
        // Example: at 10:07 the minute is not a multiple of 5, so ((7/5)*5+5)/5 = 2; at 10:35 it
        // gives 7; past :55 it gives 0.
        val rounded = if (now.minute == 0) 0 else now
                .run {
                    if (minute <= 55 && minute % 5 == 0)
                        this.minute / 5
                    else if (minute > 55)
                        0
                    else
                        ((minute / 5) * 5 + 5) / 5
                }
        // Past :55 the hour advances, and from 23:56 it wraps to 00:00, so 23:58 gives 0:00.
        return if (now.minute > 55 && now.hour == 23) LocalTime.of(0, rounded)
        else if (now.minute > 55) LocalTime.of(now.hour + 1, rounded)
        else LocalTime.of(now.hour, rounded)
    }

    private fun getDisplayedValues(): Array<String> {
        val list = mutableListOf<String>()
        // Twelve labels, 0 to 55, so picker index i shows minute i*5.
        for (i in 0..55 step 5) {
            list.add(i.toString())
        }
        return list.toTypedArray()
    }
}
