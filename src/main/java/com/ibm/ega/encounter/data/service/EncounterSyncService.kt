/*
 * Syncs locally stored encounters with the server whenever the service receives an intent.
 * onCreate takes the interactor from the application; each intent then reads the stored list once
 * and splits it into two pipelines: encounters flagged for upload are uploaded, and those flagged
 * for deletion are removed. A failed call does not end its pipeline; the encounter is saved
 * instead, with a server flag built from the error, the action and its previous flag. Both
 * subscriptions are held in a CompositeDisposable that is disposed in onDestroy.
 */
package com.ibm.ega.encounter.data.service

import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class EncounterSyncService : IntentService(name) {

    /**
     * The Application class must implement this, because onCreate casts the application to it and
     * would throw a ClassCastException otherwise.
     */
    interface EncounterInteractorProvider {
        val encounterInteractor: EgaEncounterInteractor
    }

    /**
     * Assigned in onCreate before any intent is handled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var encounterInteractor: EgaEncounterInteractor

    private val disposeBag = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        encounterInteractor = (application as EncounterInteractorProvider).encounterInteractor
    }

    override fun onDestroy() {
        disposeBag.dispose()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncEncounter()
    }

    internal fun syncEncounter() {

        // Shared so that upload and delete both work on the same read of the stored encounters
        val readEncounters = encounterInteractor
            .list()
            .flatMapObservable { list -> Observable.fromCallable { list.sequence() } }
            .share()

        disposeBag.add(
            readEncounters
                .flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyForUpload() }
                .flatMapSingle { encounter ->
                    encounterInteractor
                        .upload(encounter)
                        .onErrorResumeNext { t: Throwable ->
                            Single.just(
                                encounter.copy(
                                    serverFlag = ErrorType.exception(t).toServerFlag(Action.Upload, encounter.serverFlag)
                                )
                            )
                                .flatMap { encounterInteractor.save(it) }
                        }
                }
                .subscribeBy(onError = Timber::e)
        )

        // Same pattern as the upload pipeline, but it selects encounters ready to delete and
        // records failures under Action.Delete.
        disposeBag.add(
            readEncounters.flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyToDelete() }
                .flatMapSingle { encounter ->
                    encounterInteractor.remove(encounter)
                        .onErrorResumeNext { t: Throwable ->
                            Single.just(
                                encounter.copy(
                                    serverFlag = ErrorType.exception(t).toServerFlag(Action.Delete, encounter.serverFlag)
                                )
                            )
                                .flatMap { encounterInteractor.save(it) }
                        }
                }
                .subscribeBy(onError = Timber::e)
        )
    }

    companion object {
        /**
         * Passed to the IntentService constructor, which uses it to name the worker thread.
         */
        val name: String = EncounterSyncService::class.java.name
    }
}
