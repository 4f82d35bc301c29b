/*
 * Loads the care providers from the use case, maps them to presentation items and keeps the latest
 * list in a subject, while a second subject holds the loading flag that shows or hides the view's
 * loading state. Each item click does two things: it saves the mapped entity to the store and
 * navigates on success, and it is combined with the current list so the clicked item is displayed
 * as selected. All view updates are observed on the main scheduler.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import arrow.core.Option
import arrow.core.getOrElse
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class CareProvidersPresenter(
    private val store: EntityStore<CareProviderEntity>,
    private val useCase: EgaCareProviderUseCase,
    private val mapper: EgaCareProviderMapper,
    private val scheduler: SchedulerProvider
) : BasePresenter<CareProvidersView>() {

    companion object {
        /**
         * Compared against each item id while no click has arrived yet.
         */
        private const val NO_SELECTION = ""
    }

    /**
     * Starting with an empty list lets the merged stream display an empty list at bind, before
     * loading finishes.
     */
    private val itemsSubject: BehaviorSubject<List<CareProviderPresentation>> = BehaviorSubject.createDefault(listOf())
    /**
     * Starts as false, so binding first calls hideLoading.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun afterBind(view: CareProvidersView) {
        toggleLoading()
        updateList()
        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.showTechnicalErrorDialog(it)
                    },
                    onNext = { saveToStoreAndNavigateToNextScreen(it) }
                )
        )

        // startWith gives the click side an initial empty value, so combineLatest emits as soon as
        // the list arrives without waiting for a first click.
        addDisposable(
            Observables.combineLatest(
                itemsSubject,
                view.observeItemClicks()
                    .map { Option.just(it) }
                    .startWith(Option.empty()),
                ::mergeSelectedItem
            )
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Timber::e,
                    onNext = { view.displayList(it) }
                )
        )
    }

    private fun mergeSelectedItem(
        all: List<CareProviderPresentation>,
        selectedItem: Option<CareProviderPresentation>
    ) = all.map { item ->
        when {
            // The order of cases matters: an item that is already selected is always deselected,
            // even if it is the clicked one. For example, with A selected and B clicked, A becomes
            // unselected and B selected.
            item.isSelected -> item.copy(selected = false)
            selectedItem.map { it.id }.getOrElse { NO_SELECTION } == item.id -> item.copy(selected = true)
            else -> item
        }
    }

    /**
     * Each emitted list replaces the subject's value, which re-runs the selection merge and
     * redraws the view; failures show the technical error dialog instead.
     */
    private fun updateList() {
        addDisposable(
            useCase.listCareProvider()
                .fold()
                .map { it.map(mapper::careProviderToPresentation) }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view().showTechnicalErrorDialog(it)
                    },
                    onSuccess = itemsSubject::onNext
                )
        )
    }

    /**
     * Navigation happens only after the save succeeds; a failed save shows the error dialog and
     * stays on the screen.
     */
    private fun saveToStoreAndNavigateToNextScreen(item: CareProviderPresentation) {
        addDisposable(
            store.save(mapper.careProviderPresentationToEntity(item))
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { view?.navigateToNextScreen() }
                )
        )
    }

    private fun toggleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Timber::e,
                    onNext = {
                        if (it) view().showLoading() else view().hideLoading()
                    }
                )
        )
    }
}
