/*
 * Camera screen that recovers the key pair from a QR code. Scanner results, camera permission
 * answers and closed dialogs all go to SecurityKeyScanPresenter. The presenter answers through the
 * SecurityKeyScanView methods: it starts scanning, shows dialogs or finishes the activity. The
 * presenter is bound in onStart and unbound in onStop, and the permission request comes after the
 * bind. Every DialogFragment that detaches from the child fragment manager is pushed into
 * dialogClosed, which the presenter observes.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.reactivex.subjects.PublishSubject
import org.koin.android.ext.android.inject

/**
 * Scans the QR code of a saved security key with the camera and recovers the key pair from it. Dialogs are shown in
 * this fragment's own fragment manager, so that their closing can restart the scan.
 */
class SecurityKeyScanFragment : Fragment(), SecurityKeyScanView, BottomSheetDelegate, OnPermissionResponseCallback {

    private val presenter: SecurityKeyScanPresenter by inject()

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    /**
     * Added as a child in onCreate; it asks for the camera permission and reports back through
     * onResponse.
     */
    private val permissionFragment = RequestPermissionManagingFragment()

    /**
     * Emits the id of each DialogFragment that detaches. As a PublishSubject, it passes on only
     * the closings that happen after the presenter subscribes.
     */
    private val dialogClosed = PublishSubject.create<Int>()

    /**
     * Looked up on every access, so it needs the view to exist; before onCreateView or after
     * onDestroyView, requireView throws.
     */
    private val barcodeView: DecoratedBarcodeView
        get() = requireView().findViewById(R.id.barcode_scanner)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child must be in place, with its callback set, before onStart may request the
        // permission.
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        permissionFragment.setPermissionResponseCallback(this)
        // recursive is false, so only dialogs that are direct children of this fragment are
        // counted, not dialogs nested deeper.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                if (f is DialogFragment) dialogClosed.onNext(f.id)
            }
        }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_barcode_scanner, container, false)

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        // The same subject is handed over on every start, because it lives as long as the
        // fragment.
        presenter.observeDialogClosed(dialogClosed)
        // The answer arrives later in onResponse; the scan does not start from here.
        if (!checkPermission(Manifest.permission.CAMERA)) permissionFragment.requestPermission(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The camera is stopped before the fragment pauses and is resumed again only in
        // startScanning.
        barcodeView.pause()
        super.onPause()
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Answers for other permissions are ignored.
        if (permissionResponse.permission != Manifest.permission.CAMERA) return
        if (permissionResponse.isGranted) presenter.onCameraPermissionGranted() else presenter.onCameraPermissionDenied()
    }

    override fun startScanning() {
        // decodeContinuous keeps decoding, so every recognised frame reaches
        // presenter.onQRCodeScanned, which can happen several times for one code.
        barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) = presenter.onQRCodeScanned(result)

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
        // resume starts the camera preview; without it nothing is decoded after a pause.
        barcodeView.resume()
    }

    /**
     * The key pair is recovered and the user signed in: the recovery screen ends successfully.
     */
    override fun navigateToTimeline() {
        // activity is null once the fragment is detached, and then nothing happens.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showPermissionDeniedView() {
        // Stops the camera and leaves the permission message in the scanner's status line instead.
        barcodeView.pause()
        barcodeView.setStatusText(getString(R.string.ega_error_permission_camera_message))
    }

    override fun checkPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Dialogs go to childFragmentManager so that their detaching reaches the lifecycle callback
     * and, through dialogClosed, the presenter.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) =
        TechnicalErrorDialogFragment.newInstance(throwable).show(childFragmentManager, TechnicalErrorDialogFragment.EGA_TECHNICAL_ERROR_TAG)

    override fun showDialog(model: EgaDialog) = InfoDialogFragment.newInstance(model).show(childFragmentManager, model.tag)
}
