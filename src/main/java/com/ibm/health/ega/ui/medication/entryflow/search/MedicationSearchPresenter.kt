/*
 * Runs a medication search screen. Queries of at least three characters go to the interactor's
 * search, and the results are mapped to presentation items and pushed into a behavior subject.
 * Shorter queries clear that subject. afterBind combines the subject with the view's item clicks
 * so the clicked item is flagged as selected before the list is displayed. A click also loads the
 * medication details and the medication forms, maps them into the stored entity and then navigates
 * on. A second subject carries the loading flag, which toggleLoading turns into show and hide
 * calls on the view.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class MedicationSearchPresenter(
    private val interactor: EgaAbdaMedicationInteractor,
    private val medicationFormInteractor: Listable<MedicationForm, EgaError>,
    val store: EntityStore<MedicationEntity>,
    val mapper: EgaMedicationMapper,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationSearchView>() {

    /**
     * Starts empty so the combined stream in afterBind emits at once and the view shows the
     * no-results state before any search.
     */
    private val itemsSubject = BehaviorSubject.createDefault<List<MedicationSearchPresentation>>(emptyList())
    /**
     * Starts false. wrapWithDelayedLoading drives it during a search, and it is reset to false
     * when a search subscription is disposed.
     */
    private val loadingSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Holds only the latest search so a new query can cancel the one still running.
     */
    private var searchDisposable: Disposable? = null

    override fun afterBind(view: MedicationSearchView) {
        toggleLoading()

        // The clicks are subscribed twice: this subscription saves the item and navigates, and the
        // combined stream below marks it as selected.
        view.observeItemClicks()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                }
            ) {
                saveToStore(it)
            }.also { addDisposable(it) }

        Observables.combineLatest(
            itemsSubject,
            view.observeItemClicks()
                .map {
                    // The cast widens Some to Option so startWith(None) type-checks. The None
                    // start lets combineLatest emit before any click happens.
                    Some(it) as Option<MedicationSearchPresentation>
                }
                .startWith(None as Option<MedicationSearchPresentation>)
        ) { all, selected ->
            mergeSelectedItem(all, selected)
        }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = { Timber.e(it) }) {
                // The view is switched between the empty state and the list first, and the list is
                // then always handed over, even when it is empty.
                if (it.isEmpty()) {
                    view.showNoResultsFound()
                } else {
                    view().showResultsList()
                }
                view.displayList(it)
            }.also { addDisposable(it) }
    }

    private fun saveToStore(medicationSearchPresentation: MedicationSearchPresentation) {
        // The zipper returns a Single for the store update, so the flatMap below flattens the
        // nested Single. The store is loaded or initialized with EMPTY before update so the mapper
        // has an entity to merge into.
        medicationFormInteractor.list().map { it.sequence() }
            .zipWith(
                interactor.get(medicationSearchPresentation.id).toSingle(),
                BiFunction<List<MedicationForm>, AbdaMedication, Single<MedicationEntity>>
                { forms, abdaMedication ->
                    store.loadOrInitializeDefault(MedicationEntity.EMPTY)
                        .flatMap { _ ->
                            store.update { entity ->
                                mapper.abdaMedicationToEntity(abdaMedication, forms, entity)
                            }
                        }
                }
            )
            .flatMap { it }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = {
                Timber.e(it)
                view().showTechnicalErrorDialog(it)
            }
            ) {
                // Runs only after the entity has been saved, so the next screen sees the updated
                // store.
                view().clearSelection()
                view().navigateToResultDescription()
            }.also { addDisposable(it) }
    }

    private fun mergeSelectedItem(
        all: List<MedicationSearchPresentation>,
        selected: Option<MedicationSearchPresentation>
    ): List<MedicationSearchPresentation> {
        // An item that is already selected is turned off. Otherwise it is selected when its id
        // matches the click. For example, [A selected, B] with Some(B) gives [A, B selected]. With
        // None, ids are compared against NO_SELECTION.
        return all.map {
            var result = it
            result = if (result.isSelected) {
                result.copy(selected = false)
            } else {
                val selectedId = selected.map { item -> item.id }.getOrElse { NO_SELECTION }
                if (selectedId == result.id) {
                    result.copy(selected = true)
                } else {
                    result
                }
            }
            result
        }
    }

    fun onSearchTextEntered(query: String) {
        // Disposing the previous search triggers its doOnDispose, which resets loading to false.
        searchDisposable?.dispose()
        // For example, "ib" clears the list, while "ibu" starts a search.
        if (query.length >= MIN_SEARCH_TEXT_LENGTH) {
            interactor.search(query)
                .map { results ->
                    results.map { medication -> toMedicationSearchPresentation(medication) }
                }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .doOnDispose { loadingSubject.onNext(false) }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view().showTechnicalErrorDialog(it)
                    }
                ) {
                    itemsSubject.onNext(it)
                }.also {
                    // The subscription is also added to the shared disposables, so the presenter's
                    // general cleanup covers it too.
                    searchDisposable = it
                    addDisposable(it)
                }
        } else {
            // An empty list makes the combined stream show the no-results state.
            itemsSubject.onNext(emptyList())
        }
    }

    private fun toggleLoading() {
        loadingSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = {
                Timber.e(it)
            }) {
                if (it) {
                    view().showLoading()
                } else {
                    view().hideLoading()
                }
            }.also { addDisposable(it) }
    }

    private fun toMedicationSearchPresentation(medication: AbdaMedicationInfo): MedicationSearchPresentation {
        return MedicationSearchPresentation(
            item = medication,
            selected = false,
            manufacturerLabel = view().manufacturerLabel,
            packageSizeLabel = view().packageSizeLabel
        )
    }

    companion object {
        private const val MIN_SEARCH_TEXT_LENGTH = 3
        private const val NO_SELECTION = ""
    }
}
