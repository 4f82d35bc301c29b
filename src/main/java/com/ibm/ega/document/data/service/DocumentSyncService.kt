/*
 * Reads the locally cached documents once and splits them into two independent pipelines: one
 * uploads documents whose server flag marks them ready for upload, the other removes those marked
 * ready to delete. When either call fails, the document's server flag is recomputed from the
 * error, the action and the previous flag, and the document is saved again instead. Errors that
 * still escape are only logged, and each subscription is held in a shared disposable container.
 */
package com.ibm.ega.document.data.service

import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.document.EgaDocumentInteractor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * A background service that uploads and deletes documents in a background thread.
 */
@Deprecated(message = "Will be removed in further releases. Use the Interactors instead.")
class DocumentSyncService : IntentService(name) {

    /**
     * The application object must implement this, because onCreate casts to it and fails
     * otherwise.
     */
    interface DocumentInteractorProvider {
        val documentInteractor: EgaDocumentInteractor
    }

    internal lateinit var documentInteractor: EgaDocumentInteractor

    private val disposeBag: CompositeDisposable = CompositeDisposable()

    companion object {
        const val name = "com.ibm.ega.document.data.service.DocumentSyncService"
    }

    override fun onCreate() {
        super.onCreate()
        documentInteractor = (application as DocumentInteractorProvider).documentInteractor
    }

    /**
     * The intent's contents are ignored, so any start request triggers a full sync.
     */
    override fun onHandleIntent(intent: Intent?) {
        syncDocument()
    }

    internal fun syncDocument() {
        // share() multicasts this source to both pipelines below.
        val sourceSingle = documentInteractor.listCacheOnly().flatMapObservable { eitherList ->
            Observable.fromCallable { eitherList.sequence() }
        }.share()
        sourceSingle
            .flatMap { Observable.fromIterable(it) }
            .filter { it.serverFlag.isReadyForUpload() }
            .flatMapSingle { document ->
                documentInteractor.upload(document).onErrorResumeNext { error ->
                    Single.just(document.copy(serverFlag = ErrorType.exception(error).toServerFlag(Action.Upload, document.serverFlag)))
                        .flatMap { documentInteractor.save(it) }
                }
            }
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .let(disposeBag::add)

        // Mirrors the upload pipeline, using isReadyToDelete, remove and Action.Delete.
        sourceSingle
            .flatMap { Observable.fromIterable(it) }
            .filter { it.serverFlag.isReadyToDelete() }
            .flatMapSingle { document ->
                documentInteractor.remove(document).onErrorResumeNext { error ->
                    Single.just(document.copy(serverFlag = ErrorType.exception(error).toServerFlag(Action.Delete, document.serverFlag)))
                        .flatMap { documentInteractor.save(it) }
                }
            }
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .let(disposeBag::add)
    }

}
