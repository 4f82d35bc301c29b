/*
 * Keeps the date step of manual medication entry in sync with a shared EntityStore of
 * MedicationEntity. On bind it loads the stored entity, or MedicationEntity.EMPTY if there is
 * none, and sets the add or edit title from its state. It then shows the entity's date. Each date
 * change is written back, and dismissing the sheet removes the entity. Every store call goes
 * through applySchedulers and is tracked by addDisposable, and errors are only logged.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ui.util.toLocalDateTime

import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.LocalDate

import timber.log.Timber

class MedicationDatePresenter(
    private val store: EntityStore<MedicationEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationDateView>() {

    override fun afterBind(view: MedicationDateView) {
        addDisposable(
            store.loadOrInitializeDefault(MedicationEntity.EMPTY)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = Timber::e,
                    onSuccess = {
                        if (it.medicationState == MedicationState.CREATE) {
                            // CREATE means a new entry; any other state gets the edit title.
                            view.titleRes = R.string.ega_medication_add_title
                        } else {
                            view.titleRes = R.string.ega_medication_edit_title
                        }
                        view.selectedDate = it.dateTime.toLocalDate()
                    }
                )
        )
    }

    /**
     * If no view is bound, the safe call does nothing.
     */
    fun onNext() = view?.goToNextScreen()

    /**
     * copy replaces only dateTime, leaving every other field of the stored entity unchanged.
     */
    fun onDateChanged(date: LocalDate) {
        addDisposable(
            store.update { it.copy(dateTime = date.toLocalDateTime()) }
                .applySchedulers(scheduler)
                .subscribeBy(onError = Timber::e)
        )
    }

    /**
     * Dropping the unfinished entity means the next entry starts again from the EMPTY default.
     */
    fun onBottomSheetDismissed() {
        clearStore()
    }

    private fun clearStore() {
        addDisposable(
            store.remove()
                .applySchedulers(scheduler)
                .subscribeBy(onError = Timber::e)
        )
    }
}
