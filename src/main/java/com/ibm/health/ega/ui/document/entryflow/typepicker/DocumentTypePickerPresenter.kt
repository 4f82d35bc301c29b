/*
 * Drives a picker of document types: it loads the types once, shows them as a list that marks the
 * clicked entry, and stores the chosen type before moving on. Loaded items go into itemsSubject,
 * which is combined with the view's click stream to render the list. Each click also writes the
 * type into the shared EntityStore, and dismissing the sheet removes that stored entity.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import arrow.core.Option
import arrow.core.getOrElse
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class DocumentTypePickerPresenter(
    private val documentTypeInteractor: Listable<DocumentType, EgaError>,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<DocumentTypePickerView>() {

    /**
     * Starts with an empty list so the combineLatest in afterBind can emit before loading
     * finishes; it later holds the loaded, unselected items.
     */
    private val itemsSubject: BehaviorSubject<List<DocumentTypePickerPresentation>> =
        BehaviorSubject.createDefault(emptyList())

    override fun afterBind(view: DocumentTypePickerView) {

        // Every click copies the clicked type into the stored entity, and navigation waits until
        // that update emits; a failed update shows the error dialog instead.
        addDisposable(view.observeItemClicks()
            .flatMap {
                store.update { state ->
                    state.copy(documentType = it.type)
                }.toObservable()
            }.observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                },
                onNext =
                {
                    view.navigateToDocumentTitle()
                }
            ))

        // The click stream is prefixed with an empty Option because combineLatest waits for every
        // source, so without it nothing would render until the first click.
        addDisposable(
            Observables.combineLatest(
                itemsSubject,
                view.observeItemClicks()
                    .map { Option.just(it) }
                    .startWith(Option.empty()),
                ::mergeSelectedItem
            )
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onNext = view::displayList
                )
        )

        // Runs on the io scheduler; on success each type becomes an unselected presentation pushed
        // into itemsSubject, which re-renders the list through the combined stream above.
        addDisposable(
            documentTypeInteractor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.hideLoading()
                        view.showTechnicalErrorDialog(it)
                    },
                    onSuccess = {
                        view.hideLoading()
                        itemsSubject.onNext(it
                            .sequence()
                            .map {
                                DocumentTypePickerPresentation(it,false)
                            }
                        )
                    }
                ))

    }

    fun onBottomSheetDismissed() {
        // No hop to the main thread is needed, because only logging follows.
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }
                )
        )
    }

    // Clears any previous selection and marks the clicked item as selected
    private fun mergeSelectedItem(
        all: List<DocumentTypePickerPresentation>,
        selected: Option<DocumentTypePickerPresentation>
    ): List<DocumentTypePickerPresentation> =
        all.map {
            // The first matching branch wins: with A selected, B unselected and a click on B, A is
            // cleared and B is selected, while a click on an already selected item clears it.
            when {
                it.isSelected -> it.copy(selected = false)
                selected.map { it.id }.getOrElse { NO_SELECTION } == it.id -> it.copy(selected = true)
                else -> it
            }
        }

    companion object {
        private const val NO_SELECTION = ""
    }
}
