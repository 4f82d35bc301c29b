/*
 * Drives a medication-form picker: it loads the available forms, lists them with the clicked one
 * marked, and writes the clicked form into the stored medication entity before moving on.
 * afterBind sets up three independent subscriptions on the bound view. The loaded list goes into
 * itemsSubject, which is combined with clicks to build the displayed list. Each click also updates
 * the store and then navigates. Dismissing the bottom sheet removes the entity from the store.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import arrow.core.Option
import arrow.core.getOrElse
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class MedicationFormPresenter(
        private val store: EntityStore<MedicationEntity>,
        private val interactor: Listable<MedicationForm, EgaError>,
        private val scheduler: SchedulerProvider
) : BasePresenter<MedicationFormView>() {

    /**
     * Starting with an empty list lets combineLatest emit before loading finishes, so the view
     * first receives an empty list.
     */
    private val itemsSubject: BehaviorSubject<List<MedicationFormPresentation>> = BehaviorSubject.createDefault(emptyList())

    override fun afterBind(view: MedicationFormView) {
        addDisposable(view.observeItemClicks()
                .flatMap {
                    // Each click replaces only dosageForm on the stored entity, and navigation
                    // happens only after this update emits.
                    store.update { oldEntity -> oldEntity.copy(dosageForm =it.form) }.toObservable()
                }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                        onNext = { view.navigateToAllInputScreen() },
                        onError = {
                            Timber.e(it)
                            view.showTechnicalErrorDialog(it)
                        }
                ))

        // Clicks start with an empty Option so the list is shown before any click; for example,
        // items A, B and C with a click on B give A, selected B, C. Errors are only logged.
        addDisposable(Observables.combineLatest(
                itemsSubject,
                view.observeItemClicks()
                        .map { Option.just(it) }
                        .startWith(Option.empty())
        ) { items, selected ->
            mergeSelectedItem(items, selected)
        }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                        onNext = view::displayList,
                        onError = {
                            Timber.e(it)
                        }
                ))

        // This is a one-off load that wraps every form as unselected, and both success and failure
        // hide the loading indicator.
        addDisposable(interactor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                        onSuccess = {
                            view.hideLoading()
                            itemsSubject.onNext(it.sequence()
                                    .map { item ->
                                        MedicationFormPresentation(
                                                item,
                                                false
                                        )
                                    })
                        },
                        onError = {
                            Timber.e(it)
                            view.hideLoading()
                            view.showTechnicalErrorDialog(it)
                        }
                ))
    }

    /**
     * A failed removal is only logged and never shown to the user.
     */
    fun onBottomSheetDismissed() {
        clearStore()
    }

    private fun clearStore() {
        addDisposable(store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                        }
                ))
    }


    /**
     * Reset previous selection and sets the new selection.
     */
    private fun mergeSelectedItem(
            items: List<MedicationFormPresentation>,
            selectedItem: Option<MedicationFormPresentation>
    ): List<MedicationFormPresentation> {
        // When nothing has been clicked, the id is compared with NO_SELECTION instead. An item
        // already marked selected is always unmarked, even if its id matches the click.
        return items.map { presentation ->
            // reset selection
            if (presentation.isSelected) {
                presentation.copy(selected = false)
            } else if ((selectedItem.map { it.id }.getOrElse { NO_SELECTION }) == presentation.id) {
                // select selected one
                presentation.copy(selected = true)
            } else {
                // preserve unselected item
                presentation
            }
        }
    }

    companion object {
        private const val NO_SELECTION = ""
    }
}
