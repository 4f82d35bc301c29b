package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import arrow.core.Option
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * MVP Presenter for the document source picker. This Presenter loads the list of DocumentSources,
 * displays them and manages the user's choice.
 */
class DocumentSourcePickerPresenter(
    private val documentSourceInteractor: Listable<DocumentSource, EgaError>,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<DocumentSourcePickerView>() {

    /**
     * Seeded with an empty list so combineLatest can emit before sources load, then replays the
     * latest loaded list.
     */
    private val itemsSubject = BehaviorSubject.createDefault<List<DocumentSourcePickerPresentation>>(emptyList())

    /**
     * Item clicks are subscribed twice: once to save the source and navigate, once to redraw the
     * selection.
     */
    override fun afterBind(view: DocumentSourcePickerView) {
        // when the user clicks a new DocumentSource, we proceed to the next screen
        view.observeItemClicks()
            // update localstore
            .flatMap { item -> store.update { state -> state.copy(origin = item.source) }.toObservable() }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = this::logAndShowError,
                onNext = { view.navigateToDocumentTitle() }
            ).disposeOnUnbind()

        // 1. View emits the latest clicked Document, which is empty at start
        Observable.combineLatest(
            // 2. Map the latest events to the documents that are already present in the list
            itemsSubject,
            // set initial selection to empty
            view.observeItemClicks().map { Option.just(it) }.startWith(Option.empty()),
            BiFunction { documents: List<DocumentSourcePickerPresentation>,
                         lastSelection: Option<DocumentSourcePickerPresentation> ->
                // 3. Merge the two latest events together an map them to Presentation objects
                mergeSelectedItem(documents, lastSelection)
            }
        ).applySchedulers(scheduler)
            .subscribeBy(
                // 4. Trigger the display of the new list to the user
                onError = this::logAndShowError,
                onNext = view::displayList
            ).disposeOnUnbind()

        // Load all Document Sources
        documentSourceInteractor.list()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    view.hideLoading()
                    logAndShowError(it)
                },
                onSuccess = {
                    view.hideLoading()
                    // Emit all elements that we retrieved to trigger UI update
                    itemsSubject.onNext(it.sequence().map { item -> DocumentSourcePickerPresentation(item, false) })
                }
            ).disposeOnUnbind()
    }

    /**
     * Clears the ongoing flow when the BottomSheet is dismissed.
     */
    fun onBottomSheetDismissed() {
        // A failed removal is only logged, not shown, since the sheet is already closing.
        store.remove().applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e
            ).disposeOnUnbind()
    }

    /**
     * Maps the [DocumentSourcePickerPresentation] values based on the
     * selection and resets all previous values. This reset ensures that only one value
     * is selected at a time.
     */
    private fun mergeSelectedItem(
        all: List<DocumentSourcePickerPresentation>,
        selected: Option<DocumentSourcePickerPresentation>
    ): List<DocumentSourcePickerPresentation> {
        // Built from the unselected loaded list each time, not the last output, so an earlier
        // click never stays selected. With A, B, C, clicking B gives only B selected; clicking C
        // next gives only C.
        val afterTransformation: MutableList<DocumentSourcePickerPresentation> = mutableListOf()

        all.forEach { doc ->
            // if the current element is already selected, we need to deselect it
            // since the List can only hold one selected item
            var variation = doc

            if (doc.isSelected) {
                variation = variation.copy(selected = false)
            } else if (selected.fold({ NO_SELECTION }, { it.id }) == doc.id) {
                // Matches by id, not by object, against the latest click; before any click the
                // NO_SELECTION fallback is compared.
                variation = variation.copy(selected = true)
            }
            // else nothing changes
            afterTransformation.add(variation)
        }
        return afterTransformation
    }

    companion object {
        private const val NO_SELECTION = ""
    }
}
