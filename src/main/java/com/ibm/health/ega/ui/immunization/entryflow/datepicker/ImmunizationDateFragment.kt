/*
 * Provides a calendar screen for picking an immunization date, hosted in a bottom sheet. The
 * fragment acts as a passive view. Each calendar selection is copied into the injected presenter's
 * selectedDate, followed by onDateChanged. The presenter drives the screen back through
 * vaccineName, setSelectedDate and the navigation methods. It is bound in onStart and unbound in
 * onStop, and the sheet's action button hands control to presenter.onNext.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ui.EgaCalendar
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.initState
import com.prolificinteractive.materialcalendarview.CalendarDay

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class ImmunizationDateFragment : Fragment(),
    BottomSheetDelegate,
    ImmunizationDateView {
    private val presenter: ImmunizationDatePresenter by inject()

    companion object {
        private const val ARG_IS_MODAL = "ARG_IS_MODAL"

        // The modal flag goes into the arguments Bundle, so it survives the system recreating the
        // fragment.
        fun createInstance(isModal: Boolean = false): ImmunizationDateFragment {
            val instance = ImmunizationDateFragment()
            val arguments = Bundle()
            arguments.putBoolean(ARG_IS_MODAL, isModal)
            instance.arguments = arguments
            return instance
        }
    }

    /**
     * Both accessors go through requireView(), so they throw when no view exists; a null heading
     * reads as an empty string.
     */
    override var vaccineName: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading = value
        }

    /**
     * Missing arguments or a missing key both count as non-modal.
     */
    override val isModal: Boolean
        get() = arguments?.getBoolean(ARG_IS_MODAL, false) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_calendar_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView()
            .findViewById<EgaFsHeader>(R.id.ega_fs_header)
            .subtitle = getString(R.string.ega_immunization_choose_date_subtitle)

        // When bottomSheet() gives null, the sheet sizing step is skipped.
        bottomSheet()?.let {
            it.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        }

        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).initState()

        // The listener reads the calendar's selection when it fires; with no selection the
        // presenter receives a null date before onDateChanged runs.
        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).dateChangedListener = {
            presenter.apply {
                selectedDate = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).selectedDate?.date
                onDateChanged()
            }
        }

        // Only non-modal instances make the header clickable to reach the type choice.
        if (!isModal) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).setOnClickListener {
                presenter.onTypeClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // From here until onStop the presenter may call back into this view.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * Returning true marks the click as handled; where the flow goes next is left to the
     * presenter.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override fun showConfirmation(vaccineName: String) {
        bottomSheet()?.dismissBottomSheet()
    }

    override fun navigateToOptionals(isInCreateMode: Boolean) {
        bottomSheet()?.popToOrPresentOnBottomSheet(
            ImmunizationOptionalsFragment::class,
            { ImmunizationOptionalsFragment.createInstance(isInCreateMode) })
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun setSelectedDate(localDate: LocalDate) {
        // Setting both values marks the day and moves the displayed month to it, e.g. a date two
        // years back is shown, not just selected.
        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).selectedDate = CalendarDay.from(localDate)
        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).currentDate = CalendarDay.from(localDate)
    }

    override fun navigateBack() {
        // Pops the sheet's own fragment back stack, returning to the previous step inside the
        // sheet.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    /**
     * Back presses leave without an alert, while cancelling asks for confirmation.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}
