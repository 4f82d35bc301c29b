/*
 * Shows a form for manually entering or editing a medication inside a bottom sheet, and acts as
 * the view half of a presenter pair. Each view property reads the current value straight from its
 * widget when asked, and each text change, selection, click, clear and focus event is forwarded to
 * the injected presenter. The presenter is bound in onStart and unbound in onStop, so it only
 * receives callbacks and pushes data (setMedication, showOptionalFields, toggleLoading,
 * navigation) while the fragment is started. The bottom sheet's floating button either hands
 * control to presenter.onNext or asks to dismiss with confirmation, depending on the bar state the
 * presenter last set.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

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
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDateFragment
import com.ibm.health.ega.ui.medication.entryflow.manual.medicationform.MedicationFormFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.EgaFsPickerField
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class ManualMedicationSummaryFragment : Fragment(),
    ManualMedicationSummaryView,
    BottomSheetDelegate {

    /**
     * Resolved lazily through Koin on first access, which happens in onStart or in a widget
     * callback.
     */
    private val presenter: ManualMedicationSummaryPresenter by inject()

    /**
     * Every getter here looks its widget up again on each read and calls requireView, so these
     * properties may only be read while the fragment has a view; reading them before onCreateView
     * or after the view is destroyed throws.
     */
    override val medicationName: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_name)
            .fieldValue

    /**
     * The getter derives the answer from the picker alone: position 0 (yes) gives true, while
     * position 1 or no selection gives false.
     */
    override var prescriptionIsRequired: Boolean? = false
        get() = requireView()
            .findViewById<EgaFsOptionPicker>(R.id.ega_medication_prescription_required)
            .selectedPosition == 0
        set(value) { field = value }

    override val manufacturer: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_manufacturer)
            .fieldValue

    override val dosageForm: String get() =
        requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form).fieldValue

    override val ingredients: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_substance).fieldValue

    override val pharmaceuticalNumber: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn).fieldValue

    /**
     * The setter writes an empty string when given null, so clearing through the presenter empties
     * the field.
     */
    override var packageQuantity: String?
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
            .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
                .fieldValue = value ?: ""
        }

    override val unit: String? get() =
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).let {
            it.selectedString
        }

    /**
     * The position indexes the four-item unit list built in onViewCreated, in that list's order.
     */
    override var unitPosition: Int?
        get() = requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).let {
            it.selectedPosition
        }
        set(value) {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).let {
               it.selectedPosition = value
            }
        }

    /**
     * This is the selected index, not the number shown: item "01" sits at position 0, so choosing
     * "03" yields 2.0. setMedication writes the value back with toInt as a position, so a saved
     * value round-trips to the same item. No selection gives null.
     */
    override val quantityOfPackages: Double? get() =
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
            .selectedPosition?.toDouble()

    override val prescriber: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber)
            .fieldValue

    override val pharmacy: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy)
            .fieldValue

    override val note: String get() =
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note)
            .fieldValue

    /**
     * Kept on the fragment rather than in the view, so when the view is re-created on the same
     * instance, onViewCreated can show the optional section again.
     */
    private var optionalsAreVisible: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.ega_medication_summary, container, false
    )

    /**
     * Picker items are assigned here, before onStart binds the presenter, so setMedication can
     * select positions and look up units in lists that already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item order is fixed: position 0 means yes and 1 means no. The prescriptionIsRequired getter,
        // setMedication and the selection listener all depend on this mapping.
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_prescription_required).items = listOf(
            Item(getString(R.string.ega_yes)),
            Item(getString(R.string.ega_no))
        )
        // The order here fixes unitPosition: value1 is position 0 and value0 is position 3, and
        // setMedication finds an entry by matching its text.
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).items =
            listOf(
            Item(getString(R.string.ega_medication_unit_value1)),
            Item(getString(R.string.ega_medication_unit_value2)),
            Item(getString(R.string.ega_medication_unit_value3)),
            Item(getString(R.string.ega_medication_unit_value0))
        )
        // Builds 20 items labelled "01" through "20"; position n shows the number n + 1.
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
            .items =  (1..NO_OF_PACKAGES).map {
            Item(it.toString().padStart(2, '0')) //Pad to display 01, 02 etc.
        }
        setListeners()
        if(optionalsAreVisible) {
            showOptionalFields()
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
            .setDecimalNumber()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Returns true in every case; any bar state other than Ok or Cancel, such as Loading, makes a
     * press do nothing.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            presenter.onNext()
        } else if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            this.bottomSheet()?.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    // region ManualMedicationSummaryView Impl
    override fun showOptionalFields() {
        requireView().findViewById<LinearLayout>(R.id.ega_medication_optionals_container)
            .visibility = View.VISIBLE
        optionalsAreVisible = true
    }

    override fun setFabOk() {
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    override fun setFabCancel() {
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * The heading depends only on whether the state is CREATE. The name and date are always
     * written; each other field is written only when its value is non-null, so a null leaves
     * whatever the widget already shows.
     */
    override fun setMedication(medication: MedicationEntity) {
        requireView().findViewById<EgaFsHeader>(R.id.ega_medication_entry_header).heading =
            if (medication.medicationState == MedicationState.CREATE) {
                getString(R.string.ega_medication_add_title)
            } else {
                getString(R.string.ega_medication_edit_title)
            }
        setMedicationDate(medication.dateTime)
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_name)
            .fieldValue =
            medication.title
        medication.manufacturer?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_manufacturer)
                .fieldValue = it
        }
        // Uses the same yes/no mapping as onViewCreated: true selects position 0 and false selects
        // position 1.
        medication.prescriptionIsRequired?.let {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_prescription_required)
                .selectedPosition = if (it) 0 else 1
        }
        medication.ingredients?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_substance).fieldValue =
                it
        }
        medication.pharmaceuticalNumber?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn).fieldValue = it
        }
        // Stored quantities use a dot, and the field shows the local separator; for example "2.5"
        // appears as "2,5" when the separator is a comma.
        medication.packageQuantity?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
                .fieldValue = it.replace(".",Constants.decimalSeparator.toString())
        }
        medication.quantityOfPackages?.let {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
                .selectedPosition = it.toInt()
        }
        // Item is a data class, so Item(it) equals a list entry whenever the text matches, and
        // indexOf finds its position that way.
        medication.unit?.let {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit)
                .selectedPosition = requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit).items.indexOf(Item(it))
        }
        // The picker's title and clear action are only set when a dosage form is present.
        medication.dosageForm?.let {
            requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form).fieldValue =
                it.text
            requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form).title = getString(R.string.ega_medication_dosageform_label)
            requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form).setOnClearAction {
                presenter.onDosageFormCleared()
            }

        }
        medication.prescriber?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber).fieldValue =
                it
        }
        medication.pharmacy?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy).fieldValue = it
        }
        medication.note?.let {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note).fieldValue = it
        }
    }

    /**
     * Turning loading off always returns the button to Ok, even if it showed Cancel before loading
     * began.
     */
    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            setFabOk()
        }
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView; if it does not, the cast
     * throws.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    /**
     * Reads the container's real visibility rather than the optionalsAreVisible flag.
     */
    override fun areOptionalsVisible(): Boolean =
        requireView().findViewById<LinearLayout>(R.id.ega_medication_optionals_container).visibility == View.VISIBLE

    override fun navigateToMedicationForm() {
        bottomSheet()?.presentOnBottomSheet(
            MedicationFormFragment()
        )
    }

    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(MedicationDateFragment())
    }
    // endregion

    // region Private API
    private fun setMedicationDate(dateTime: LocalDateTime) {
        // MEDIUM localized date format, so only the date part of the LocalDateTime is shown and
        // the time is dropped.
        val dateString =
            dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_date).fieldValue =
            dateString
    }

    /**
     * Called from onViewCreated, so each new view gets its own listeners; every callback forwards
     * to the presenter, which is present only while bound.
     */
    private fun setListeners() {
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_date)
            .setOnClickListener {
                presenter.onDateSelected()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_entry_name)
            .setOnTextChangedAction {
                presenter.onMedicationNameChanged(it)
            }
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_prescription_required)
            .setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // The presenter is notified without an argument and reads the answer back
                    // through the prescriptionIsRequired property.
                    prescriptionIsRequired = position == 0
                    presenter.onPrescriptionIsRequiredChanged()
                }
            })

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn)
            .setOnFocusChangedAction { hasFocus ->
                if (hasFocus) {
                    val scrollView = requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview)
                    // Posted so the scroll runs after the current layout pass; the target y is the
                    // field's bottom edge relative to its parent, which brings the field into view
                    // above the keyboard.
                    scrollView.post {
                        scrollView.scrollTo(
                            0,
                            requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn).bottom
                        )
                    }
                }
            }

        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_manufacturer)
            .setOnTextChangedAction {
                presenter.onManufacturerChanged()
            }
        requireView().findViewById<EgaFsPickerField>(R.id.ega_medication_dosage_form)
            .setOnClickListener {
                presenter.onDosageSelected()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_substance)
            .setOnTextChangedAction {
                presenter.onIngredientsChanged()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pzn)
            .setOnTextChangedAction {
                presenter.onPznChanged()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
            .setOnTextChangedAction {
                presenter.onQuantityChanged()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity)
            .setOnClearAction {
                presenter.onQuantityCleared()
            }

        // Leaving the field empty counts as clearing it, so onQuantityCleared fires both from the
        // clear action and on blur with no text.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity).setOnFocusChangedAction { hasFocus ->
            if (!hasFocus && requireView().findViewById<EgaFsInputField>(
                    R.id.ega_medication_package_quantity).fieldValue.isEmpty()){
                presenter.onQuantityCleared()
            }
            if (hasFocus) {
                val scrollView = requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview)
                // Same deferred scroll as for the PZN field, aimed at the quantity field's bottom
                // edge.
                scrollView.post {
                    scrollView.scrollTo(
                        0,
                        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_package_quantity).bottom
                    )
                }
            }
        }

        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_unit)
            .setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // The raw position is passed on and may be null; it indexes the unit list
                    // order set in onViewCreated.
                    presenter.onUnitChanged(position)
                }
            })
        requireView().findViewById<EgaFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
            .setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // Passes the position, which is one less than the number shown, the same way
                    // quantityOfPackages reports it.
                    presenter.onNumberOfPackagesChanged(position)
                }
            })
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note)
            .setOnTextChangedAction {
                presenter.onNoteChanged(it)
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy)
            .setOnTextChangedAction {
                presenter.onPharmacyChanged(it)
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber)
            .setOnTextChangedAction {
                presenter.onPrescriberChanged(it)
            }
        // Clear actions call the no-argument presenter overloads, while text changes pass the new
        // text.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_note).setOnClearAction {
            presenter.onNoteChanged()
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_pharmacy).setOnClearAction {
            presenter.onPharmacyChanged()
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medication_prescriber).setOnClearAction {
            presenter.onPrescriberChanged()
        }
    }

    /**
     * Does nothing when the activity is not a HealthEngineActivity; the tab is chosen by its
     * localized medication filter title.
     */
    override fun navigateToMedicationTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(
            getString(
                TimelineFilter.MEDICATION.titleStringRes
            )
        )
    }

    /**
     * Both return true, so a back press and a cancel always ask for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
    // endregion

    data class Item(override val text: String) : EgaFsOptionPicker.EgaFsOption

    companion object {
        /**
         * Upper limit of the package-count picker; changing it changes how many positions
         * quantityOfPackages can report.
         */
        private const val NO_OF_PACKAGES = 20
        fun createInstance(): ManualMedicationSummaryFragment = ManualMedicationSummaryFragment()
    }

}
