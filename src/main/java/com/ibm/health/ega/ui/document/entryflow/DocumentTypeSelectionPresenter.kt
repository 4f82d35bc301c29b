/*
 * Shows a list of document types and turns the files the user picks into a draft document held in
 * the entity store, then moves on to the title step. On bind, item clicks are subscribed to twice.
 * One subscription opens the file picker for an item with a type, or the camera for one without.
 * The other combines clicks with the item list to redraw the selection state. The list comes from
 * the view's data sources, with selection cleared, and is pushed into a behavior subject. The file
 * handlers load or create a draft in CREATE state, update it, then navigate, and route errors to
 * logAndShowError.
 */
package com.ibm.health.ega.ui.document.entryflow

import arrow.core.Option
import arrow.core.getOrElse
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.file.getFileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class DocumentTypeSelectionPresenter(
    internal val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<DocumentTypeSelectionView>() {

    /**
     * It starts with an empty list so combineLatest has a value at once, and it replays the latest
     * list to the combine below.
     */
    private val itemsSubject: BehaviorSubject<List<DocumentTypePresentation>> =
        BehaviorSubject.createDefault(emptyList())

    override fun afterBind(view: DocumentTypeSelectionView) {
        addDisposable(view.observeItemClicks().applySchedulers(scheduler).subscribeBy { documentPresentation ->
            documentPresentation.type?.let { type ->
                view.openFilePicker(type)
            } ?: view.openCameraCapture()
        })

        // startWith(Option.empty()) lets a list be drawn before any click. Without it,
        // combineLatest would wait for the first click.
        addDisposable(Observables.combineLatest(
            itemsSubject, view.observeItemClicks().map(Option.Companion::just).startWith(Option.empty())
        ) { all, selected -> mergeSelectedItem(all, selected) }.applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e,
                onNext = view::displayList
            ))

        // Loading is hidden only once the data sources are pushed. Each item is reset to
        // unselected so no stale highlight carries over.
        addDisposable(Single.just(view.dataSources)
                            .applySchedulers(scheduler)
                            .subscribeBy(onSuccess = {
                                view.hideLoading()
                                itemsSubject.onNext(it.map { item -> item.copy(selected = false) })
                            }))
    }

    /**
     * With one file, the title and file name are both the file's own name, and the type is taken
     * from that file.
     */
    fun onFilePicked(file: File) {
        addDisposable(
            store.loadOrInitializeDefault(DocumentDataEntity(documentState = DocumentState.CREATE))
                .flatMap {
                    store.update { entity ->
                        entity.copy(
                            title = file.name,
                            fileList = listOf(file),
                            fileName = file.name,
                            fileType = file.getFileType()
                        )
                    }
                }
                .toObservable()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onNext = {
                        view?.navigateToTitleFragment()
                    })
        )
    }

    /**
     * The title leaves the extension out, while the stored file name adds ".pdf". The file type
     * comes from the first file in the list.
     */
    fun onFilesPicked(files: List<File>) {
        addDisposable(
            store.loadOrInitializeDefault(DocumentDataEntity(documentState = DocumentState.CREATE))
                .flatMap {
                    store.update { entity ->
                        entity.copy(
                            title = getDocumentTitle(files, entity.creationDateTime),
                            fileList = files,
                            fileName = getDocumentTitle(files, entity.creationDateTime) + ".pdf",
                            fileType = files.first().getFileType()
                        )
                    }
                }
                .toObservable()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onNext = {
                        view?.navigateToTitleFragment()
                    })
        )
    }

    /**
     * For example, ["scan.jpg"] gives "scan.jpg". Two or more files give the multiple-photos
     * string followed by the creation date in day-month-year form. An empty list gives "".
     */
    internal fun getDocumentTitle(files: List<File>, creationDate: LocalDateTime?): String {
        return if (files.size == 1) {
            files.first().name
        } else if (files.size > 1) {
            "${view?.getString(R.string.ega_document_multiple_fotos_title)}${creationDate?.toDayMonthYearDate()}"
        } else {
            ""
        }
    }

    /**
     * An item already marked selected in the incoming list is cleared, even if it is the clicked
     * one. Otherwise, the item whose id equals the clicked id becomes selected. With no click, ids
     * are compared against "".
     */
    private fun mergeSelectedItem(
        all: List<DocumentTypePresentation>,
        selected: Option<DocumentTypePresentation>
    ): List<DocumentTypePresentation> {
        return all.map { item ->
            if (item.isSelected) {
                item.copy(selected = false)
            } else if (selected.map(DocumentTypePresentation::id).getOrElse { "" } == item.id) {
                item.copy(selected = true)
            } else {
                item
            }
        }
    }

    /**
     * The settings dialog appears only when no rationale is to be shown. It cannot be cancelled,
     * so the user must choose settings or cancel.
     */
    fun onPermissionDenied(showPermissionRationale: Boolean) {
        Timber.w("Camera permission denied")
        if (!showPermissionRationale) {
            view?.showDialog(
                EgaDialog.Message(
                    messageRes = R.string.ega_error_permission_camera_message,
                    positiveButtonText = R.string.ega_settings,
                    negativeButtonText = R.string.ega_cancel,
                    positiveAction = {
                        view?.openAppSettings()
                    },
                    cancelable = false
                )
            )
        }
    }

    companion object {
        private const val NO_SELECTION = ""
    }
}
