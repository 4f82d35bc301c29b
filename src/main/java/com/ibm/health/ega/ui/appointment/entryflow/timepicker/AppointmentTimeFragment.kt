/*
 * A time-choosing step of an appointment entry flow, shown inside a bottom sheet. The fragment is
 * the view for an injected presenter: it binds in onStart and unbinds in onStop, and it forwards
 * header taps, the sheet's action button and dismissal to the presenter. The presenter drives it
 * back through setTimePicker, setCurrentTime and the navigation methods. The minute wheel of the
 * TimePicker is given custom labels, so the stored minute is an index scaled by five. Arguments
 * say whether the specialty may be changed and may carry an initial time.
 */
package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

class AppointmentTimeFragment : Fragment(), BottomSheetDelegate, AppointmentTimeView {

    /**
     * Missing arguments or a missing key both yield false.
     */
    override val canModifyMedicalSpeciality: Boolean
        get() = arguments?.getBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, false) ?: false

    /**
     * Backed by the header view, so it can only be used while the view exists, because requireView
     * throws before onCreateView and after the view is destroyed.
     */
    override var medicalSpecialtyName: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading = value
        }

    // The minute picker works in 5-minute steps, so its value is an index rather than a minute.
    override var selectedTime: LocalTime
        get() =
            LocalTime.of(
                requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour,
                requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute.times(5))
        set(value) {
            // For example, 14:37 stores hour 14 and index 7, which reads back as 14:35, because
            // integer division truncates to the lower five-minute step.
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour = value.hour
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute =
                value.minute.div(5)
        }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * Resolved lazily through Koin on first use, which happens in onViewCreated or onStart.
     */
    private val presenter: AppointmentTimePresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_clock_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).subtitle =
            getString(R.string.ega_appointment_choose_time_subtitle)
        enableBackButton()
        // The header is only tappable when the arguments allow changing the specialty; otherwise
        // no listener is set.
        if (canModifyMedicalSpeciality) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).setOnClickListener {
                presenter.onTypeClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding here and unbinding in onStop limits presenter calls on this view to the started
        // lifecycle.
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
        // The presenter decides whether to continue to the summary or report an error.
        presenter.onNext()
        return true
    }

    override fun navigateToMandatoryFields() {
        // The lambda builds a new summary fragment only if the bottom sheet needs one.
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentSummaryFragment::class) {
            AppointmentSummaryFragment()
        }
    }

    override fun navigateBack() {
        // Pops the previous entry of the bottom sheet's own fragment manager, not the activity's.
        bottomSheet()?.executeOnBottomSheetFragmentManager { fm -> fm.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Requires the hosting bottom sheet to be a BaseBottomSheetFragment, because the cast is
     * unchecked.
     */
    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { leftButton, _ ->
            leftButton.setImageResource(R.drawable.ega_common_back_arrow)
            leftButton.isVisible = true
            leftButton.setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun setTimePicker(displayedValues: Array<String>) {
        // The minute wheel is the platform's internal NumberPicker, found through the system id
        // "minute". Its range is set to the label indices, so twelve labels give indices 0 to 11,
        // which selectedTime turns into minutes 0 to 55.
        requireView()
            .findViewById<TimePicker>(R.id.ega_clock_view)
            .findViewById<NumberPicker>(
                Resources.getSystem()
                    .getIdentifier("minute", "id", "android"))
            .apply {
                minValue = 0
                maxValue = displayedValues.size.minus(1)
                this.displayedValues = displayedValues
            }
        // A 24-hour view means currentHour is used directly as 0 to 23.
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setIs24HourView(true)
    }

    override fun setCurrentTime(localTime: LocalTime) {
        // The presenter's time is applied first. If the fragment was created with a time, that
        // time then overrides it, with its minute converted to a wheel index.
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentMinute(localTime.minute)
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentHour(localTime.hour)
        // This key must match the one written by the second createInstance.
        val openedWithLocalTime = arguments?.getSerializable("localTime") as? LocalTime
        openedWithLocalTime?.minute?.let {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentMinute(it.div(5))
        }
        openedWithLocalTime?.hour?.let {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentHour(it)
        }
    }

    companion object {
        const val CAN_MODIFY_MEDICAL_SPECIALTY = "CAN_MODIFY_MEDICAL_SPECIALTY"

        /**
         * Creates the fragment without an initial time, so only the presenter's time is shown.
         */
        fun createInstance(canModifyMedicalSpeciality: Boolean = false): AppointmentTimeFragment {
            val fragment = AppointmentTimeFragment()
            val args = Bundle()
            args.putBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, canModifyMedicalSpeciality)
            fragment.arguments = args
            return fragment
        }

        /**
         * Also stores the given time, which setCurrentTime applies over the presenter's time.
         */
        fun createInstance(localTime: LocalTime, canModifyMedicalSpeciality: Boolean = false): AppointmentTimeFragment {
            val fragment = AppointmentTimeFragment()
            val args = Bundle()
            args.putBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, canModifyMedicalSpeciality)
            args.putSerializable("localTime", localTime)
            fragment.arguments = args
            return fragment
        }
    }
}
