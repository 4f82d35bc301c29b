/*
 * Hosts a camera barcode scanner inside a bottom sheet and forwards its events to an injected
 * MedicationScanPresenter, which calls back through the MedicationScanView methods to start
 * scanning, show dialogs or navigate. When the view is created, the presenter is bound. Only on
 * the first creation is a child permission fragment added and asked for the camera permission, and
 * its answer comes back through onResponse. Each frame from the barcode view goes to the presenter
 * together with the modal flag read from the arguments. The side buttons for manual entry and
 * search are configured in onResume and hidden in onPause, and onDestroyView stops the scanner and
 * unbinds the presenter.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDateFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ega.ui.medication.entryflow.search.MedicationSearchFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionManagerImpl
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.permission.RequestPermissionView
import com.ibm.health.ui.util.addChildFragment
import com.ibm.health.ui.util.statusBarHeightInPx
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import timber.log.Timber

class MedicationScanFragment : Fragment(), BottomSheetDelegate, MedicationScanView, OnPermissionResponseCallback {

    companion object {
        private const val EXTRA_IS_MODAL = "EXTRA_IS_MODAL"

        /**
         * The modal flag is stored in the arguments bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun createInstance(isModal: Boolean = false): MedicationScanFragment {
            return MedicationScanFragment().apply {
                arguments = Bundle().apply { putBoolean(EXTRA_IS_MODAL, isModal) }
            }
        }
    }

    internal val presenter: MedicationScanPresenter by inject()
    private val permissionFragment = RequestPermissionManagingFragment()
    /**
     * requestPermissionView is obtained by delegating to permissionFragment, so it depends on that
     * child fragment being added.
     */
    private val requestPermissionView: RequestPermissionView by permissionFragment
    private val permissionManager: PermissionManager by PermissionManagerImpl(this)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws IllegalStateException when the host does not implement DialogDistributor, because
        // onViewCreated later casts the context to it without a check.
        context as? DialogDistributor ?: error("Activity must implement DialogDistributor")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.ega_medication_scan_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.observeDialogClosed((context as DialogDistributor).dialogClosedObservable())
        presenter.bind(this)

        // isAdded keeps the child fragment from being added twice when the view is recreated, so
        // the camera permission is requested only when it is first added.
        if (!permissionFragment.isAdded) {
            addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
            requestPermissionView.requestPermission(Manifest.permission.CAMERA)
        }

        // Keep the scanner content below the status bar
        val statusBarHeight = activity!!.statusBarHeightInPx()
        // The root view's layout params must be MarginLayoutParams for this cast to succeed.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight

        // The callback passes every delivered frame to the presenter and reads the modal flag
        // again for each one.
        this.view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).onNextFrame { frame ->
            presenter.onNextFrame(frame, isModal())
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the sheet returns to full screen with a cancel bar each time this
        // fragment becomes visible again.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Cancel
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The callback is attached again on every resume, so permission responses reach this
        // instance.
        requestPermissionView.setPermissionResponseCallback(this)

        // Both side buttons get the same visibility. For example, createInstance(true) passes
        // !true, which is false, to toVisibility, so manual entry and search are offered only when
        // the fragment is not modal.
        bottomSheet()?.configureSideButtons { left, right ->
            left.setImageResource(R.drawable.ega_common_edit)
            left.visibility = (!isModal()).toVisibility()
            left.setOnClickListener { presenter.manualEntryAction() }

            right.setImageResource(R.drawable.ega_common_search)
            right.visibility = (!isModal()).toVisibility()
            right.setOnClickListener { presenter.searchEntryAction() }
        }
    }

    override fun onPause() {
        super.onPause()
        bottomSheet()?.hideSideButtons()
    }

    override fun onDestroyView() {
        // The camera is stopped before the presenter is unbound, so no frame reaches the presenter
        // after it has lost its view.
        with(view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)) {
            stop()
        }
        presenter.unbind()
        super.onDestroyView()
    }

    override fun startScanning() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).startScanning()
        // Scanning starts first, then the presenter's timeout begins.
        presenter.startTimeout()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun showTechnicalErrorDialog(resId: Int) {
        // The resolved string is wrapped in EgaUserFriendlyException, so both overloads end in
        // showTechnicalError.
        showTechnicalErrorDialog(EgaUserFriendlyException(getString(resId)))
    }

    override fun showDialog(model: EgaDialog) {
        // Only a host implementing DialogView can show the dialog. Otherwise the model is dropped
        // and only an error is logged.
        when (activity) {
            is DialogView -> {
                (activity as DialogView).showDialog(model)
            }
            else -> Timber.e("$activity does not implement DialogView")
        }
    }

    override fun navigateToResultDescription() {
        bottomSheet()?.presentOnBottomSheet(MedicationScanResultDescriptionFragment())
    }

    override fun navigateToManualEntry() {
        bottomSheet()?.presentOnBottomSheet(MedicationDateFragment())
    }

    override fun navigateBack() {
        // Pops the bottom sheet's own fragment back stack, not this fragment's manager.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun navigateToSearch() {
        bottomSheet()?.presentOnBottomSheet(MedicationSearchFragment())
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter's answer, computed with the modal flag, is returned unchanged to the
        // bottom sheet.
        return presenter.onCancelClicked(isModal())
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun checkPermission(permission: String): Boolean = permissionManager.isPermissionGranted(permission)

    override fun showPermissionDeniedView() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).showPermissionDeniedView()
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Responses for any permission other than CAMERA are ignored.
        when (permissionResponse.permission) {
            Manifest.permission.CAMERA -> {
                if (permissionResponse.isGranted) {
                    presenter.onCameraPermissionGranted()
                } else {
                    presenter.onCameraPermissionDenied()
                }
            }
        }
    }

    /**
     * Both missing arguments and a missing key give false.
     */
    private fun isModal(): Boolean = arguments?.getBoolean(EXTRA_IS_MODAL) ?: false

}
