/*
 * Reads Code 39 barcodes from camera frames, looks each code up together with the list of
 * medication forms, stores the mapped medication entity and then navigates on. The isProcessing
 * flag gates frames so only one lookup runs at a time, and setting it true also cancels the
 * pending scan timeout. A 60-second timer is started when camera permission is granted or a dialog
 * closes; when it fires it shows an error dialog and sets isProcessing, so scanning pauses until
 * that dialog closes. Dialog and timer subscriptions are kept locally as well as through
 * addDisposable, so navigation away can cancel them.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan

import android.Manifest
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.fotoapparat.preview.Frame
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Presenter of scan interface for [MedicationEntity].
 */
class MedicationScanPresenter(
    private val abdaMedicationInteractor: EgaAbdaMedicationInteractor,
    private val medicationFormInteractor: Listable<MedicationForm, EgaError>,
    internal val store: EntityStore<MedicationEntity>,
    internal val egaMedicationMapper: EgaMedicationMapper,
    private val sdk: ImageProcessing,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationScanView>() {

    /**
     * Mechanism to avoid multiple concurrent processings.
     * */
    var isProcessing: Boolean = false
        set(value) {
            // Turning processing on cancels any pending timeout, so a running lookup or an open
            // dialog is not interrupted by the timeout error.
            field = value
            if (value) {
                timerDisposable?.dispose()
            }
        }

    /**
     * Current timeout subscription; startTimeout replaces it and clearDisposables disposes it.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Dialog-closed subscriptions, kept apart so clearDisposables can dispose them without
     * touching other subscriptions.
     */
    private val dialogDisposable = mutableListOf<Disposable>()

    override fun afterBind(view: MedicationScanView) {
        // Re-enables frame processing each time a view binds.
        isProcessing = false
    }

    fun observeDialogClosed(dialogClosedObservable: Observable<Int>) {
        // Earlier dialog and timer subscriptions are disposed first, so only the latest dialog
        // stream restarts the timeout.
        clearDisposables()
        dialogClosedObservable.applySchedulers(scheduler).run {
            // Each closed dialog restarts the timeout and reopens frame processing.
            dialogDisposable.add(
                addDisposable(
                    subscribeBy(
                        onNext = {
                            startTimeout()
                            isProcessing = false
                        },
                        onError = Timber::e
                    )
                )
            )
        }
    }

    fun startTimeout() {
        // Disposing the old timer first keeps at most one timeout pending.
        timerDisposable?.dispose()
        // The timer emits once after SCANNING_TIMEOUT seconds; it then shows an error dialog and
        // sets isProcessing, which stops frame handling until a closed dialog is observed.
        timerDisposable = Observable.timer(SCANNING_TIMEOUT, TimeUnit.SECONDS, scheduler.compute)
            .applySchedulers(scheduler).run {
                subscribeBy(
                    onNext = {
                        view?.showTechnicalErrorDialog(
                            EgaUserFriendlyException(
                                titleRes = R.string.ega_medication_error_pzn_title,
                                messageRes = R.string.ega_medication_error_time
                            )
                        )
                        isProcessing = true
                    },
                    onError = Timber::e
                )
            }
        // Also registered with the base presenter so it is disposed along with its other
        // subscriptions.
        timerDisposable?.let { addDisposable(it) }
    }

    /**
     * Process [frame] in background.
     */
    fun onNextFrame(frame: Frame, isModal: Boolean) {
        // Frames arriving while a lookup or dialog is active are skipped before decoding.
        if (!isProcessing) {
            sdk.readCode39(
                frame.size.width,
                frame.size.height,
                frame.rotation,
                frame.image
            ) {
                handleBarcode(it, isModal)
            }
        }
    }

    private fun handleBarcode(data: String, isModal: Boolean) {
        // Rechecked because the decode callback runs after the check in onNextFrame, so another
        // frame may already have started a lookup.
        if (isProcessing) {
            return
        }
        // Stays true after success or error; only afterBind or a closed dialog clears it.
        isProcessing = true
        // The form list and the lookup for the scanned code are zipped into a Single that loads or
        // creates the stored entity and updates it with the mapped medication; the following
        // flatMap runs that inner Single.
        medicationFormInteractor.list()
            .map { it.sequence() }
            .zipWith(abdaMedicationInteractor.get(data).toSingle(),
                BiFunction<List<MedicationForm>, AbdaMedication, Single<MedicationEntity>> { medicationForms, abdaMedication ->
                    store.loadOrInitializeDefault(MedicationEntity.EMPTY)
                        .flatMap { _ ->
                            store.update {
                                // The mapper receives the current stored entity and returns the
                                // updated one.
                                egaMedicationMapper.abdaMedicationToEntity(
                                    abdaMedication, medicationForms, it
                                )
                            }
                        }
                })
            .flatMap { it }
            .applySchedulers(scheduler)
            .run {
                addDisposable(
                    subscribeBy(
                        onError = {
                            Timber.e(it)
                            handleException(it)
                        },
                        onSuccess = {
                            if (isModal) {
                                // Modal screens return to their caller; otherwise the flow
                                // continues to the result description.
                                view?.navigateBack()
                            } else {
                                view?.navigateToResultDescription()
                            }
                        }
                    )
                )
            }
    }

    private fun handleException(throwable: Throwable) {
        // Unknown-host errors use the base presenter's error handling; any other failure shows the
        // scan-specific error dialog.
        if (throwable is UnknownHostException) {
            super.logAndShowError(throwable)
        } else {
            view?.showTechnicalErrorDialog(
                EgaUserFriendlyException(
                    titleRes = R.string.ega_medication_error_pzn_title,
                    messageRes = R.string.ega_medication_error_pzn_message
                )
            )
        }
    }

    fun onCameraPermissionGranted() {
        // The timeout starts before scanning, so the 60 seconds cover the whole scan session.
        startTimeout()
        view?.startScanning()
    }

    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    fun manualEntryAction() {
        // Cancels pending dialog subscriptions and the timeout so neither can show a dialog after
        // navigating away.
        clearDisposables()
        view?.navigateToManualEntry()
    }

    fun searchEntryAction() {
        clearDisposables()
        view?.navigateToSearch()
    }

    private fun clearDisposables() {
        dialogDisposable.forEach {
            it.dispose()
        }
        // Emptied after disposing so the list does not grow across calls.
        dialogDisposable.clear()
        timerDisposable?.dispose()
    }

    fun onBottomSheetDismissed() {
        // Removes the stored entity when the bottom sheet is dismissed; errors are only logged.
        store.remove().applySchedulers(scheduler)
            .run { addDisposable(subscribeBy(onError = Timber::e)) }
    }

    /**
     * Returns whether cancel was handled here; only modal mode navigates back.
     */
    fun onCancelClicked(isModal: Boolean): Boolean {
        if (isModal) view?.navigateBack()
        return isModal
    }

    fun onResume() {
        // Unlike onCameraPermissionGranted, this path does not restart the timeout.
        if (view?.checkPermission(CAMERA_PERMISSION) == true) {
            view?.startScanning()
        } else {
            view?.showPermissionDeniedView()
        }
    }

    companion object {
        /**
         * Seconds until the scan timeout fires.
         */
        private const val SCANNING_TIMEOUT: Long = 60
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
    }
}
