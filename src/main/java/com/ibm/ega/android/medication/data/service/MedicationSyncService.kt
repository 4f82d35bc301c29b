/*
 * Syncs locally stored medication items with the server each time the service handles an intent,
 * whatever the intent holds. onCreate takes the interactor from the Application, which must
 * implement MedicationInteractorProvider. syncMedication loads the list once and shares it between
 * two pipelines: one uploads items flagged ready for upload, the other removes items flagged ready
 * to delete. A failed upload or removal is turned into a new server flag, and the item is saved
 * locally with it. Both subscriptions go into a CompositeDisposable that onDestroy disposes.
 */
package com.ibm.ega.android.medication.data.service

import android.app.Application
import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

@Deprecated(message = "Will be removed in further releases. Use the Interactors instead.")
class MedicationSyncService :
    IntentService(name) {
    /**
     * The Application must implement this to hand the service its interactor.
     */
    interface MedicationInteractorProvider {
        val medicationInteractor: Interactor<String, MedicationItem, EgaError>
    }

    internal lateinit var medicationInteractor: Interactor<String, MedicationItem, EgaError>

    companion object {
        const val name = "com.ibm.ega.android.medication.data.service.MedicationSyncService"
    }

    private val disposeBag = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // The cast throws ClassCastException if the Application does not implement
        // MedicationInteractorProvider, so the service cannot start without it.
        medicationInteractor = (application as MedicationInteractorProvider).medicationInteractor
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy cancels any upload, remove or save still running.
        disposeBag.dispose()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncMedication()
    }

    internal fun syncMedication() {
        // Shared so the upload and delete pipelines work on the same loaded list.
        medicationInteractor.list()
            .flatMapObservable {
                Observable.fromCallable { it.sequence() }
            }
            .share()
            .let {
                // Upload pipeline: each item whose flag says ready for upload is sent on its own.
                it
                    .flatMap { Observable.fromIterable(it) }
                    .filter { it.serverFlag.isReadyForUpload() }
                    .flatMapSingle { medication ->
                        medicationInteractor.upload(medication)
                            .onErrorResumeNext { error ->
                                Single.just(
                                    medication.copy(
                                        serverFlag = ErrorType.exception(
                                            error
                                        ).toServerFlag(Action.Upload, medication.serverFlag)
                                    )
                                ).flatMap {
                                    // On failure the error becomes a flag via
                                    // toServerFlag(Action.Upload, previous flag), and the item is
                                    // saved with it. The save result replaces the error, so one
                                    // failed item does not end the stream for the rest.
                                    medicationInteractor.save(it)
                                }
                            }
                    }
                    .subscribeBy(onError = { Timber.e(it) }).apply {
                        // Only errors from loading or saving reach here, and they are just logged.
                        disposeBag.add(this)
                    }

                // Delete pipeline: same pattern for items flagged ready to delete.
                it
                    .flatMap { Observable.fromIterable(it) }
                    .filter { it.serverFlag.isReadyToDelete() }
                    .flatMapSingle { medication ->
                        medicationInteractor.remove(medication)
                            .onErrorResumeNext { error ->
                                Single.just(
                                    medication.copy(
                                        serverFlag = ErrorType.exception(
                                            error
                                        ).toServerFlag(Action.Delete, medication.serverFlag)
                                    )
                                ).flatMap {
                                    // A failed removal is recorded with Action.Delete and saved in
                                    // the same way.
                                    medicationInteractor.save(it)
                                }
                            }
                    }
                    .subscribeBy(onError = { Timber.e(it) }).apply {
                        disposeBag.add(this)
                    }
            }
    }
}
