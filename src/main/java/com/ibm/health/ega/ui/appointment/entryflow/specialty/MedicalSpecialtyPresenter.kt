/*
 * Loads the list of medical specialties for a selection screen and records the user's pick in the
 * stored appointment entity. When a view binds, the presenter first makes sure a stored entity
 * exists, then fetches specialties on the io scheduler and fills the view on the main scheduler.
 * Choosing an entry writes that specialty into the entity, and the entity's state decides where
 * the view navigates next. Every subscription is handed to addDisposable.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MedicalSpecialtyPresenter(
    private val specialtyInteractor: Listable<Specialty, EgaError>,
    private val store: EntityStore<AppointmentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicalSpecialtyListView>() {

    override fun afterBind(view: MedicalSpecialtyListView) {
        // The selection is cleared before each load, so no position from an earlier bind stays
        // highlighted.
        view.selectedPosition = null
        view.showLoading()

        // The store load runs first so that an entity exists before a specialty is picked; its
        // result is then dropped by flatMap for the specialty list. A failure in either step
        // reaches the single onError, which also hides the loading state.
        addDisposable(
            store.loadOrInitializeDefault(AppointmentEntity.EMPTY)
                .flatMap { specialtyInteractor.list() }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.hideLoading()
                        view.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { specialties ->
                        view.listEntries = specialties.sequence().map { SpecialityListItem(it) }.toMutableList()
                        view.hideLoading()
                    }
                )
        )
    }

    /**
     * The position is recorded for any item, but only a SpecialityListItem changes the store.
     */
    fun listEntrySelected(listItem: ListItem, position: Int) {
        view?.selectedPosition = position
        if (listItem is SpecialityListItem) {
            // The stored specialty list is replaced by a one-element list, not appended to.
            addDisposable(
                store.update { it.copy(speciality = listOf(listItem.speciality)) }
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view?.showTechnicalErrorDialog(it)
                        },
                        onSuccess = { updatedDataEntity ->
                            when (updatedDataEntity.appointmentState) {
                                // Only the CREATE state moves on to the next entry step; every
                                // other state returns to the summary.
                                AppointmentState.CREATE -> view?.navigateToNext()
                                else -> view?.navigateToSummary()
                            }
                        }
                    )
            )
        }
    }

    /**
     * Deletes the stored entity; a failure is only logged and the view is not told.
     */
    fun clearStore() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }
                )
        )
    }


    interface ListItem {
        val displayText: String
    }

    class SpecialityListItem(val speciality: Specialty) : ListItem {
        override val displayText: String
            get() = speciality.text
    }
}
