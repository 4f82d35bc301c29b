/*
 * Loads the stored document entity, shows its cropped image and, through a non-cancelable dialog,
 * asks whether another page follows. Either answer saves the cropped bitmap through the view and
 * recycles both bitmaps. The answer also sets a flag that updateStore reads later. updateStore
 * appends the photo file to the entity, then either reopens the camera or moves on to the title
 * step. A BehaviorSubject carries the loading state to the view, and every subscription is
 * disposed on unbind.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File
import java.util.Locale

class ImageResultPresenter(
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImageResultView>() {

    /**
     * Starts true, so a store update made before any dialog answer leads to the title step.
     */
    private var photosProcessFinished = true
    /**
     * Starts false, so the view's first toggleLoading call, on subscribe, switches loading off;
     * saving passes this subject to wrapWithDelayedLoading.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: ImageResultView) {
        observeLoadingSubject()

        // If the load completes empty, toSingle turns that into an error shown in the technical
        // error dialog; an entity without a cropped image shows nothing.
        store.load()
            .toSingle()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    it.croppedImage?.let { image -> view.showImage(image) }
                }
            )
            .disposeOnUnbind()
    }

    fun onFabClicked() {
        // "No" marks the photo flow finished and "Yes" keeps it open for another page; both save
        // the current crop first.
        view?.showDialog(
            EgaDialog.Message(
                messageRes = R.string.ega_document_attachment_add_page_label,
                positiveButtonText = R.string.ega_yes,
                negativeButtonText = R.string.ega_no,
                negativeAction = {
                    photosProcessFinished = true
                    saveCroppedImage()
                },
                positiveAction = {
                    saveCroppedImage()
                    photosProcessFinished = false
                },
                cancelable = false
            )
        )
    }

    private fun saveCroppedImage() {
        store.load()
            .toSingle()
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    it.croppedImage?.let { image ->
                        view?.saveCroppedBitmap(image)
                        // Recycled right after saveCroppedBitmap returns, so the view must be done
                        // with the bitmap by then.
                        image.recycle()
                    }
                    it.capturedImage?.recycle()
                }
            )
            .disposeOnUnbind()
    }

    // Releases the cropped bitmap and removes it from the stored entity
    fun onBottomSheetBackPressed() {
        // The bitmap is recycled before the copy drops its reference; a failed update is only
        // logged.
        store.update {
            it.croppedImage?.recycle()
            it.copy(croppedImage = null)
        }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e
            )
            .disposeOnUnbind()
    }

    fun updateStore(file: File) {
        DocumentUtil.addPhotoFile(file)

        // Creates the entity from EMPTY when none is stored, so the update below always has
        // something to change on the first page.
        store.loadOrInitializeDefault(DocumentDataEntity.EMPTY)
            .flatMap {
                store.update { updateDocumentDataEntity(it, file) }
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    if (photosProcessFinished) {
                        onFinishTakingPhotos()
                    } else {
                        addMorePhotos()
                    }
                }
            ).disposeOnUnbind()
    }

    // With more than one page the document becomes a PDF named after the creation date
    internal fun updateDocumentDataEntity(
        documentDataEntity: DocumentDataEntity,
        file: File
    ): DocumentDataEntity {
        // The name choice looks at the list before adding. With an empty list plus "a.jpg", title
        // and fileName are both "a.jpg". With one file already stored, both become the localized
        // label, the creation date and ".pdf". fileType still follows the new file's extension,
        // falling back to UNKNOWN.
        val newFiles = documentDataEntity.fileList.plus(file)

        return documentDataEntity.copy(
            title = if (documentDataEntity.fileList.isNotEmpty()) {
                "${view?.getString(R.string.ega_document_multiple_fotos_title)}${documentDataEntity.creationDateTime?.toDayMonthYearDate()}.${FileType.PDF.toString()
                    .toLowerCase(Locale.ROOT)}"
            } else file.name,
            fileName = if (documentDataEntity.fileList.isNotEmpty()) {
                "${view?.getString(R.string.ega_document_multiple_fotos_title)}${documentDataEntity.creationDateTime?.toDayMonthYearDate()}.${FileType.PDF.toString()
                    .toLowerCase(Locale.ROOT)}"
            } else file.name,
            fileType = FileType.findByExtension(file.extension) ?: FileType.UNKNOWN,
            fileList = newFiles
        )
    }

    /**
     * Being a BehaviorSubject, it replays the latest loading state to each newly bound view.
     */
    private fun observeLoadingSubject() {
        loadingSubject
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e,
                onNext = { view?.toggleLoading(it) }
            )
            .disposeOnUnbind()
    }

    /**
     * Only acts while a view is bound, as view is null-checked.
     */
    private fun onFinishTakingPhotos() {
        view?.navigateToDocumentTitle()
    }

    private fun addMorePhotos() {
        view?.openCameraCapture()
    }
}
