/*
 * Shows a Fotoapparat back-camera preview with a status label and a permission-denied panel, and
 * passes each preview frame to an action set by the caller. The Fotoapparat instance is built
 * after inflation because it needs the preview and focus views from the layout. Its frame
 * processor reads frameAction on every frame, so onNextFrame can set or replace the action at any
 * time, and frames that arrive while no action is set are ignored. startScanning starts the camera
 * after a short delay and then asks for the camera capabilities once. stop shuts the camera down.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.openAppSettings
import io.fotoapparat.Fotoapparat
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraRenderer
import kotlinx.android.synthetic.main.ega_common_barcode_view_foto_apparat.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class EgaBarcodeViewFotoApparat @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_barcode_view_foto_apparat, this)
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.EgaBarcodeView, defStyleAttr, 0).apply {
            // The ?. skips the listener when the link view is not found in this layout.
            ega_app_settings_link?.setOnClickListener { openAppSettings(context) }
            try {
                statusText = getString(R.styleable.EgaBarcodeView_ega_bv_status)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Declared below init because Kotlin runs initializers in declaration order, and the views
     * referenced here exist only after inflation; the cast requires the preview view to implement
     * CameraRenderer.
     */
    internal val fotoApparat = Fotoapparat(
        context = context,
        view = ega_barcode_view_camera_preview as CameraRenderer,
        focusView = ega_barcode_view_camera_focus_view,
        scaleType = ScaleType.CenterCrop,
        lensPosition = back(),
        logger = loggers(logcat()),
        cameraErrorCallback = { Timber.e(it) },
        cameraConfiguration = CameraConfiguration(frameProcessor = {
            frameAction?.invoke(it)
        })
    )

    /**
     * Null until onNextFrame is called; while it is null, the frame processor drops every frame.
     */
    private var frameAction: ((Frame) -> Unit)? = null
    private var capabilities: Capabilities? = null

    var statusText: String? = null
        set(value) {
            field = value
            ega_barcode_view_status.text = field
        }

    fun stop() {
        fotoApparat.stop()
    }

    fun onNextFrame(action: (Frame) -> Unit) {
        // Only one action is kept, so a later call replaces the earlier one.
        frameAction = action
    }

    fun startScanning() {
        ega_permission_denied_view.visibility = View.GONE
        ega_barcode_view_status.visibility = View.VISIBLE
        // runBlocking waits for the launched coroutine, so this call returns only after the 200 ms
        // delay, the camera start and the capabilities request have run on the calling thread.
        runBlocking {
            launch {
                // Start the camera after a short delay
                delay(CAMERA_START_DELAY)
                fotoApparat.start()
                getCapabilities()
            }
        }
    }

    fun showPermissionDeniedView() {
        ega_permission_denied_view.bringToFront()
        ega_permission_denied_view.visibility = View.VISIBLE
    }

    /**
     * Capabilities arrive asynchronously through whenDone. The request is skipped once a value is
     * stored, but a call made before the first answer arrives sends another request, and a null
     * answer leaves the cache empty, so the next call asks again.
     */
    internal fun getCapabilities() {
        if (capabilities == null) {
            fotoApparat.getCapabilities().whenDone(object : WhenDoneListener<Capabilities> {
                override fun whenDone(it: Capabilities?) {
                    capabilities = it
                }
            })
        }
    }

    companion object {
        /**
         * Milliseconds, since delay takes its Long argument in ms.
         */
        private const val CAMERA_START_DELAY = 200L
    }
}
