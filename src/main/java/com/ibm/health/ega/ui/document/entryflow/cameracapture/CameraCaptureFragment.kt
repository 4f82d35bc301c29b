/*
 * Shows a live back-camera preview for photographing a document and hands capture, flash and
 * back-press decisions to an injected presenter, which calls back through the CameraCaptureView
 * methods. Camera permission is requested through a child permission fragment registered in
 * onCreate. The camera object is built once the view exists, started 200 ms later on the main
 * thread, and then queried for flash support before the flash button appears. A captured bitmap
 * goes to the presenter, and the presenter's detected edges lead to the crop screen. onDestroyView
 * clears any pending start before stopping the camera.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.Manifest
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.document.entryflow.cameracapture.crop.ImageCropFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import com.ibm.health.ui.util.hideStatusBar
import io.fotoapparat.Fotoapparat
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.selector.back
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Fragment that enables the user to take a photo of a document.
 */
internal class CameraCaptureFragment : Fragment(), CameraCaptureView {

    companion object {
        /**
         * Milliseconds between view creation and starting the camera preview.
         */
        private const val CAMERA_START_DELAY = 200L
    }

    /**
     * Lazily injected by Koin; bound in onViewCreated and unbound in onDestroyView, so view
     * callbacks only arrive in between.
     */
    internal val presenter: CameraCapturePresenter by inject()

    /**
     * Child fragment that performs permission requests and reports results back to onResponse.
     */
    private val permissionFragment = RequestPermissionManagingFragment()

    /**
     * Assigned in onViewCreated, so it must not be used before the view exists.
     */
    private lateinit var fotoApparat: Fotoapparat

    /**
     * Null until the first capabilities query returns; once set, later queries reuse it.
     */
    private var capabilities: Capabilities? = null
    /**
     * Single source of the flash state for both the camera configuration and the icon tint; reset
     * to false on every new view.
     */
    private var isFlashOn = false
    /**
     * Posts to the main looper so the delayed start runs on the UI thread.
     */
    private val startHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here, before onViewCreated calls requestPermission, ensures the response has
        // a callback to reach.
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        setPermissionResponseCallback(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_document_camera_capture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestPermission(Manifest.permission.CAMERA)
        // initializeCamera looks up views with requireView, so it can only run after the layout is
        // inflated.
        fotoApparat = initializeCamera()
        isFlashOn = false
        requireActivity().window.hideStatusBar()

        // Start the camera with a short delay and query its capabilities afterwards
        startHandler.postDelayed({
            fotoApparat.start()
            getCapabilities()
        }, CAMERA_START_DELAY)

        initializeBottomSheet()

        presenter.bind(this)
        presenter.observePhotoCaptureState()
    }

    override fun onDestroyView() {
        // Drops a start that is still pending, e.g. when the view is destroyed within 200 ms, so
        // it cannot run after the stop below.
        startHandler.removeCallbacksAndMessages(null)
        presenter.unbind()
        bottomSheet()?.hideSideButtons()

        super.onDestroyView()

        fotoApparat.stop()
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    /**
     * Only the camera permission is handled, and only by logging; the delayed camera start does
     * not wait for this answer.
     */
    override fun onResponse(permissionResponse: PermissionResponse) {
        when (permissionResponse.permission) {
            Manifest.permission.CAMERA -> {
                if (permissionResponse.isGranted) Timber.w("Camera permission granted")
                else Timber.w("Camera permission denied")
            }
        }
    }

    /**
     * The presenter's result is returned unchanged to the bottom sheet.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return presenter.onCaptureButtonClick()
    }

    override fun toggleLoading(visible: Boolean) {
        val state = if (visible) BottomBarState.Loading else BottomBarState.PhotoCapture
        bottomSheetBarState(state)
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView, otherwise this cast throws
     * ClassCastException.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun toggleFlash() {
        // Flipping first and then updating camera and icon from the same value keeps both in step.
        isFlashOn = !isFlashOn
        enableCameraFlash(isFlashOn)
        enableFlashIcon(isFlashOn)
    }

    override fun captureImage() {
        fotoApparat
            .takePicture()
            .toBitmap()
            .whenAvailable {
                // A null result is dropped, so the presenter is not called.
                it ?: return@whenAvailable
                presenter.processPhoto(it.bitmap, it.rotationDegrees)
            }
    }

    override fun navigateToImageCropping(edges: List<Point>) {
        bottomSheet()?.popToOrPresentOnBottomSheet(ImageCropFragment::class) {
            ImageCropFragment.newInstance(edges)
        }
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.hasPhotosTaken()
    }

    /**
     * CenterCrop fills the preview, and camera errors are only logged, not rethrown.
     */
    private fun initializeCamera(): Fotoapparat {
        return Fotoapparat(
            context = requireContext(),
            view = requireView().findViewById<CameraView>(R.id.ega_document_camera_preview),
            focusView = requireView().findViewById<FocusView>(R.id.ega_document_camera_focus_view),
            scaleType = ScaleType.CenterCrop,
            lensPosition = back(),
            logger = loggers(logcat()),
            cameraErrorCallback = { error ->
                Timber.e(error)
            }
        )
    }

    private fun initializeBottomSheet() {
        bottomSheet()?.contentMode = ContentMode.FULL_SCREEN
        bottomSheetBarState(BottomBarState.PhotoCapture)
    }

    /**
     * Queries the camera only while nothing is cached; after that it goes straight to the flash
     * check.
     */
    private fun getCapabilities() {
        if (capabilities == null) {
            fotoApparat.getCapabilities().whenDone(object : WhenDoneListener<Capabilities> {
                override fun whenDone(it: Capabilities?) {
                    capabilities = it
                    checkForFlash()
                }
            })
        } else {
            checkForFlash()
        }
    }

    private fun checkForFlash() {
        // The flash button is shown only when the camera reports at least one flash mode;
        // otherwise it is never made visible here.
        if (capabilities != null && !capabilities!!.flashModes.isEmpty()) {
            enableFlashIcon(isFlashOn)
        }
    }

    private fun enableCameraFlash(enabled: Boolean) {
        val flashMode = UpdateConfiguration(if (enabled) on() else off())
        fotoApparat.updateConfiguration(flashMode)
    }

    private fun enableFlashIcon(enabled: Boolean) {
        bottomSheet()?.configureSideButtons { _, right ->
            right.setImageResource(R.drawable.ega_flash)

            // Accent tint means flash on, secondary text tint means off; SRC_IN recolours the icon
            // with that colour.
            val color = if (enabled) R.color.ega_accent_01 else R.color.ega_text_02
            right.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), color),
                PorterDuff.Mode.SRC_IN
            )
            right.setOnClickListener {
                // Taps are ignored while the bar shows Loading, so flash cannot change during
                // processing.
                if (bottomSheet()?.bottomBarState != BottomBarState.Loading) presenter.onFlashClick()
            }
            right.visibility = View.VISIBLE
        }
    }
}
