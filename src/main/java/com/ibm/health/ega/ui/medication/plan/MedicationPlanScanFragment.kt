/*
 * Runs a camera barcode scanner for a medication plan inside a bottom sheet and acts as the view
 * of a presenter, which it binds in onStart and unbinds in onStop. Each frame from the barcode
 * view goes to the presenter. The presenter calls back to start scanning, show page progress,
 * switch the loading bar and show dialogs or errors. Camera permission is requested through a
 * child permission fragment, and its answers reach the presenter through onResponse. Closing the
 * sheet is reported to the presenter.
 */
package com.ibm.health.ega.ui.medication.plan

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionManagerImpl
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment
import com.ibm.health.ui.util.statusBarHeightInPx

import io.reactivex.Observable

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class MedicationPlanScanFragment :
        Fragment(),
        BottomSheetDelegate,
        MedicationPlanScanView,
        OnPermissionResponseCallback {

    /**
     * Created with this fragment and added as a child in onCreate; permission requests and
     * response callbacks both go through it.
     */
    private val permissionFragment: RequestPermissionManagingFragment = RequestPermissionManagingFragment()

    /**
     * Injected lazily, so createDialogObservable runs on first access, at the latest on bind in
     * onStart. At that point the context must be a DialogDistributor, or the cast throws.
     */
    private val presenter: MedicationPlanScanPresenter by inject { parametersOf(createDialogObservable()) }

    /**
     * Set in onCreate; calling checkPermission earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionManager: PermissionManagerImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        // Registers this fragment as receiver, so camera permission answers arrive in onResponse.
        setPermissionResponseCallback(this)
        permissionManager = PermissionManagerImpl(this)
    }

    override fun onStart() {
        super.onStart()
        // Each safe call leaves the sheet unchanged when bottomSheet() returns null.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Cancel
        bottomSheet()?.hideSideButtons()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes first so that no presenter call reaches the view while scanning is being
        // stopped.
        presenter.unbind()
        super.onStop()
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).stop()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every frame the barcode view produces is forwarded unchanged to the presenter.
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
                .onNextFrame { frame -> presenter.onNextFrame(frame) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_medication_plan_scan_fragment, container, false).apply {
        // Moves the layout below the status bar. Nothing changes when there is no activity.
        activity?.let {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = it.statusBarHeightInPx()
        }
    }

    override fun startScanning() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).startScanning()
    }

    override fun displayStatus(missingPages: Int, totalPages: Int?) {
        // The page counts fill the format string; for example, missingPages 2 and totalPages 3. A
        // null totalPages is passed to the format as it is.
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).statusText =
                getString(
                        R.string.ega_scanning_medicationplan_code_page_format,
                        missingPages,
                        totalPages
                )
    }

    override fun toggleLoading(visible: Boolean) {
        // The Loading bar replaces the Cancel bar while visible, and Cancel comes back afterwards.
        bottomSheetBarState(if (visible) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Cancel)
    }

    override fun showPermissionDeniedView() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).showPermissionDeniedView()
    }

    override fun checkPermission(permission: String) = permissionManager.isPermissionGranted(permission)

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        this.bottomSheet()?.dismissBottomSheet(true)
        // Returning true marks the click as handled after the sheet is dismissed.
        return true
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun showTechnicalErrorDialog(@StringRes resId: Int) {
        // Wraps the resource text in EgaUserFriendlyException so both overloads end in
        // showTechnicalError.
        showTechnicalErrorDialog(EgaUserFriendlyException(getString(resId)))
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Only a host activity that implements DialogView shows the dialog; otherwise the dialog is
     * dropped and an error is logged.
     */
    override fun showDialog(model: EgaDialog) {
        (activity as? DialogView)?.showDialog(model) ?: Timber.e("$activity does not implement DialogView")
    }

    override fun showScannerNotFinishedDialog() {
        AlertDialog.Builder(activity)
                .setMessage(R.string.ega_medication_plan_error_scan_not_finished)
                .setPositiveButton(getString(R.string.ega_ok)) { dialog, _ ->
                    dialog.dismiss()
                    // OK closes both the alert and the bottom sheet.
                    bottomSheet()?.dismissBottomSheet()
                }.create()
                .show()
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Answers for permissions other than the camera are ignored.
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                presenter.onCameraPermissionGranted()
            } else {
                presenter.onCameraPermissionDenied()
            }
        }
    }

    override fun navigateBack() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    // The hosting context is expected to distribute dialog-closed events.
    private fun createDialogObservable(): Observable<Int> = (context as DialogDistributor).dialogClosedObservable()

    companion object {
        fun newInstance(): MedicationPlanScanFragment = MedicationPlanScanFragment()
    }
}
