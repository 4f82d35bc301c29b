/*
 * Shows a bottom-sheet form for entering a checkup's date, time, practitioner and note, acting as
 * the passive view of CheckupAllInputPresenter. Clicks and text edits are forwarded to the
 * presenter, which drives the screen back through the CheckupAllInputView setters, loading toggles
 * and navigation methods. The presenter is bound in onStart and unbound in onStop, so callbacks
 * only reach it while the fragment is started. Each property looks its widget up by id on every
 * access, so it needs a created view. The bottom sheet's bar state decides what a FAB press does.
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerFragment
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimeFragment
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.showFragment
import com.ibm.health.ui.util.toVisibility

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

class CheckupAllInputFragment :
    Fragment(),
    CheckupAllInputView {

    private val presenter: CheckupAllInputPresenter by inject()

    companion object {
        // The id goes under the "CheckupId" key, and a null id is stored as a null string.
        fun createInstance(checkupId: String? = null): CheckupAllInputFragment {
            return CheckupAllInputFragment().also { view ->
                view.arguments = Bundle().apply { putString("CheckupId", checkupId) }
            }
        }
    }

    /**
     * Never null in practice: a missing bundle, a missing key or a stored null all come back as an
     * empty string, through the getString default and orEmpty.
     */
    override val checkupId: String?
        get() = arguments?.getString("CheckupId", "").orEmpty()

    /**
     * requireView throws before onCreateView or after the view is destroyed, so the presenter must
     * only touch these properties while bound.
     */
    override var header: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_checkup_all_input_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_checkup_all_input_header).heading = value
        }

    override var date: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_date_field).fieldValue
        set(value) {
            with(requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_date_field)) {
                fieldValue = value
                // Locking the field means the date can change only through a click, which opens
                // the date picker.
                isEditable = false
            }
        }

    override var practitioner: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_practitioner_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_practitioner_field).fieldValue = value
        }

    override var note: String
        get() = requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_note_field).fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_note_field).fieldValue = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_checkup_all_input_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be presented in a BaseBottomSheetFragment, because enableBackButton casts
        // bottomSheet() to that type.
        enableBackButton()

        requireView().findViewById<EgaFsHeader>(R.id.ega_checkup_all_input_header).setOnClickListener {
            presenter.onHeaderClicked()
        }

        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_date_field).setOnClickListener {
            presenter.onDateClicked()
        }

        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_time).setOnClickListener {
            presenter.onTimeClicked()
        }

        // Fires on every edit, so the presenter always holds the current practitioner text without
        // reading the field back.
        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_practitioner_field).setOnTextChangedAction {
            practitioner -> presenter.onDoctorTextChanged(practitioner)
        }

        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_note_field).setOnTextChangedAction {
            note -> presenter.onNoteTextChanged(note)
        }

        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    override fun onStart() {
        super.onStart()
        // Starts each session with the Cancel bar state, so the FAB dismisses with confirmation
        // until the presenter sets another state.
        presenter.bind(this)
        bottomSheetBarState(BottomBarState.Cancel)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from calling into a fragment that is
        // stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    override fun areOptionalsVisible(): Boolean {
        val container = requireView().findViewById<LinearLayout>(
            R.id.ega_checkup_optional_information_container
        )
        return container.visibility == View.VISIBLE
    }

    override fun setBottomBarState(state: BottomBarState) {
        bottomSheetBarState(state)
    }

    override fun toggleLoading(visible: Boolean) {
        // The form and the loading child swap places. For example, visible = true hides the scroll
        // container and shows the loading fragment. The layout must contain that child, since it
        // is looked up by id and cast without a null check.
        requireView().findViewById<ScrollView>(R.id.ega_checkup_all_input_container).visibility = (!visible).toVisibility()
        if (visible) {
            showFragment(
                childFragmentManager.findFragmentById(R.id.ega_checkup_all_input_loading_fragment) as Fragment,
                true
            )
        } else {
            hideFragment(
                childFragmentManager.findFragmentById(R.id.ega_checkup_all_input_loading_fragment) as Fragment,
                true
            )
        }
    }

    override fun setTime(localTime: LocalTime) {
        // Uses LocalTime.toString, so 9:30 shows as "09:30", and "09:30:15" appears only when
        // seconds are non-zero. The field is then locked, like the date.
        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_time).fieldValue = localTime.toString()
        requireView().findViewById<EgaFsInputField>(R.id.ega_checkup_time).isEditable = false
    }

    override fun navigateToDatePicker() {
        navigateTo(CheckupDatePickerFragment.createInstance())
    }

    override fun navigateToCheckupTypesList() {
        navigateTo(CheckupTypesListFragment.createInstance(false))
    }

    override fun navigateToTimePicker(localTime: LocalTime) {
        navigateTo(CheckupTimeFragment.createInstance(localTime))
    }

    private fun navigateTo(fragment: Fragment) {
        view?.run {
            // Closes the soft keyboard before the next screen is presented. This step is skipped
            // when the view no longer exists.
            activity?.hideKeyboard(windowToken)
        }
        bottomSheet()?.presentOnBottomSheet(fragment)
    }

    override fun showFabLoading() {
        bottomSheetBarState(BottomBarState.Loading)
    }

    override fun hideFabLoading() {
        // Ending the FAB loading sets Ok rather than restoring Cancel, so the next press saves
        // through onCheckPressed.
        bottomSheetBarState(BottomBarState.Ok)
    }

    override fun showOptionals() {
        val container = requireView().findViewById<LinearLayout>(
            R.id.ega_checkup_optional_information_container
        )
        container.visibility = View.VISIBLE
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Ok saves and Cancel asks before dismissing. Loading or any other state does nothing, so
        // a press during a save is ignored. The method returns true for every state.
        when {
            bottomSheet.bottomBarState == BottomBarState.Ok -> presenter.onCheckPressed()
            bottomSheet.bottomBarState == BottomBarState.Cancel -> {
                bottomSheet.dismissBottomSheetWithConfirmation()
            }

            else -> Unit
        }
        return true
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Does nothing if the host activity does not implement PaginationListener.
     */
    override fun paginateForward() {
        (activity as? PaginationListener)?.paginate(true)
    }

    override fun navigateToCheckupTab() {
        (activity as? HealthEngineActivity)?.run {
            // The tab is chosen by the checkup filter's title string, so it must match the tab's
            // displayed title.
            navigateToTab(getString(TimelineFilter.CHECKUP.titleStringRes))
        }
    }

    // Shows a back arrow as the bottom sheet's left side button.
    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { leftImageButton, _ ->
            leftImageButton.setImageResource(R.drawable.ega_common_back_arrow)
            leftImageButton.visibility = View.VISIBLE
            leftImageButton.setOnClickListener {
                // The arrow reuses the activity's back handling.
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Both back presses and cancelling always ask the user to confirm before the entered data is
     * dropped.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}
