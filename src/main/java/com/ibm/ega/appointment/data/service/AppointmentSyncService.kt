/*
 * Runs a one-shot sync of locally changed appointments on the IntentService worker thread, using
 * the interactor taken from the application in onCreate. Each intent loads the appointment list,
 * and two pipelines subscribe to that shared stream: one uploads entries flagged for upload, the
 * other removes entries flagged for deletion. A failed upload or removal does not stop its
 * pipeline; the appointment gets a server flag built from the error and is saved locally.
 * onDestroy clears every subscription.
 */
package com.ibm.ega.appointment.data.service

import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.appointment.EgaAppointmentInteractor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

@Deprecated(message = "Will be removed in further releases. Use the " +
        "Interactors instead.")
class AppointmentSyncService :
    IntentService(name) {

    /**
     * Reading this before onCreate throws, because it is lateinit.
     */
    internal lateinit var appointmentInteractor: EgaAppointmentInteractor

    private val disposeBag: CompositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // The application class must implement AppointmentInteractorProvider; otherwise this cast
        // throws ClassCastException.
        appointmentInteractor = (application as AppointmentInteractorProvider).appointmentInteractor
    }

    override fun onDestroy() {
        // Cleared before super so that pending uploads, removals and saves are disposed once the
        // service stops.
        disposeBag.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // The intent is ignored, even when it is null, so every delivery starts the same full
        // sync.
        syncAppointment()
    }

    /**
     * Sync all local changes (upload, delete)
     */
    internal fun syncAppointment() {
        // share() lets both pipelines below read one stream; each list emission is flattened into
        // single appointments with fromIterable.
        val appointments = appointmentInteractor.list()
            .flatMapObservable { list ->
                Observable.fromCallable { list.sequence() }
            }
            .share()

        // If save itself fails, the error is logged and this pipeline ends, so the remaining
        // uploads are skipped.
        disposeBag.add(
            appointments.flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyForUpload() }
                .flatMapSingle { appointment ->
                    appointmentInteractor.upload(appointment)
                        .onErrorResumeNext { error ->
                            Single.just(
                                appointment.copy(
                                    serverFlag = ErrorType.exception(error).toServerFlag(
                                        Action.Upload,
                                        appointment.serverFlag
                                    )
                                )
                            )
                                .flatMap {
                                    appointmentInteractor.save(it)
                                }
                        }
                }
                .subscribeBy(onError = { Timber.e(it) })
        )

        // This mirrors the upload pipeline, but it uses Action.Delete when it builds the error
        // flag.
        disposeBag.add(
            appointments.flatMap { Observable.fromIterable(it) }
                .filter { it.serverFlag.isReadyToDelete() }
                .flatMapSingle { appointment ->
                    appointmentInteractor.remove(appointment).onErrorResumeNext { error ->
                        Single.just(
                            appointment.copy(
                                serverFlag = ErrorType.exception(error).toServerFlag(
                                    Action.Delete,
                                    appointment.serverFlag
                                )
                            )
                        )
                            .flatMap {
                                appointmentInteractor.save(it)
                            }
                    }
                }
                .subscribeBy(onError = { Timber.e(it) })
        )
    }

    companion object {
        /**
         * This value is also passed to IntentService as the worker thread name.
         */
        const val name = "com.ibm.ega.appointment.data.service.AppointmentSyncService"
    }

    /**
     * The application has to implement this interface so that onCreate can fetch the interactor.
     */
    interface AppointmentInteractorProvider {
        val appointmentInteractor: EgaAppointmentInteractor
    }
}
