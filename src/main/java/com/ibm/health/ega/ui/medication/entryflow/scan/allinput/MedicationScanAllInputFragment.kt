/*
 * Shows a scanned medication's summary inside a bottom sheet and lets the user fill in optional
 * details: the number of packages, prescriber, pharmacy and note. Each edit, clear, picker
 * selection and FAB press goes to the injected presenter, which drives the screen back through the
 * view interface (setMedication, loading state, dismissal, errors and tab navigation). Listeners
 * are attached in onViewCreated, while the presenter is bound in onStart and unbound in onStop.
 * Field getters read the live views, so they need an existing view.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.EgaFsPickerField
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class MedicationScanAllInputFragment : Fragment(), MedicationScanAllInputView, BottomSheetDelegate {

    /**
     * Resolved lazily through Koin, so the first access in onViewCreated creates or looks up the
     * presenter.
     */
    private val presenter: MedicationScanAllInputPresenter by inject()

    companion object {

        fun createInstance() = MedicationScanAllInputFragment()
        // Size of the packages picker; positions 0..19 carry the labels "01".."20".
        private const val NO_OF_PACKAGES = 20
    }

    /**
     * Picker option holding only its display label.
     */
    data class Item(override val text: String): EgaFsOptionPicker.EgaFsOption

    /**
     * Returns the picker's zero-based position, not the label's number: label "03" sits at
     * position 2 and yields 2.0. It is null when nothing is selected.
     */
    override val quantityOfPackages: Double? get() {
        return requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages).selectedPosition?.toDouble()
    }

    /**
     * Read from the view on each access; requireView throws IllegalStateException once the view is
     * destroyed.
     */
    override val prescriber: String get() {
        return requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber).fieldValue
    }

    override val pharmacy: String get() {
        return requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy).fieldValue
    }

    override val note: String get() {
        return requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note).fieldValue
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shares the summary layout with other entry paths; fields this flow does not use are
        // hidden in hideNotRequiredFields.
        return inflater.inflate(R.layout.ega_medication_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is notified before any listener below is attached.
        presenter.onViewCreated()

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_date).apply {
            setOnClickListener {
                // Opens the date picker on the same bottom sheet; nothing happens when no sheet is
                // found.
                bottomSheet()?.presentOnBottomSheet(
                    MedicationScanDateFragment()
                )

            }
        }
        val numberOfPackages = mutableListOf<Item>()
        // Builds two-digit labels, e.g. 7 becomes "07" and 20 stays "20".
        for (pkg in 1..NO_OF_PACKAGES) {
            numberOfPackages.add(Item(pkg.toString().padStart(2, '0')))
        }
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
            .items = numberOfPackages.toList()

        // Each text change is pushed to the presenter right away; the clear actions below call the
        // same methods with no argument.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note)
            .setOnTextChangedAction { presenter.onNoteChanged(it) }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy)
            .setOnTextChangedAction { presenter.onPharmacyChanged(it) }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber)
            .setOnTextChangedAction { presenter.onPrescriberChanged(it) }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note)
            .setOnClearAction { presenter.onNoteChanged() }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy)
            .setOnClearAction { presenter.onPharmacyChanged() }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber)
            .setOnClearAction { presenter.onPrescriberChanged() }

        // When the PZN field gains focus, the scroll view brings the field's bottom edge into
        // view.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn)
            .setOnFocusChangedAction { hasFocus ->
                if (hasFocus) {
                    val scrollView = requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview)
                    // Posted so the scroll runs after the current message, reading field.bottom
                    // once pending layout has settled.
                    scrollView.post {
                        val field = requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn)
                        scrollView.scrollTo(0, field.bottom)
                    }
                }
            }

        // Same scroll-into-view handling for the package quantity field.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
            .setOnFocusChangedAction { hasFocus ->
                if (hasFocus) {
                    val scrollView = requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview)
                    scrollView.post {
                        val field = requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
                        scrollView.scrollTo(0, field.bottom)
                    }
                }
            }

        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
            .setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                // Forwards the raw position, or null when the selection is cleared.
                override fun onSelectionChanged(position: Int?) {
                    presenter.onPackagesChanged(position)
                }

            })

    }

    override fun onStart() {
        super.onStart()
        // Sheet configuration happens before binding, so the bar is already in its Ok state when
        // the presenter takes over.
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the superclass stops, so the presenter drops the view while it is still
        // in a started state.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        // True marks the FAB press as handled.
        return true
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        // Cancelling always asks for confirmation, while back press asks only once something has
        // been entered.
        return true
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return isSomethingFilled()
    }

    /**
     * Shows only the localized medium date; the time part of the LocalDateTime is not displayed.
     */
    private fun setMedicationDate(date: LocalDateTime) {
        requireView()
            .findViewById<EgaFsInputField>(R.id.ega_medication_entry_date)
            .fieldValue = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    }

    /**
     * Fills the header and date, reveals the optional section and hides product detail fields. It
     * then prefills only non-null values, so a null property leaves that field's current content
     * unchanged.
     */
    override fun setMedication(medication: MedicationEntity) {
        requireView().findViewById<EgaFsHeader>(R.id.ega_medication_entry_header)
            .setHeading(medication.title)
        setMedicationDate(medication.dateTime)
        requireView()
            .findViewById<LinearLayout>(R.id.ega_medication_optionals_container)
            .visibility = View.VISIBLE
        hideNotRequiredFields()
        // Truncates to an index, e.g. 2.0 selects position 2, which is label "03".
        medication.quantityOfPackages?.let {
            requireView()
                .findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
                .selectedPosition = it.toInt()
        }
        medication.prescriber?.let {
            requireView()
                .findViewById<EgaFsInputField>(R.id.ega_medication_prescriber)
                .fieldValue = it
        }
        medication.pharmacy?.let {
            requireView()
                .findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy)
                .fieldValue = it
        }
        medication.note?.let {
            requireView()
                .findViewById<EgaFsInputField>(R.id.ega_medication_note)
                .fieldValue = it
        }
    }

    override fun showLoading() {
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)
    }

    override fun hideLoading() {
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * Casts the hosting context and throws ClassCastException if it does not implement
     * TechnicalErrorDialogView.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun onBottomSheetBackPressed() {
        // Back press from the sheet asks the presenter to clear the inputs.
        presenter.clearInputFields()
    }

    /**
     * Selects the tab by the localized title of the medication filter. It does nothing when the
     * activity is not a HealthEngineActivity.
     */
    override fun navigateToMedicationTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(
            getString(TimelineFilter.MEDICATION.titleStringRes)
        )
    }

    /**
     * Hides name, manufacturer, prescription, substance, PZN, package quantity, unit and dosage
     * form, which this flow does not edit.
     */
    private fun hideNotRequiredFields() {
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_name).visibility =
            View.GONE
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_manufacturer).visibility =
            View.GONE
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_prescription_required).visibility =
            View.GONE
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_substance).visibility =
            View.GONE
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn).visibility =
            View.GONE
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity).visibility =
            View.GONE
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).visibility =
            View.GONE
        requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form).visibility =
            View.GONE
    }

    /**
     * Any non-empty text or any picker selection counts as filled; position 0 ("01") counts too,
     * since only null is checked.
     */
    private fun isSomethingFilled(): Boolean {
        return (prescriber.isNotEmpty() ||
                pharmacy.isNotEmpty() ||
                note.isNotEmpty() ||
                quantityOfPackages != null)
    }
}
