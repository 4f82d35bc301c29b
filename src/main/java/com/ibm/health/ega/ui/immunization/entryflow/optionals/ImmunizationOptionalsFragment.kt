/*
 * Shows the optional details of an immunization entry (date, doctor, vaccine, lot number and type)
 * inside a bottom sheet, and serves as the view for a presenter that Koin injects with the entry
 * id. The entry id and create-mode flag live in the arguments bundle, while the other view
 * properties read and write the inflated widgets directly, so they work only while the view
 * exists. Text edits and the type selection are pushed to the presenter through `saveToStore` copy
 * lambdas and `saveReasonCode`. The presenter is bound in `onStart`, unbound in `onStop` and
 * cleaned up in `onDestroy`, and it drives navigation back through this view.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.VaccineCodeFilter
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.EgaFsOptionPicker.EgaFsOption
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.toggleFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ImmunizationOptionalsFragment : Fragment(), ImmunizationOptionalsView {

    /**
     * Kept in the arguments bundle; the getter yields null when no arguments are set, but the
     * setter calls `requireArguments`, so a bundle must already be attached.
     */
    override var entryId: String?
        get() = arguments?.getString(ARG_ENTRY_ID)
        set(value) = requireArguments().putString(ARG_ENTRY_ID, value)

    /**
     * Koin's `inject` resolves lazily, so `entryId` is read on first access (the `bind` in
     * `onStart` or a listener), not at construction.
     */
    private val presenter by inject<ImmunizationOptionalsPresenter> { parametersOf(entryId) }

    /**
     * Falls back to true both when there are no arguments and when the key is absent.
     */
    override var isInCreateMode: Boolean
        get() = arguments?.getBoolean(ARG_IS_IN_CREATE_MODE, true) ?: true
        set(value) = requireArguments().putBoolean(ARG_IS_IN_CREATE_MODE, value)

    /**
     * `requireView` throws if used before `onCreateView` or after the view is destroyed, which is
     * why the presenter only touches these properties between `bind` and `unbind`; a null heading
     * reads as an empty string.
     */
    override var header: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_immunization_optionals_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_immunization_optionals_header).heading = value
        }
    override var immunizationDate: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_date_field).fieldValue
        set(value) {
            // Setting the date also locks the field against typing; changes go through the click
            // listener to `presenter.onEditDate` instead.
            requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_date_field).apply {
                fieldValue = value
                isEditable = false
            }
        }
    override var doctor: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_doctor_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_doctor_field).fieldValue = value
        }
    /**
     * Shares the `ega_immunization_type` picker with `immunizationOptionalsItems`, so the position
     * refers to the items currently set there; null is passed through unchanged.
     */
    override var selectedImmunizationType: Int?
        get() = requireView().findViewById<EgaFsOptionPicker>(R.id.ega_immunization_type).selectedPosition
        set(value) {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_immunization_type).selectedPosition = value
        }
    override var vaccine: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_vaccine_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_vaccine_field).fieldValue = value
        }
    override var charge: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_charge_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_immunization_charge_field).fieldValue = value
        }
    override var immunizationOptionalsItems: List<EgaFsOptionPicker.EgaFsOption>
        get() = requireView().findViewById<EgaFsOptionPicker>(R.id.ega_immunization_type).items
        set(value) {
            requireView().findViewById<EgaFsOptionPicker>(R.id.ega_immunization_type).items = value
        }

    companion object {
        private const val ARG_ENTRY_ID = "ARG_ENTRY_ID"
        private const val ARG_IS_IN_CREATE_MODE = "ARG_IS_IN_CREATE_MODE"

        /**
         * The bundle is attached before the two property assignments because their setters call
         * `requireArguments`; for example, `createInstance(true)` yields create mode with a null
         * entry id.
         */
        fun createInstance(isInCreateMode: Boolean, entryId: String? = null) =
            ImmunizationOptionalsFragment().apply {
                arguments = Bundle()
                this.isInCreateMode = isInCreateMode
                this.entryId = entryId
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_immunization_optionals, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EgaFsInputField>(R.id.ega_immunization_date_field).setOnClickListener {
            presenter.onEditDate()
        }
        view.findViewById<EgaFsHeader>(R.id.ega_immunization_optionals_header).setOnClickListener {
            presenter.onImmunizationHeaderPressed()
        }

        // the charge field holds the lot number of the vaccine
        view.findViewById<EgaFsInputField>(R.id.ega_immunization_charge_field).setOnTextChangedAction { chargeValue ->
            presenter.saveToStore {
                it.copy(lotNumber = chargeValue)
            }
        }

        // the vaccine field text is stored as the note
        view.findViewById<EgaFsInputField>(R.id.ega_immunization_vaccine_field).setOnTextChangedAction { aVaccine ->
            presenter.saveToStore {
                it.copy(note = aVaccine)
            }
        }

        // Blank input, e.g. `"   "`, clears the practitioner instead of storing an empty name;
        // otherwise a new Practitioner is built whose HumanName has only its fourth argument set
        // to the typed text.
        view.findViewById<EgaFsInputField>(R.id.ega_immunization_doctor_field).setOnTextChangedAction { someDoctor ->

            if (someDoctor.isBlank()) {
                presenter.saveToStore {
                    it.copy(
                        practitioner = null
                    )
                }
            } else {

                presenter.saveToStore {
                    it.copy(
                        practitioner = Practitioner(
                            name = HumanName(null, null, null, someDoctor)
                        )
                    )
                }
            }
        }

        // The picker position, which may be null, is handed to the presenter as the reason code
        // selection.
        view.findViewById<EgaFsOptionPicker>(R.id.ega_immunization_type).apply {
            setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(
                    selectedOptionPickerPosition: Int?
                ) {
                    presenter.saveReasonCode(selectedOptionPickerPosition)
                }
            })
        }
    }

    /**
     * The content mode is set before binding, and binding here pairs with `unbind` in `onStop`, so
     * the presenter updates the view only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Runs after `onStop` has already unbound the presenter, releasing whatever it still holds
     * when the fragment goes away.
     */
    override fun onDestroy() {
        presenter.cleanup()
        super.onDestroy()
    }

    /**
     * Does nothing if the host activity does not implement PaginationListener.
     */
    override fun paginateForward() {
        (activity as? PaginationListener)?.paginate(forward = true)
    }

    /**
     * The bottom bar shows Loading while work is in progress and returns to Ok afterwards, never
     * to Cancel.
     */
    override fun toggleFabLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomBarState.Ok)
        }
    }

    override fun showConfirmation(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * The host context must implement TechnicalErrorDialogView; otherwise this cast throws
     * ClassCastException.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    /**
     * The keyboard is hidden before popping so it does not stay open over the previous screen;
     * nothing happens when the fragment is not inside a bottom sheet.
     */
    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            view?.let {
                activity?.hideKeyboard(it.windowToken)
            }
            it.popBackStack()
        }
    }

    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(ImmunizationDateFragment.createInstance(true))
    }

    /**
     * The keyboard is hidden first because one of this screen's text fields may still have focus
     * when the vaccine list opens as a modal limited to non-combined codes.
     */
    override fun navigateToVaccineFragment() {
        view?.let {
            activity?.hideKeyboard(it.windowToken)
        }
        bottomSheet()?.presentOnBottomSheet(
            VaccineSelectFragment.createInstance(
                VaccineCodeFilter.NOT_COMBINED,
                openedModal = true
            )
        )
    }

    /**
     * Cancelling from this screen always asks for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    /**
     * Every FAB click is handed to `presenter.onNext` and reported back as handled by returning
     * true.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override fun setFabOk() {
        bottomSheetBarState(BottomBarState.Ok)
    }

    override fun setFabCancel() {
        bottomSheetBarState(BottomBarState.Cancel)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Switches between the loading fragment and the main container, passing the container as the
     * content that the loading fragment alternates with.
     */
    override fun toggleLoading(visible: Boolean) {
        toggleFragment(
            visible = visible,
            fragmentId = R.id.ega_immunization_optionals_loading_fragment,
            otherContent = requireView().findViewById(R.id.ega_immunization_optionals_container)
        )
    }

    /**
     * The tab is identified by the localized title of the IMMUNIZATION filter; nothing happens if
     * the activity is not a HealthEngineActivity.
     */
    override fun navigateToImmunizationTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(getString(TimelineFilter.IMMUNIZATION.titleStringRes))
    }

    /**
     * Minimal picker option carrying only the display text used for the immunization type list.
     */
    data class ImmunizationOptionalsItem(override val text: String) : EgaFsOption
}
