/*
 * Runs a bottom-sheet date picker over a stored checkup entity. Binding loads the entity into the
 * view, and each date change writes that date back to the store. Next saves the view's current
 * date, and dismissing the sheet removes the stored entity. Every subscription is disposed on
 * unbind.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import timber.log.Timber

class CheckupDatePickerPresenter(
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupDatePickerView>() {

    /**
     * Fallback shown when the loaded entity has no date. It is never reassigned, so it stays at
     * the day the presenter was created.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    override fun afterBind(view: CheckupDatePickerView) {
        store.load()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { entity ->
                    view.title = entity.title
                    view.selectedDate = entity.date ?: selectedDate
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Navigation waits for the save to succeed; a failed save is only logged and does not
     * navigate, and with no bound view nothing happens.
     */
    fun onNext() = view?.let { save(it.selectedDate) { view?.navigateToTimePicker() } }

    fun onBottomSheetDismissed() {
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .disposeOnUnbind()
    }

    fun onDateChanged(selectedDate: LocalDate) {
        save(selectedDate)
    }

    private fun save(date: LocalDate, onComplete: (() -> Unit)? = null) {
        store.update { it.copy(date = date) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { onComplete?.invoke() }
            )
            .disposeOnUnbind()
    }
}
