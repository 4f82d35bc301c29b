/*
 * Synchronizes locally stored immunizations with the server on the IntentService worker thread.
 * Each handled intent lists immunizations through the interactor obtained in onCreate, and two
 * pipelines share that list. One uploads items whose server flag is ready for upload, the other
 * removes items ready to delete. A failed upload or removal is not propagated; instead the item is
 * saved with a server flag built from the error and its previous flag.
 */
package com.ibm.ega.immunization.data.service

import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.immunization.EgaImmunizationInteractor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Will be removed in further releases. Use the Interactors instead.
 */
@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class ImmunizationSyncService : IntentService(name) {

    /**
     * The Application class must implement this, or the cast in onCreate throws
     * ClassCastException.
     */
    interface ImmunizationInteractorProvider {
        val immunizationInteractor: EgaImmunizationInteractor
    }

    internal lateinit var immunizationInteractor: EgaImmunizationInteractor

    /**
     * Holds the subscriptions from every syncImmunization call, so onDestroy can dispose all of
     * them at once.
     */
    private val disposeBag = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        immunizationInteractor = (application as ImmunizationInteractorProvider).immunizationInteractor
    }

    override fun onDestroy() {
        disposeBag.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncImmunization()
    }

    companion object {
        /**
         * Also passed to the IntentService constructor, which uses it to name the worker thread.
         */
        const val name: String = "com.ibm.ega.immunization.data.service.ImmunizationSyncService"
    }

    /**
     * Uploads pending immunizations and removes those marked for deletion.
     * Failed items are saved with an error server flag; other errors are logged.
     */
    internal fun syncImmunization() {
        // share() multicasts one list() subscription to both pipelines below, so they filter the
        // same items. sequence() turns the list result into the iterable that each pipeline
        // flattens.
        val listObservable = immunizationInteractor.list()
            .flatMapObservable { eitherList -> Observable.fromCallable { eitherList.sequence() } }
            .share()

        // An error that gets past onErrorResumeNext, such as a failing save, ends this pipeline
        // and is only logged, so later items are skipped.
        disposeBag.add(
            listObservable.flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyForUpload() }
                .flatMapSingle { item ->
                    immunizationInteractor.upload(item)
                        .onErrorResumeNext(Function { error: Throwable ->
                            Single.just(
                                item.copy(
                                    serverFlag = ErrorType.exception(error).toServerFlag(
                                        action = Action.Upload,
                                        previous = item.serverFlag
                                    )
                                )
                            )
                                .flatMap { immunizationInteractor.save(it) }
                        })
                }
                .subscribeBy(onError = { Timber.e(it) })
        )
        // Same recovery as the upload pipeline, except that the error flag is derived with
        // Action.Delete.
        disposeBag.add(
            listObservable.flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyToDelete() }
                .flatMapSingle { item ->
                    immunizationInteractor.remove(item)
                        .onErrorResumeNext(Function { error: Throwable ->
                            Single.just(
                                item.copy(
                                    serverFlag = ErrorType.exception(error).toServerFlag(
                                        action = Action.Delete,
                                        previous = item.serverFlag
                                    )
                                )
                            )
                                .flatMap { immunizationInteractor.save(it) }
                        })
                }
                .subscribeBy(onError = { Timber.e(it) })
        )
    }
}
