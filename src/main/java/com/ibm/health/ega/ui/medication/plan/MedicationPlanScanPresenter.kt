/*
 * Drives a camera scanner that reads data-matrix codes from preview frames, adds each decoded XML
 * page to a stored scan entity, and parses the pages gathered so far into a medication plan.
 * Frames go from onNextFrame through the image SDK to handleBarcode. handleBarcode updates the
 * store, runs the parse behind a delayed loading indicator, and turns each outcome into
 * navigation, a page-status display or an error dialog. Two flags stop frame decoding while a
 * result is pending or after the 60-second timeout fires. Closing any dialog restarts the timeout
 * and clears both flags.
 */
package com.ibm.health.ega.ui.medication.plan

import android.Manifest
import androidx.annotation.StringRes
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.fotoapparat.preview.Frame
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MedicationPlanScanPresenter(
    private val sdk: ImageProcessing,
    private val medicationPlanXMLUseCase: EgaMedicationPlanXMLUseCase,
    private val dialogClosedObservable: Observable<Int>,
    private val store: EntityStore<MedicationPlanScanEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationPlanScanView>() {

    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        /**
         * Seconds without a decoded code before the "code not found" dialog appears.
         */
        private const val SCANNING_TIMEOUT = 60L
    }

    /**
     * Carries loading-indicator visibility from the parse chain to the view through the
     * subscription made in observeLoading.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * True from the moment a code is decoded until the outcome allows another scan, so frames
     * arriving meanwhile are ignored.
     */
    private var isProcessingCodeResult = false
    /**
     * Set when the timeout fires, and setting it true also cancels the running timer, so frames
     * stay ignored until a dialog is closed.
     */
    private var isProcessing = false
        set(value) {
            field = value
            if (value) {
                timerDisposable?.dispose()
            }
        }

    /**
     * Handle to the current timeout, replaced each time startTimeout runs.
     */
    private var timerDisposable: Disposable? = null

    override fun afterBind(view: MedicationPlanScanView) {
        observeLoading()

        // Each emission restarts the 60-second timeout and reopens frame processing, whichever
        // dialog was closed.
        dialogClosedObservable
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    startTimeout()
                    isProcessing = false
                    isProcessingCodeResult = false
                }
            ).disposeOnUnbind()

        // Scanning and the first timeout start only in onCameraPermissionGranted.
        view.requestPermission(CAMERA_PERMISSION)
    }

    fun onNextFrame(frame: Frame) {
        // Drops frames while a result is pending or after a timeout, so only one decoded code is
        // handled at a time.
        if (isProcessingCodeResult || isProcessing) {
            return
        }

        val width = frame.size.width
        val height = frame.size.height

        // Passes the frame's size, rotation and raw image to the SDK, with handleBarcode as the
        // callback for the decoded XML text.
        sdk.readDataMatrix(width, height, frame.rotation, frame.image, ::handleBarcode)
    }

    /**
     * The flag is set before any asynchronous work so that frames arriving during the parse are
     * skipped.
     */
    internal fun handleBarcode(xml: String) {
        isProcessingCodeResult = true

        // Loads the stored scan or a fresh default, adds this page's XML and parses all collected
        // pages; success means the plan is complete and the screen closes.
        store.loadOrInitializeDefault(MedicationPlanScanEntity())
            .flatMap { entity ->
                entity.update(xml)
                medicationPlanXMLUseCase.parse(entity.results)
            }
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    loadingSubject.onNext(false)

                    when (it) {
                        is MedicationPlanXMLUseCaseException.MissingPagesException ->
                            when {
                                // A missing first page counts as an error: the page just scanned
                                // is dropped, and the flag stays set until the dialog closes.
                                1 in it.missingPages -> {
                                    view?.showTechnicalErrorDialog(
                                        EgaUserFriendlyException(
                                            titleRes = R.string.ega_medication_plan_error_first_page_not_scanned
                                        )
                                    )

                                    removeFromStore(xml)
                                }
                                else -> {
                                    // Other missing pages keep scanning going: the flag clears and
                                    // the view shows the first missing page, e.g. missing pages
                                    // [2, 3] of 3 shows page 2.
                                    isProcessingCodeResult = false
                                    view?.displayStatus(it.missingPages.first(), it.totalPages)
                                }
                            }
                        is MedicationPlanXMLParserException.MedicationPlanCompleteException ->
                            view?.navigateBack()
                        else -> handleMedicationPlanXMLUseCaseExceptions(xml, it)
                    }
                },
                onSuccess = { view?.navigateBack() }
            ).disposeOnUnbind()
    }

    private fun observeLoading() {
        loadingSubject
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { view?.toggleLoading(it) })
            .disposeOnUnbind()
    }

    private fun handleMedicationPlanXMLUseCaseExceptions(
        xml: String,
        it: Throwable
    ) {
        // A host lookup failure shows the unfinished-scanner dialog in addition to the error
        // dialog below.
        if (it is UnknownHostException) {
            view?.showScannerNotFinishedDialog()
        }

        // 0 falls back to the generic technical error dialog
        val errorStringRes = when (it) {
            is MedicationPlanXMLParserException.DeserializeException -> R.string.ega_medication_plan_error_invalid_data_scanned
            is MedicationPlanXMLParserException.DuplicatePageException -> R.string.ega_medication_plan_error_page_already_scanned
            is MedicationPlanXMLParserException.DifferentPlansException -> R.string.ega_medication_plan_error_wrong_plan_scanned
            is MedicationPlanXMLUseCaseException.NotCompleteException -> 0
            is MedicationPlanXMLParserException.MissingPageCountException,
            is MedicationPlanXMLParserException.MissingIdException,
            is MedicationPlanXMLParserException.MissingCurrentPageExcption,
            is MedicationPlanXMLParserException.MissingPageCountExcption -> R.string.ega_medication_plan_error_invalid_data_scanned
            else -> 0
        }

        // A nonzero resource yields a friendly dialog with that title, and zero shows the
        // throwable itself.
        if (errorStringRes != 0) {
            showUserFriendlyTechnicalErrorDialog(errorStringRes)
        } else {
            view?.showTechnicalErrorDialog(it)
        }

        // Each failure routed here discards the page just scanned so it can be scanned again.
        removeFromStore(xml)
    }

    /**
     * Removes the given XML from the stored results and writes back a copy, working on the compute
     * scheduler and only logging failures.
     */
    private fun removeFromStore(xml: String) {
        store.update {
            it.remove(xml)
            it.copy(it.results)
        }.observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(onError = { error -> Timber.e(error) })
            .disposeOnUnbind()
    }

    /**
     * Deletes the whole stored scan entity, so the next scan starts from an empty default.
     */
    fun onBottomSheetDismissed() {
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            ).disposeOnUnbind()
    }

    fun onCameraPermissionGranted() {
        startTimeout()
        view?.startScanning()
    }

    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    private fun showUserFriendlyTechnicalErrorDialog(@StringRes stringRes: Int) {
        view?.showTechnicalErrorDialog(EgaUserFriendlyException(titleRes = stringRes))
    }

    /**
     * Disposing the previous timer first keeps at most one timeout running.
     */
    private fun startTimeout() {
        timerDisposable?.dispose()
        timerDisposable =
            Observable
                .timer(SCANNING_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = {
                        showUserFriendlyTechnicalErrorDialog(R.string.ega_medication_plan_code_not_found)
                        isProcessing = true
                    }
                )

        // Also registers the timer with the presenter's own disposables.
        timerDisposable?.let {
            addDisposable(it)
        }
    }
}
