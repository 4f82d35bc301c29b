/*
 * Shows the appointment summary form inside a bottom sheet and acts as the passive view for an
 * injected presenter, both for a new appointment and for one identified by an id argument. Clicks,
 * text edits and clear actions on the form are forwarded to the presenter, which writes values
 * back through the view properties and calls the navigation methods. The presenter is bound in
 * onStart and unbound in onStop. Picker screens are pushed onto the same bottom sheet, and the
 * sheet's floating button is handled according to the current bottom bar state.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimeFragment
import com.ibm.health.ega.ui.appointment.entryflow.typeslist.AppointmentTypesFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsPickerField
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.toggleFragment
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

class AppointmentSummaryFragment : Fragment(), BottomSheetDelegate, AppointmentSummaryView {
    /**
     * Resolved lazily from Koin on first access; the same instance is bound on every start and
     * unbound on every stop.
     */
    private val presenter by inject<AppointmentSummaryPresenter>()
    /**
     * Each accessor looks its widget up again through requireView, so reading or writing these
     * properties throws when the fragment has no view.
     */
    override var header: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_appointment_summary_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_appointment_summary_header).heading = value
        }
    override var appointmentDate: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_date_field).fieldValue
        set(value) {
            // Every write also makes the field non-editable, so the field is locked again even if
            // it was editable before.
            requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_date_field).fieldValue = value
            requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_date_field).isEditable = false
        }
    override var appointmentType: String
        get() = requireView().findViewById<EgaFsPickerField>(R.id.ega_appointment_type_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsPickerField>(R.id.ega_appointment_type_field).fieldValue = value
            // Setting any type also replaces the picker title with the intention label.
            requireView().findViewById<EgaFsPickerField>(R.id.ega_appointment_type_field)
                .title = getString(R.string.ega_appointment_intention_label)
        }
    override var practitioner: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_doctor_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_doctor_field).fieldValue = value
        }
    override var note: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_note_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_note_field).fieldValue = value
        }
    /**
     * Bundle.getString returns the default both when the key is missing and when null was stored,
     * so createInstance() with no id yields "" here; the getter never returns null.
     */
    override val appointmentId: String?
        get() = arguments?.getString("APPOINTMENT_ID_KEY", "") ?: ""

    override fun areOptionalsVisible(): Boolean {
        val container = requireView()
            .findViewById<LinearLayout>(R.id.ega_appointment_optional_information_container)
        // Only VISIBLE counts; GONE and INVISIBLE both return false.
        return container.visibility == View.VISIBLE
    }

    override fun setTime(localTime: LocalTime) {
        // LocalTime.toString prints HH:mm and adds seconds only when they are non-zero, e.g. 09:30
        // gives "09:30" and 09:30:15 gives "09:30:15".
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_time_field).fieldValue = localTime.toString()
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_time_field).isEditable = false
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    override fun showOptionals() {
        requireView().findViewById<LinearLayout>(R.id.ega_appointment_optional_information_container).visibility =
            View.VISIBLE
    }

    override fun setBottomBarState(state: BottomBarState) {
        bottomSheetBarState(state)
    }

    /**
     * Turning loading off always sets Ok, not whatever state the bar had before, so an earlier
     * Cancel state is not restored.
     */
    override fun toggleFabLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomBarState.Ok)
        }
    }

    override fun toggleLoading(visible: Boolean) {
        // The loading fragment id and the summary container are passed together, so loading is
        // shown against the form's container.
        toggleFragment(
            visible,
            R.id.ega_appointment_summary_loading_fragment,
            requireView().findViewById<LinearLayout>(
                R.id.ega_appointment_summary_container
            )
        )
    }

    /**
     * Does nothing when the hosting activity does not implement PaginationListener.
     */
    override fun paginateForward() {
        (activity as? PaginationListener)?.paginate(true)
    }

    override fun navigateToAppointmentsTab() {
        // Returns silently for other activity types; the tab is chosen by its localized title
        // string.
        val healthActivity: HealthEngineActivity = activity as? HealthEngineActivity ?: return
        healthActivity.navigateToTab(getString(TimelineFilter.APPOINTMENT.titleStringRes))
    }

    override fun navigateToAppointmentTypesList() {
        navigateTo(AppointmentTypesFragment())
    }

    override fun navigateToDatePicker() {
        navigateTo(AppointmentDateFragment.createInstance(true))
    }

    override fun navigateToTimePicker(localTime: LocalTime) {
        navigateTo(AppointmentTimeFragment.createInstance(localTime, true))
    }

    override fun navigateToMedicalSpecialtyList() {
        navigateTo(MedicalSpecialtyListFragment.createInstance(false))
    }

    /**
     * Returns true unconditionally, so cancelling always asks for confirmation.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * The keyboard is hidden first, using the current view's window token, so one left open by the
     * doctor or note field does not stay over the next screen; without a view only the
     * presentation happens.
     */
    private fun navigateTo(fragment: Fragment) {
        view?.let {
            activity?.hideKeyboard(it.windowToken)
        }
        bottomSheet()?.presentOnBottomSheet(fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ega_appointment_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the hosting bottom sheet to be a BaseBottomSheetFragment, since the cast is
        // unchecked.
        enableBackButton()

        requireView().findViewById<EgaFsPickerField>(R.id.ega_appointment_type_field).setOnClickListener {
            presenter.onAppointmentTypePressed()
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_date_field).setOnClickListener {
            presenter.onAppointmentDatePressed()
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_time_field).setOnClickListener {
            presenter.onAppointmentTimePressed()
        }

        // The presenter receives the text on each change, not only when editing ends.
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_doctor_field).setOnTextChangedAction {
            presenter.onDoctorTextChanged(it)
        }
        requireView().findViewById<EgaFsInputField>(R.id.ega_appointment_note_field).setOnTextChangedAction {
            presenter.onNoteTextChanged(it)
        }
        requireView().findViewById<EgaFsPickerField>(R.id.ega_appointment_type_field).setOnClearAction {
            presenter.onAppointmentTypeCleared()
        }
        requireView().findViewById<EgaFsHeader>(R.id.ega_appointment_summary_header).setOnClickListener {
            presenter.onTypeClickedAction()
        }

        // WRAP_CONTENT is the starting mode; onStart runs after this and switches to MATCH_PARENT
        // for an existing appointment, so that mode wins in that case.
        bottomSheet()?.contentMode = ContentMode.WRAP_CONTENT
    }

    override fun onStart() {
        super.onStart()
        // Binding on start and unbinding on stop means presenter callbacks reach this view only
        // while the fragment is started.
        presenter.bind(this)
        // An existing appointment is shown in a full-height sheet
        if (!appointmentId.isNullOrBlank()) {
            bottomSheet()?.contentMode = ContentMode.MATCH_PARENT
        }
        // This runs after bind, so any bar state the presenter set while binding is replaced by
        // Cancel.
        bottomSheetBarState(BottomBarState.Cancel)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from calling into the view while it is
        // being stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // No dialog is shown when the fragment is not attached to a fragment manager.
        fragmentManager?.let { TechnicalErrorDialogFragment.handleError(it, throwable) }
    }

    /**
     * Ok proceeds through the presenter and Cancel asks before dismissing; any other state, such
     * as Loading, does nothing, yet true is returned in every case.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomBarState.Ok) presenter.onNext()
        else if (bottomSheet.bottomBarState == BottomBarState.Cancel) bottomSheet.dismissBottomSheetWithConfirmation()
        return true
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { iconLeft: ImageView, _: ImageView ->
            iconLeft.setImageResource(R.drawable.ega_common_back_arrow)
            iconLeft.visibility = View.VISIBLE
            // The back arrow routes through the activity's back handling instead of closing the
            // sheet directly.
            iconLeft.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * A null id, the default, gives the new-appointment flow; the key must match the one read
         * by appointmentId.
         */
        fun createInstance(appointmentId: String? = null): AppointmentSummaryFragment {
            return AppointmentSummaryFragment().apply {
                this.arguments = Bundle().apply {
                    putString("APPOINTMENT_ID_KEY", appointmentId)
                }
            }
        }
    }
}
