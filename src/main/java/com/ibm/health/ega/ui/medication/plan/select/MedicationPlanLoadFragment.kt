/*
 * Lets the user pick how to get a medication plan and moves the bottom sheet to the matching next
 * screen. The option list is built once in onCreate, and clicks on it are forwarded to an injected
 * presenter. The presenter is bound only in onViewCreated, after the list and bottom bar are
 * ready. It answers through the MedicationPlanLoadView callbacks here. These open the scan screen,
 * the consent screen or the ePA consent screen with the loaded XML. If no ePA plan exists, a
 * yes/no dialog offers scanning instead.
 */
package com.ibm.health.ega.ui.medication.plan.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.contract.HealthEngine
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.hints.EpaMedicationPlanConsentFragment
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentFragment
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment

import org.koin.android.ext.android.inject

/**
 * Fragment responsible for asking the user what type of medication plan they would like to select.
 */
class MedicationPlanLoadFragment : Fragment(),
    BottomSheetDelegate,
    MedicationPlanLoadView {

    private val presenter: MedicationPlanLoadPresenter by inject()

    lateinit var adapter: MedicationPlanSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ePA option is only offered when the feature is activated and an ePA data provider
        // is available; the scan option is always offered.
        adapter = MedicationPlanSelectAdapter {
            // The ePA provider is looked up again on each click, so if it has become null since
            // the list was built, the click does nothing.
            if (it.medicationSelection == MedicationSelection.LOAD_EPA) {
                HealthEngine.getInstance().epaModuleDataProvider?.let { dataProvider ->
                    presenter.onLoadEpaMedicationPlanSelected(dataProvider)
                }
            }
            if (it.medicationSelection == MedicationSelection.SCAN) {
                presenter.onScanMedicationPlanSelected()
            }
        }

        // Order decides display order: when both options exist, ePA comes first (position 0) and
        // scan second.
        val items = mutableListOf<MedicationSelectionListItem>()
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.DX_EPA_EGA)
            && HealthEngine.getInstance().epaModuleDataProvider != null
        ) {
            items.add(
                MedicationSelectionListItem(
                    medicationSelection = MedicationSelection.LOAD_EPA,
                    title = getString(R.string.ega_medication_plan_loading_ePA_title, "ePA"),
                    description = getString(R.string.ega_medication_plan_loading_ePA_text, "ePA")
                )
            )
        }

        items.add(
            MedicationSelectionListItem(
                medicationSelection = MedicationSelection.SCAN,
                title = getString(R.string.ega_medication_plan_loading_scan_title),
                description = getString(R.string.ega_medication_plan_loading_scan_text)
            )
        )
        // The adapter is filled before any view exists, so the RecyclerView set up in
        // onViewCreated gets a list that is already complete.
        adapter.updateList(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ega_medication_plan_selection_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet sizes itself to the short option list instead of a fixed height.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        (requireView().findViewById<RecyclerView>(R.id.ega_medication_plan_selection_rv)).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@MedicationPlanLoadFragment.adapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }

        // The bar starts as Cancel; a later setProgress call replaces this with Loading or Ok.
        showCancelButton(true)
        // Binding comes last, so the list and bar are set up before the presenter receives this
        // view.
        presenter.bind(this)
    }

    /**
     * Back steps through the bottom sheet's own fragment back stack, not the activity's.
     */
    override fun onBottomSheetBackPressed() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
            fragmentManager.popBackStack()
        }
    }

    /**
     * A FAB click takes the same path as a dismissal, and the method returns true.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        onBottomSheetDismissed()
        return true
    }

    companion object {

        /**
         * Argument key for the modal flag that createInstance writes.
         */
        private const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"

        /**
         * Factory method to create a [MedicationPlanLoadFragment].
         *
         * @param openedModal whether this fragment was opened as a modal bottom sheet
         * @return newly instantiated [MedicationPlanLoadFragment]
         */
        fun createInstance(openedModal: Boolean = false) = MedicationPlanLoadFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_OPENED_MODALLY, openedModal)
            }
        }
    }

    override fun showScanMedicationPlanFragment() {
        // The class names the target screen and the lambda builds a new instance of it for the
        // bottom sheet.
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationPlanScanFragment::class) {
            MedicationPlanScanFragment.newInstance()
        }
    }

    override fun showMedicationConsentFragment() {
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationPlanConsentFragment::class) {
            MedicationPlanConsentFragment.newInstance()
        }
    }

    /**
     * Shows Loading while work is running and Ok once it stops, replacing the initial Cancel
     * state.
     */
    override fun setProgress(inProgress: Boolean) {
        bottomSheetBarState(
            if (inProgress) {
                BottomSheet.BottomBarState.Loading
            } else {
                BottomSheet.BottomBarState.Ok
            }
        )
    }

    private fun showCancelButton(show: Boolean) {
        bottomSheetBarState(
            if (show) {
                BottomSheet.BottomBarState.Cancel
            } else {
                BottomSheet.BottomBarState.Gone
            }
        )
    }

    /**
     * The raw XML text of the loaded plan is passed unchanged to the ePA consent screen.
     */
    override fun onMedicationPlanLoaded(medicationPlanXmlData: String) {
        bottomSheet()?.popToOrPresentOnBottomSheet(EpaMedicationPlanConsentFragment::class) {
            EpaMedicationPlanConsentFragment.newInstance(medicationPlanXmlData)
        }
    }

    /**
     * The dialog asks whether to scan instead; "yes" calls the same presenter method as choosing
     * the scan option from the list.
     */
    override fun onNoEpaMedicationPlanFound() {
        val alertData = EgaDialog.CloseConfirmation(
            titleRes = R.string.ega_medication_plan_loading_alert_title,
            message1Res = R.string.ega_medication_plan_loading_alert_text,
            messageParameter = "ePA",
            positiveButtonText = R.string.ega_yes,
            negativeButtonText = R.string.ega_no,
            positiveAction = {
                presenter.onScanMedicationPlanSelected()
            }
        )
        // The dialog is shown through this fragment's fragmentManager under the tag from the alert
        // data.
        InfoDialogFragment.newInstance(alertData)
            .show(fragmentManager, alertData.tag)
    }
}
