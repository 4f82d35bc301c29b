/*
 * Drives the crop screen: on bind it shows the stored captured image and forwards loading-state
 * changes to the view. When four corners are confirmed, it crops the captured image through the
 * SDK, saves the result as croppedImage, then navigates to the result screen. Back in the bottom
 * sheet recycles and clears the captured bitmap. Each subscription is disposed on unbind.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Point
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class ImageCropPresenter(
    private val sdk: ImageProcessing,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImageCropView>() {

    /**
     * Starts as false, so the view's first update says it is not loading; the crop task in
     * onFabClicked is given this subject to drive.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    /**
     * Lifecycle
     */
    override fun afterBind(view: ImageCropView) {
        // Subscribed before the image load so the view receives loading changes from binding on.
        toggleLoading()

        store.load().applySchedulers(scheduler).subscribeBy(
            onError = { Timber.e(it) },
            onSuccess = { entity ->
                entity.capturedImage?.let { with(view) { decorateAndShowImage(it) } }
            }
        )
            .disposeOnUnbind()
    }

    /**
     * Events
     */
    fun onFabClicked(points: List<Point>) {

        // Any point count other than four leaves the click without effect.
        if (points.size != 4) return

        // The corner order handed to the SDK swaps the last two points
        val task = store.load().toSingle()
            .map { entity ->
                entity.capturedImage?.let {
                    sdk.processImage(it, listOf(points[0], points[1], points[3], points[2]))
                } ?: throw IllegalStateException("Captured image is null!")
            }
            .flatMap { updatedImage -> store.update { it.copy(croppedImage = updatedImage) } }

        val alignedTask = task.wrapWithDelayedLoading(loadingSubject, scheduler).applySchedulers(scheduler)

        alignedTask.subscribeBy(
            onError = { Timber.e(it) },
            onSuccess = { view?.navigateToResultFragment() }
        )
            .disposeOnUnbind()
    }

    fun onBottomSheetBackPressed() {
        store.update { entity ->
                entity.capturedImage?.recycle()
                // The bitmap is recycled before its reference is dropped, so nothing may use it
                // after this update.
                entity.copy(capturedImage = null)
            }.applySchedulers(scheduler)
            .subscribeBy(onError = { Timber.e(it) })
            .disposeOnUnbind()
    }

    /**
     * Reactions
     */
    private fun toggleLoading() {
        loadingSubject.applySchedulers(scheduler)
            .subscribeBy(onError = { Timber.e(it) }, onNext = { view?.toggleLoading(it) })
            .disposeOnUnbind()
    }
}
