/*
 * Drives a date-picker step: after the view binds, it loads the stored entity on the io scheduler,
 * shows its date (or today's) and the vaccine text, and keeps that date in selectedDate. Each user
 * action goes through save, which writes the selected date plus the current time back to the
 * store. The callback, usually a navigation, then runs on the main scheduler. Dismissing the sheet
 * removes the stored entity instead of saving it.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import timber.log.Timber

class ImmunizationDatePresenter(
    private val store: EntityStore<ImmunizationDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationDateView>() {

    var selectedDate: LocalDate? = null

    /**
     * When the entity has no dateTime, now is used, so a successful load always leaves the picker
     * and selectedDate filled.
     */
    override fun afterBind(view: ImmunizationDateView) {
        addDisposable(
            store.load()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Timber::e,
                    onSuccess = { data ->
                        val time = data.dateTime ?: LocalDateTime.now()
                        val localDate = time.toLocalDate()

                        view.setSelectedDate(localDate)
                        selectedDate = time.toLocalDate()
                        view.vaccineName = data.vaccineCode?.text ?: ""
                    }
                )
        )
    }

    /**
     * The view gets true when localIdentifier is blank, and false otherwise.
     */
    fun onNext() {
        save { data ->
            view?.navigateToOptionals(data.localIdentifier.isBlank())
        }
    }

    fun onTypeClicked() {
        save { view?.navigateBack() }
    }

    private fun save(onComplete: ((ImmunizationDataEntity) -> Unit)? = null) {
        // Nothing is saved, and onComplete never runs, while selectedDate is null. On each save
        // the stored time of day is replaced by the current time.
        selectedDate?.let { date ->
            addDisposable(
                store.update { it.copy(dateTime = LocalDateTime.of(date, LocalTime.now())) }
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = Timber::e,
                        onSuccess = { data -> onComplete?.invoke(data) }
                    )
            )
        }
    }

    /**
     * Errors are only logged; the view gets no callback on success.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }

    /**
     * save reads the public selectedDate, so it must be set before this call.
     */
    fun onDateChanged() {
        save()
    }
}
