/*
 * Shows a camera barcode scanner that starts decoding only after camera permission is granted. In
 * onCreate the fragment attaches its permission child fragment and registers itself as the
 * listener. Each onStart asks for the camera permission. A granted answer reaching onResponse
 * calls openScanner, which limits decoding to barcodeTypes and streams results to callback.
 * onResume and onPause resume and pause the scanner view along with the fragment.
 */
package com.ibm.health.ega.ui.common.barcodescan

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import timber.log.Timber

@SuppressLint("ValidFragment")
internal class BarcodeScannerFragment : Fragment(), OnPermissionResponseCallback, BarcodeScannerView {

    /**
     * Formats passed to DefaultDecoderFactory in openScanner; only QR codes unless changed before
     * the permission is granted.
     */
    private var barcodeTypes = listOf(BarcodeFormat.QR_CODE)

    override val permissionFragment = RequestPermissionManagingFragment()

    /**
     * Callers must replace this before the scanner opens: the default throws IllegalStateException
     * on the first decoded barcode and ignores intermediate result points.
     */
    var callback: BarcodeCallback  = object: BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            throw IllegalStateException("barcodeResult(result: BarcodeResult?) not implemented")
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
            /* stub */
        }

    }

    /**
     * Called to do initial creation of a fragment.  This is called after [onAttach]
     * and before [onCreateView].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, because requestPermission goes through permissionFragment and
        // answers reach onResponse only once this fragment is registered as its callback.
        addPermissionFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_barcode_scanner, container, false)

    override fun onStart() {
        super.onStart()
        // Requested on every start; the scanner is opened only from onResponse, never directly
        // here.
        requestPermission(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).resume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).pause()
    }

    private fun openScanner() {
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).barcodeView.decoderFactory =
            DefaultDecoderFactory(barcodeTypes)

        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).decodeContinuous(callback)
        // A single space replaces the scanner view's default status prompt.
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).statusView.text = " "
        requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).resume()
    }

    private fun addPermissionFragment() {
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        setPermissionResponseCallback(this)
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Answers for other permissions are ignored, and a denial only logs a warning, so the view
        // stays inflated but decoding never starts.
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                openScanner()
            } else {
                Timber.w("Camera permission denied")
            }
        }
    }

}
