/*
 * Date step of the appointment entry flow, acting as the view for an AppointmentDatePresenter
 * injected with Koin. The presenter is bound in onStart and unbound in onStop, so it can reach
 * this view only while the fragment is started. Calendar selections and FAB taps go to the
 * presenter. The presenter then calls back into navigateToMandatoryFields to open the time step,
 * or into navigateBack. The header shows the speciality name, and taps on it reach the presenter
 * only when the creation arguments allow it.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimeFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.selectedCalendarDate
import com.ibm.health.ui.util.initState
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class AppointmentDateFragment : Fragment(), BottomSheetDelegate, AppointmentDateView {

    private val presenter: AppointmentDatePresenter by inject()

    /**
     * This falls back to false when the arguments or the key are missing, for example when the
     * fragment is built without createInstance.
     */
    override val canModifyMedicalSpeciality: Boolean
        get() = arguments?.getBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, false) ?: false

    /**
     * Both accessors go straight to the header view, so they work only after onViewCreated has
     * run.
     */
    override var medicalSpecialtyName: String
        get() = ega_fs_header.heading.orEmpty()
        set(value) {
            ega_fs_header.heading = value
        }

    override var selectedDate: LocalDate
        get() = ega_calendar_view.selectedCalendarDate
        set(value) {
            ega_calendar_view.selectedCalendarDate = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.subtitle = getString(R.string.ega_appointment_choose_date_subtitle)
        ega_calendar_view.initState()
        enableBackButton()

        // Header taps reach the presenter only when the speciality can be modified.
        if (canModifyMedicalSpeciality) {
            ega_fs_header.setOnClickListener { presenter.onTypeClicked() }
        }

        // The listener is registered here, but the presenter is bound only later in onStart.
        ega_calendar_view.dateChangedListener = {
            presenter.onDateChanged(it.date)
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet mode and bar state are set on every start, so they are restored when this step
        // becomes visible again.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override fun navigateToMandatoryFields() {
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentTimeFragment::class) {
            AppointmentTimeFragment()
        }
    }

    override fun navigateBack() {
        // This pops the bottom sheet's own fragment manager, not this fragment's, so the previous
        // step of the sheet reappears.
        bottomSheet()?.executeOnBottomSheetFragmentManager { fm -> fm.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * This returns true in every case for this step.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { left, _ ->
            left.setImageResource(R.drawable.ega_common_back_arrow)
            left.visibility = View.VISIBLE

            // Tapping the button triggers the activity's back handling and then hides the button.
            // INVISIBLE keeps its space in the layout.
            left.setOnClickListener {
                activity?.onBackPressed()
                left.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        const val CAN_MODIFY_MEDICAL_SPECIALTY = "CAN_MODIFY_MEDICAL_SPECIALTY"

        /**
         * With the default of false, the header is not clickable unless the caller opts in.
         */
        fun createInstance(canModifyMedicalSpeciality: Boolean = false): AppointmentDateFragment {
            val result = AppointmentDateFragment()
            result.arguments = Bundle().apply {
                putBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, canModifyMedicalSpeciality)
            }
            return result
        }
    }
}
