/*
 * Presenter for the camera capture screen. On bind it starts forwarding loading flags to the view
 * and loads the SDK model; on unbind it resets both subjects and unloads the model. processPhoto
 * rotates a captured bitmap, saves it into the entity store and detects document edges. Its result
 * goes out through isPhotoCapturedSubject, which observePhotoCaptureState turns into navigation to
 * cropping.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class CameraCapturePresenter(
    private val sdk: ImageProcessing,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CameraCaptureView>() {

    /**
     * Holds the latest loading flag, starting at false, and replays it to the subscription made in
     * handleLoading.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    /**
     * Pairs a captured flag with the detected edge points; as a BehaviorSubject it replays its
     * last value to new subscribers, so it must be reset before the next bind.
     */
    private val isPhotoCapturedSubject = BehaviorSubject.createDefault(Pair(false, listOf<Point>()))

    override fun afterBind(view: CameraCaptureView) {
        handleLoading()
        sdk.loadModel()
    }

    override fun beforeUnbind() {
        // Resetting to false here keeps a later observePhotoCaptureState subscription from
        // replaying old edges and navigating again.
        isPhotoCapturedSubject.onNext(Pair(false, listOf()))
        loadingSubject.onNext(false)
        sdk.unloadModel()
        super.beforeUnbind()
    }

    fun onFlashClick() {
        view?.toggleFlash()
    }

    fun onCaptureButtonClick(): Boolean {
        view?.toggleLoading(true)
        view?.captureImage()
        return true
    }

    fun processPhoto(bitmap: Bitmap, rotationDegrees: Int) {
        // Deferring runs the rotation and store work at subscription time on the compute scheduler
        // instead of on the calling thread.
        Single.defer {
            // The reported rotation is negated, so 90 degrees is passed as -90f.
            val rotatedBitmap = sdk.rotateImage(bitmap, -rotationDegrees.toFloat())
            // The entity is created from EMPTY if absent, so the following update always has
            // something to copy capturedImage into.
            store.loadOrInitializeDefault(DocumentDataEntity.EMPTY)
                .flatMap {
                    store.update { it.copy(capturedImage = rotatedBitmap) }
                }
                .flatMap {
                    // Edge detection runs only after the store update succeeds; any failure before
                    // it reaches onError and the error dialog.
                    Single.just(sdk.detectDocumentEdges(rotatedBitmap))
                }
        }.wrapWithDelayedLoading(loadingSubject, scheduler = scheduler)
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }, onSuccess = {
                    isPhotoCapturedSubject.onNext(Pair(true, it))
                }
            ).disposeOnUnbind()
    }

    fun hasPhotosTaken(): Boolean {
        return DocumentUtil.getFilesCount() > 0
    }

    /**
     * Clears both the photo files on disk and the stored entity.
     */
    fun onBottomSheetBackPressed() {
        DocumentUtil.deletePhotoFiles()
        store.remove()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = { Timber.e(it) }).disposeOnUnbind()
    }

    fun observePhotoCaptureState() {
        isPhotoCapturedSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = {
                Timber.e(it)
            },
                onNext = {
                    val (isPhotoCaptured) = it
                    val (_, points) = it
                    if (isPhotoCaptured)
                        view?.navigateToImageCropping(points)
                }).disposeOnUnbind()
    }

    private fun handleLoading() {
        loadingSubject
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = { err -> Timber.e(err) },
                onNext = { isLoading ->
                    view?.toggleLoading(isLoading)
                }
            ).disposeOnUnbind()
    }
}
