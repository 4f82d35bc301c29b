/*
 * Hosts the medication edit screen inside a bottom sheet and acts as the view for
 * MedicationEditPresenter. The presenter is bound in onStart and unbound in onStop, so it reaches
 * the view only while the fragment is started. It reads entryId through the view contract and
 * picks which edit form to show. That form then replaces this fragment in the sheet's content
 * container. Sheet dismissal is passed on to the presenter, and the presenter can close the sheet,
 * with or without a refresh request, through dismissBottomSheet.
 */
package com.ibm.health.ega.ui.medication.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject

class MedicationEditFragment : Fragment(), MedicationEditView, BottomSheetDelegate {

    private val presenter: MedicationEditPresenter by inject()

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medication_edit, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The sheet is stretched to full height before the presenter binds, so any form the
        // presenter shows right away opens in that mode.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, so the presenter stops calling the view before the
        // fragment finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Empty when no arguments were set, for example when the fragment is created without
     * createInstance.
     */
    override val entryId: String get() = arguments?.getString(MEDICATION_ID_KEY) ?: ""

    override fun showAbdaMedicationEdit() {
        presentOnBottomSheetWithoutBackStack(MedicationScanAllInputFragment.createInstance())
    }

    override fun showManuallyAddedMedicationEdit() {
        presentOnBottomSheetWithoutBackStack(ManualMedicationSummaryFragment.createInstance())
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView. Otherwise the cast throws
     * ClassCastException.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    /**
     * No back stack entry is added, so Back does not return to this screen. When bottomSheet() is
     * null, nothing is shown.
     */
    private fun presentOnBottomSheetWithoutBackStack(fragment: Fragment) {
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
            fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.animator.ega_show,
                    R.animator.ega_hide,
                    R.animator.ega_show,
                    R.animator.ega_hide
                )
                .replace(R.id.ega_roundedsheet_content, fragment, fragment.javaClass.name)
                .commit()
        }
    }

    companion object {
        private const val MEDICATION_ID_KEY = "MedicationId"

        fun createInstance(entryId: String): MedicationEditFragment =
            MedicationEditFragment().apply {
                arguments = Bundle().apply {
                    putString(MEDICATION_ID_KEY, entryId)
                }
            }
    }
}
