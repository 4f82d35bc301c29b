/*
 * Drives the appointment date step against a stored appointment draft: afterBind fills the view
 * from it, while onDateChanged and onNext write the date back, onNext navigating only once that
 * write succeeds. Dismissing the bottom sheet removes the draft, and every subscription is
 * disposed on unbind.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import timber.log.Timber

class AppointmentDatePresenter(
    private val store: EntityStore<AppointmentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<AppointmentDateView>() {

    /**
     * Fallback shown when the stored appointment has no date; it holds the construction-time date.
     */
    var selectedDate: LocalDate = LocalDate.now()

    override fun afterBind(view: AppointmentDateView) {
        val appointmentMaybe = store.load()
            .applySchedulers(scheduler)
        // Only the first specialty's text is shown, and an empty list yields an empty name.
        val disposable = appointmentMaybe.subscribeBy(
            onError = { Timber.e(it) },
            onSuccess = { appointment ->
                view.selectedDate = appointment.date ?: selectedDate
                val speciality = appointment.speciality.firstOrNull()
                view.medicalSpecialtyName = speciality?.text.orEmpty()
            }
        )
        disposable.disposeOnUnbind()
    }

    fun onNext() = view?.let {
        save(it.selectedDate) {
            // The view is read again because the update completes asynchronously.
            view?.navigateToMandatoryFields()
        }
    }

    fun onDateChanged(date: LocalDate) {
        save(date)
    }

    /**
     * onSuccess runs only after the update emits; a failure is just logged.
     */
    private fun save(date: LocalDate, onSuccess: (() -> Unit)? = null) {
        val disposable = store.update { it.copy(date = date) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { onSuccess?.invoke() }
            )
        disposable.disposeOnUnbind()
    }

    fun onTypeClicked() = view?.navigateBack()

    fun onBottomSheetDismissed() {
        val disposable = store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            )
        disposable.disposeOnUnbind()
    }
}
