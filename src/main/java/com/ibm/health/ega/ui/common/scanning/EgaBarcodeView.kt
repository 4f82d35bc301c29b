/*
 * Wraps a ZXing-based BarcodeView with a viewfinder overlay, a status label and a
 * permission-denied panel, all inflated from one layout. The init block hooks up the settings
 * link, reads the status attribute and sets up the preview. Callers then call startScanning,
 * register a callback through decodeSingle or decodeContinuous, and call pause or pauseAndWait
 * when done. Each callback passed in is wrapped, so possible result points are drawn on the
 * viewfinder before the caller receives them.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.util.openAppSettings
import com.ibm.health.ui.util.visible
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import com.journeyapps.barcodescanner.camera.FitCenterStrategy
import kotlinx.android.synthetic.main.ega_common_barcode_view.view.*

class EgaBarcodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_barcode_view, this)
        // The typed array is recycled in finally, so it is released even if reading the attribute
        // throws; an unset status attribute yields null.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.EgaBarcodeView, defStyleAttr, 0).apply {
            ega_app_settings_link.setOnClickListener { openAppSettings(context) }
            try {
                statusText = getString(R.styleable.EgaBarcodeView_ega_bv_status)
            } finally {
                recycle()
            }
        }

        // Don't use a TextureView for the camera preview
        ega_barcode_view.setUseTextureView(false)

        // fit barcode view within the frame instead of making it fill the frame
        ega_barcode_view.previewScalingStrategy = FitCenterStrategy()

        // Make the viewfinder use the same camera parameters as the barcode view
        ega_viewfinder_view.setCameraPreview(ega_barcode_view)

        // With the new design the default viewfinder is hidden and the other one shown, but
        // possible result points are still added to the hidden default viewfinder.
        if (internalHuiConfig.isNewDesign) {
            ega_viewfinder_view.visible = false
            ega_hui_viewfinder_view.visible = true
        }
    }

    var statusText: String? = null
        set(value) {
            field = value
            // Each assignment updates the label straight away, and null leaves it empty.
            ega_barcode_view_status.text = field
        }

    fun pause() {
        ega_barcode_view.pause()
    }

    fun pauseAndWait() {
        ega_barcode_view.pauseAndWait()
    }

    fun startScanning() {
        // The permission panel is hidden before the camera resumes, so an earlier denial no longer
        // covers the preview.
        ega_permission_denied_view.visibility = View.GONE
        ega_barcode_view.resume()
    }

    // The caller's callback is wrapped so result points reach the viewfinder too.
    fun decodeSingle(callback: BarcodeCallback) = ega_barcode_view.decodeSingle(EgaBarcodeCallback(callback))

    fun decodeContinuous(callback: BarcodeCallback) = ega_barcode_view.decodeContinuous(EgaBarcodeCallback(callback))

    fun showPermissionDeniedView() {
        // bringToFront moves the panel to the end of the FrameLayout's child order, so it draws
        // above the preview and viewfinder.
        ega_permission_denied_view.bringToFront()
        ega_permission_denied_view.visibility = View.VISIBLE
    }

    // An inner class, so it can reach the enclosing view's viewfinder.
    private inner class EgaBarcodeCallback(
        private val delegate: BarcodeCallback
    ) : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult) {
            delegate.barcodeResult(result)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
            // Points are added to the viewfinder before the delegate sees them.
            resultPoints.forEach { point ->
                ega_viewfinder_view.addPossibleResultPoint(point)
            }
            delegate.possibleResultPoints(resultPoints)
        }
    }
}
