/*
 * Uploads a locally stored document draft and then clears the draft. `upload` loads the
 * `DocumentDataEntity` from the store and rejects it if its files are too large together. It then
 * creates a new document, or fetches and edits an existing one, and uploads it through either the
 * multi-image use case or the document interactor. Every uploaded document is also saved as a
 * timeline item. After a successful upload, `clearStore` removes the draft and photo files, and
 * all callbacks run on the main scheduler.
 */
package com.ibm.health.ega.ui.document.entryflow.upload

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.document.FileTooLargeException
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import timber.log.Timber

abstract class DocumentUploadPresenter<T : DocumentUploadView>(
        private val egaDocumentInteractor: EgaDocumentInteractor,
        egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
        private val egaMultiImagesUploadUseCase: EgaMultiImagesUploadUseCase,
        private val store: EntityStore<DocumentDataEntity>,
        private val scheduler: SchedulerProvider,
        private val encryptionFacade: EncryptionFacade
) : BasePresenter<T>() {

    /**
     * Keeps the timeline interactor as a public property, while the other dependencies stay
     * private.
     */
    val egaPaginatingTimelineInteractor = egaPaginatingTimelineInteractor

    /**
     * The chain runs in this order: load, size check, create or update, server-flag check,
     * cleanup, callbacks. In RxJava 2, an empty store makes `flatMapSingle` signal
     * `NoSuchElementException`, which arrives in `onError`.
     */
    protected fun upload(onSubscribe: () -> Unit = {}, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        store.load()
                .getDocumentEntityAndCheckFileSize()
                .flatMapSingle { createOrUpdateDocument(it) }
                .flatMap<Document> {
                    // A document the server flagged as failed is turned into an error, so the
                    // cleanup in `doAfterSuccess` is skipped.
                    if (it.serverFlag.isError()) {
                        Single.error(it.serverFlag.error()?.reason)
                    } else {
                        Single.just(it)
                    }
                }
                .doAfterSuccess {
                    // Cleanup runs only after success and gets the uploaded document. Its own
                    // errors go to the same `onError` callback.
                    clearStore(it, onError)
                    DocumentUtil.deletePhotoFiles()
                }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe { onSubscribe.invoke() }
                .subscribeBy(onError = {
                    Timber.e(it)
                    onError(it)
                }, onSuccess = {
                    Timber.d("The size of the uploaded file is: " + it.file?.length())
                    onSuccess()
                })
                .disposeOnUnbind()
    }

    /**
     * Loads the entity again to learn its state. The stored entity is removed in every state, but
     * only the CREATE state also deletes the document's file and clears the view's cache entry.
     */
    protected fun clearStore(doc: Document? = null, onError: (Throwable) -> Unit) {
        store.load()
                .doOnSuccess {
                    if (it.documentState == DocumentState.CREATE) {
                        // Comparing with `false` means a null document or file skips logging. Only
                        // a failed delete is logged.
                        if (doc?.file?.delete() == false) {
                            Timber.e("Could not delete file ${doc.file}")
                        }
                        view?.clearDocumentFromCache(doc?.fileName ?: "")
                    }
                }
                .flatMapCompletable {
                    store.remove()
                }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            onError(it)
                        }
                )
                .disposeOnUnbind()
    }

    /**
     * True only for the CREATE and UPDATE_FILE states.
     */
    protected fun DocumentDataEntity.isInCreateOrUpdateFileMode() =
            documentState == DocumentState.CREATE || documentState == DocumentState.UPDATE_FILE

    /**
     * First asks the interactor for a new document, then fills it from this entity and uploads it.
     * With more than one file it uses the multi-image use case; otherwise it uses a single upload.
     * Either way, the uploaded document is saved to the timeline and then passed on.
     */
    private fun DocumentDataEntity.createDocument(): Single<Document> = egaDocumentInteractor.create().flatMap { doc ->
        if (hasMultipleFiles()) {
            egaMultiImagesUploadUseCase
                    .uploadImages(fileList, writeToDocumentForMultiUpload(doc))
                    .flatMap { uploadedDoc ->
                        egaPaginatingTimelineInteractor.save(uploadedDoc.toTimelineItem()).map { uploadedDoc }
                    }
        } else {
            egaDocumentInteractor.upload(writeToDocument(doc))
                    .flatMap { uploadedDoc ->
                        egaPaginatingTimelineInteractor.save(uploadedDoc.toTimelineItem()).map { uploadedDoc }
                    }
        }
    }

    /**
     * Throwing inside `map` turns the oversized case into an error signal on the Maybe.
     */
    private fun Maybe<DocumentDataEntity>.getDocumentEntityAndCheckFileSize(): Maybe<DocumentDataEntity> = map {
        Timber.d("${it.fileList.size} files with total size of ${DocumentUtil.getFilesSize(it.fileList)}")
        // An empty file list skips the size check.
        if (it.fileList.isNotEmpty() && it.fileList.getAreFilesTooBig()) {
            throw FileTooLargeException()
        }
        it
    }

    /**
     * Any state other than CREATE needs a `documentId`. Without one the result is an error Single
     * carrying a plain `Throwable`.
     */
    private fun createOrUpdateDocument(state: DocumentDataEntity): Single<Document> = when (state.documentState) {
        DocumentState.CREATE -> state.createDocument()
        else -> state.documentId?.let { documentId ->
            egaDocumentInteractor.documentWithFileContent(documentId)
                    .fold()
                    .flatMap { it.updateDocumentFor(state) }
        } ?: Single.error(Throwable())
    }

    /**
     * Builds on the fetched document with its file content. The edit state from `getEditStateFor`
     * is passed along with the entity's data, and the upload branches match `createDocument`.
     */
    private fun Document.updateDocumentFor(state: DocumentDataEntity): Single<Document> =
            if (state.hasMultipleFiles()) {
                egaMultiImagesUploadUseCase
                        .uploadImages(state.fileList, state.writeToDocumentForMultiUpload(this, getEditStateFor(state)))
                        .flatMap { uploadedDoc ->
                            egaPaginatingTimelineInteractor.save(uploadedDoc.toTimelineItem()).map { uploadedDoc }
                        }
            } else {
                egaDocumentInteractor.upload(state.writeToDocument(this, getEditStateFor(state)))
                        .flatMap { uploadedDoc ->
                            egaPaginatingTimelineInteractor.save(uploadedDoc.toTimelineItem()).map { uploadedDoc }
                        }
            }

    // Only metadata changed if the meta version is current and no new file is set on a complete document
    private fun Document.getEditStateFor(state: DocumentDataEntity): Document.EditState =
            if (meta?.version == encryptionFacade.getMetaDtoVersion().toDtoValue()
                    && (state.documentState != DocumentState.UPDATE_FILE || !isComplete)) {
                // For example, if the meta version matches and the state is UPDATE_FILE but the
                // document is incomplete, the result is MetaDataChanged.
                Document.EditState.MetaDataChanged
            } else {
                // Reached when the meta version differs, or when the state is UPDATE_FILE on a
                // complete document.
                Document.EditState.FileChanged
            }

    /**
     * Sums the sizes of all files and tests the total, not each file.
     */
    private fun List<File>.getAreFilesTooBig(): Boolean {
        return DocumentUtil.isFileTooBig(DocumentUtil.getFilesSize(this))
    }
}
