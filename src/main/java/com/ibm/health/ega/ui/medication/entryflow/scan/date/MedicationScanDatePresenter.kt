/*
 * Presenter for the scan date step: it keeps the medication being entered in an EntityStore and
 * keeps that entity's date in sync with the view. On bind it pushes the stored date to the view.
 * Each date change writes the date back, and onNext moves on only after the write succeeds. Every
 * subscription logs errors with Timber and is disposed on unbind.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.util.toLocalDateTime
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import timber.log.Timber

class MedicationScanDatePresenter(
    private val store: EntityStore<MedicationEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationScanDateView>() {

    override fun afterBind(view: MedicationScanDateView) {
        // Falls back to MedicationEntity.EMPTY when nothing is stored, so the view gets a date
        // even on first entry.
        store.loadOrInitializeDefault(MedicationEntity.EMPTY).applySchedulers(scheduler)
            .subscribeBy({ Timber.e(it) }) { medicationResponse ->
                view.selectedDate = medicationResponse.dateTime.toLocalDate()
            }.disposeOnUnbind()
    }

    fun onViewCreated() {
        // Uses plain load, unlike afterBind, so a missing entity shows no title and is only
        // logged.
        store.load().applySchedulers(scheduler)
            .subscribeBy({ Timber.e(it) }) { medicationResponse ->
                view?.showMedicationTitle(medicationResponse.title)
            }
            .disposeOnUnbind()
    }

    fun onNext(date: LocalDate) {
        save(date) {
            view?.goToAllInputScreen()
        }
    }

    private fun save(date: LocalDate, onComplete: (() -> Unit)? = null) {
        // Only dateTime is replaced; copy keeps the entity's other fields.
        store.update { it.copy(dateTime = date.toLocalDateTime()) }
            .applySchedulers(scheduler)
            .subscribeBy({ Timber.e(it) }) {
                // Runs only after a successful update; onDateChanged passes no callback.
                onComplete?.invoke()
            }.disposeOnUnbind()
    }

    fun onBottomSheetDismissed() {
        // Dismissing the sheet discards the stored entity; failures are only logged.
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy({ Timber.e(it) })
            .disposeOnUnbind()
    }

    fun onDateChanged(date: LocalDate) {
        save(date)
    }
}
