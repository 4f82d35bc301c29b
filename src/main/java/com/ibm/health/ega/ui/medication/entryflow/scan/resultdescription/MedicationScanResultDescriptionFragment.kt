/*
 * Shows the details of a scanned medication inside a bottom sheet and passes the sheet's events to
 * a presenter. The presenter is bound in onStart and unbound in onStop, so it can only reach the
 * view while the fragment is started. Once bound, it loads the stored medication and calls
 * showMedication, which fills one input field for each known attribute. Pressing the sheet's FAB
 * leads to the date picker, and dismissing the sheet asks the presenter to remove the stored
 * medication.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

class MedicationScanResultDescriptionFragment : Fragment(), MedicationScanResultDescriptionView {

    private val presenter: MedicationScanResultDescriptionPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medication_scan_result_description, container, false)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * The sheet is set to wrap its content before the presenter is bound, so the mode is already
     * in place when data starts to arrive.
     */
    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        presenter.bind(this)
    }

    /**
     * The presenter is unbound before super.onStop, which detaches it while the fragment's view
     * still exists.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Passes the click to the presenter, which opens the date picker, and then returns true.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onFabClicked()
        return true
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun showMedication(medication: MedicationEntity) {
        requireView().findViewById<EgaFsHeader>(R.id.ega_medication_rd_entry_header).setHeading(medication.title)

        // The prescription field has three cases: true shows it with the form label, while false
        // and null both hide it.
        medication.prescriptionIsRequired?.let { requireAttestation ->
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_prescription_required).run {
                visibility = requireAttestation.toVisibility()
                if (requireAttestation) {
                    fieldValue = getString(R.string.ega_medication_prescription_form_label)
                }
            }
        } ?: run {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_prescription_required).run {
                visibility = false.toVisibility()
            }
        }

        // Manufacturer, dosage form, PZN and package size are only set to visible when their value
        // is non-null, and nothing here hides them when the value is null.
        medication.manufacturer?.let { manufacturer ->
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_manufacturer).run {
                visibility = View.VISIBLE
                fieldValue = manufacturer
            }
        }

        medication.dosageForm?.let { it ->
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_dosage_form).run {
                visibility = View.VISIBLE
                fieldValue = it.text
            }
        }

        // Ingredients also need non-blank text, so a value like "  " leaves the field untouched.
        medication.ingredients?.let { ingredients ->
            if (ingredients.isNotBlank()) {
                requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_ingredients).run {
                    visibility = View.VISIBLE
                    fieldValue = ingredients
                }
            }
        }

        medication.pharmaceuticalNumber?.let { pzn ->
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_pzn).run {
                visibility = View.VISIBLE
                fieldValue = pzn
            }
        }

        medication.packageQuantity?.let { quantity ->
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_rd_package_size).run {
                visibility = View.VISIBLE
                // Joins the quantity and the unit with a space; for example, 20 and "St" give "20
                // St".
                fieldValue = "$quantity ${medication.unit}"
            }
        }
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheet()?.bottomBarState = state
    }

    /**
     * Opens the date step on the same bottom sheet instead of starting a new screen.
     */
    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(MedicationScanDateFragment())
    }
}
