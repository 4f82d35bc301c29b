/*
 * Runs a barcode scanner inside a bottom sheet and sends each non-null scan to the presenter,
 * which registers it. The presenter answers through the GDTBarcodeView calls: a toast on success
 * or a technical error dialog, then a request to close the sheet. The presenter is bound in
 * onStart and unbound in onStop, so its binding follows the visible lifecycle of the fragment.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.barcodescan.BarcodeScannerFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

class GDTBarcodeFragment :
    Fragment(),
    GDTBarcodeView,
    BottomSheetDelegate {

    /**
     * Resolved from Koin on first use, which is in onStart or at the first scan, and then kept as
     * one instance for the life of this fragment.
     */
    private val presenter: GDTBarcodePresenter by lazy {
        getKoin().instanceRegistry.resolve<GDTBarcodePresenter>(
            InstanceRequest(
                "",
                GDTBarcodePresenter::class,
                null,
                emptyParameterDefinition()
            )
        )
    }

    /**
     * Lazy, so the instance placed in the container below is the same one that gets the callback;
     * a second instance would get the callback without being shown.
     */
    private val scannerFragment: BarcodeScannerFragment by lazy {
        BarcodeScannerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_kvconnect_barcodescanner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_kv_barcodescanner_container,
            "BarcodeReaderFragment",
            true
        ) {
            scannerFragment
        }
        // Scans that arrive as null are dropped here, so the presenter only sees real results;
        // result points are not used.
        scannerFragment.callback = object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                result?.let {
                    presenter.onBarcodeResult(it)
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        }
    }

    override fun onStart() {
        super.onStart()
        // bottomSheet() can be null, and these calls are then skipped; the sheet is sized to its
        // content and shows only a cancel bar.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        // Binding on each start lets afterBind clear the presenter's busy flag, so scanning works
        // again after the fragment returns to the foreground.
        presenter.bind(this)
    }

    override fun showSuccessfulValidationMessage() {
        Toast.makeText(context, R.string.ega_gdt_success_message, Toast.LENGTH_LONG).show()
    }

    override fun dismiss(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // Nothing is shown once the fragment is detached; the activity's manager is used because
        // the presenter dismisses this sheet right after the dialog is shown.
        activity?.let { activity ->
            TechnicalErrorDialogFragment
                .newInstance(throwable)
                .show(
                    activity.supportFragmentManager,
                    "ega_technical_error"
                )
        }
    }
}
