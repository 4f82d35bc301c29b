/*
 * Presenter for a QR-code scan screen that hands the scanned text to a key-pair recovery use case.
 * Camera permission and dialog-close events start a 60-second timer, and the view starts scanning
 * on permission or resume. Accepting a scan sets isProcessing, which cancels the timer and blocks
 * later scans. Use-case errors become error dialogs, and closing a dialog restarts the timer and
 * reopens scanning. Subscriptions are passed to addDisposable or disposeOnUnbind.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.Manifest
import com.google.zxing.BarcodeFormat
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SecurityKeyScanPresenter(
    private val recoverEgaKeyPairUsecase: RecoverEgaKeyPairUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<SecurityKeyScanView>() {

    /**
     * Gate for onQRCodeScanned: true while a scan is handled or after a timeout, and reset only by
     * afterBind, a dialog close or a non-QR scan.
     */
    private var isProcessing = false
    /**
     * Only the latest timer is kept, since startTimeout disposes the previous one before replacing
     * it.
     */
    private var timerDisposable : Disposable? = null
    /**
     * Holds the dialog-close subscription so that a later observeDialogClosed call can drop it
     * first.
     */
    private val dialogDisposable = mutableListOf<Disposable>()

    // Starting to process a scan cancels the pending scan timeout.
    private fun setProcessing(value: Boolean) {
        isProcessing = value
        if(value) timerDisposable?.dispose()
    }

    override fun afterBind(view: SecurityKeyScanView) {
        setProcessing(false)
    }

    /**
     * Each call replaces the earlier subscription, so one dialog close restarts the timer once
     * rather than once per call.
     */
    fun observeDialogClosed(dialogClosedObservable: Observable<Int>) {
        dialogDisposable.map { it.dispose() }
        dialogDisposable.clear()
        dialogClosedObservable
            .applySchedulers(scheduler)
            .subscribeBy(
            onNext = {
                startTimeout()
                setProcessing(false)
            },
            onError = { error -> Timber.e(error) }).also { dialogDisposable.add(addDisposable(it)) }
    }

    fun onQRCodeScanned(result: BarcodeResult) {
        // Rapid repeat scans of the same code are dropped here while one is still being handled.
        if (isProcessing) return
        setProcessing(true)

        if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
            // A null text is passed on as an empty string. On success or error isProcessing stays
            // true, so scanning resumes only after the error dialog closes.
            recoverEgaKeyPairUsecase.execute(result.text ?: "")
                .applySchedulers(scheduler)
                .subscribeBy(onError = {
                    Timber.e(it)
                    when (it) {
                        is IllegalArgumentException -> showRegistrationKeyEntryError()
                        is SymmetricKeyEncryptorException -> showQRCodeNotRecognizedError()
                        else -> view?.showTechnicalErrorDialog(it)
                    }
                }, onSuccess = { view?.navigateToTimeline() }).also { disposeOnUnbind(it) }
            Timber.d("Scanned QR code")
        } else {
            Timber.w("Scanned barcode is not a QR code but a ${result.barcodeFormat}.")
            // Scanning goes on: the timeout cancelled above starts again and scans are accepted.
            startTimeout()
            setProcessing(false)
        }
    }

    private fun showRegistrationKeyEntryError() {
        view?.showTechnicalErrorDialog(
            EgaUserFriendlyException(
                titleRes = R.string.ega_registration_key_entry_error_title,
                messageRes = R.string.ega_registration_key_entry_error_message
            )
        )
    }

    private fun showQRCodeNotRecognizedError() {
        view?.showTechnicalErrorDialog(
            EgaUserFriendlyException(
                titleRes = R.string.ega_error_scan_qr_code_not_recognized_title,
                messageRes = R.string.ega_error_scan_qr_code_not_recognized_message
            )
        )
    }

    fun onCameraPermissionGranted() {
        startTimeout()
        view?.startScanning()
    }

    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    fun onResume() {
        // Only the scan is started here, not the timeout.
        if (view?.checkPermission(CAMERA_PERMISSION) == true) {
            view?.startScanning()
        } else {
            view?.showPermissionDeniedView()
        }
    }

    // Shows a "QR code not found" error if nothing was scanned within the timeout.
    fun startTimeout() {
        // Disposing first keeps a single timer running, so a restart 30 seconds in gives a fresh
        // 60 seconds.
        timerDisposable?.dispose()
        Observable.timer(SCANNING_TIMEOUT, TimeUnit.SECONDS, scheduler.compute)
            .applySchedulers(scheduler)
            .subscribeBy(
                onNext = {
                    view?.showTechnicalErrorDialog(EgaUserFriendlyException(messageRes = R.string.ega_error_scan_qr_code_not_found_message))
                    setProcessing(true)
                },
                onError = { error -> Timber.e(error) }).also { timerDisposable = it }.also {
                timerDisposable?.let {
                    addDisposable(
                        it
                    )
                }
            }
    }

    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        /**
         * In seconds, as passed to Observable.timer.
         */
        private const val SCANNING_TIMEOUT = 60L
    }
}
