/*
 * Shows a bottom-sheet step where the user picks a time on a 24-hour TimePicker whose minute wheel
 * moves in five-minute steps. The fragment is the CheckupTimeView of an injected presenter. It
 * binds the presenter in onStart, unbinds it in onStop, and forwards the OK button and sheet
 * dismissal to it. A LocalTime given to createInstance is kept in the arguments under "localTime"
 * and takes precedence in setCurrentTime. The minute wheel holds indices, so the getter multiplies
 * by five and each setter divides by five.
 */
package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TimePicker

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

class CheckupTimeFragment : Fragment(), CheckupTimeView {

    /**
     * Koin resolves the presenter lazily on first access, which here is the bind call in onStart.
     */
    private val presenter: CheckupTimePresenter by inject()

    /**
     * Both accessors need the view to exist. A null heading reads back as an empty string.
     */
    override var title: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading = value
        }

    // The minute picker holds an index into 5-minute steps, not the minute itself
    override var selectedTime: LocalTime
        get() = LocalTime.of(requireView().findViewById<TimePicker>(R.id.ega_clock_view).getCurrentHour(), requireView().findViewById<TimePicker>(R.id.ega_clock_view).getCurrentMinute()*5)
        set(value) {
            // Setting 14:37 stores hour 14 and minute index 37/5 = 7, so the getter returns 14:35;
            // minutes are truncated to the lower five-minute mark.
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentHour(value.hour)
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentMinute(value.minute/5)
        }

    companion object {

        /**
         * Creates a new instance of this fragment.
         * @param localTime the localTime should be used to set the default value of the time picker
         * @return A new Fragment instance
         */
        fun createInstance(localTime: LocalTime): CheckupTimeFragment {
            val fragment = CheckupTimeFragment()
            val fragmentArgs = Bundle()
            // LocalTime is Serializable, so it fits in the Bundle; setCurrentTime reads it back
            // under the same key.
            fragmentArgs.putSerializable("localTime", localTime)
            fragment.arguments = fragmentArgs
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_clock_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).subtitle =getString(R.string.ega_procedure_choose_time_subtitle)
        enableBackButton()

    }

    override fun onStart() {
        super.onStart()
        // The sheet's sizing and OK bar are set on every start, before the presenter is bound.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the bind in onStart, so the presenter holds this view only while the fragment
        // is started.
        presenter.unbind()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override fun navigateToAllInput() {
        bottomSheet()?.popToOrPresentOnBottomSheet(CheckupAllInputFragment::class) { CheckupAllInputFragment() }
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { leftButton: ImageView, _: ImageView ->
            leftButton.setImageResource(R.drawable.ega_common_back_arrow)
            leftButton.visibility = View.VISIBLE
            // A click triggers the activity's back handling and then hides the button, using
            // INVISIBLE so it keeps its space in the layout.
            leftButton.setOnClickListener{
                activity?.onBackPressed()
                leftButton.visibility = View.INVISIBLE
            }
        }
    }
    override fun setTimePicker(displayedValues: Array<String>){
        val mainView = requireView().findViewById<TimePicker>(R.id.ega_clock_view)
        // The platform TimePicker gives no direct access to its minute wheel, so the wheel is
        // looked up by the system id "minute" in the "android" package.
        val minutePicker = mainView.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))
        minutePicker.minValue = 0
        // The range 0 to size - 1 gives exactly one index per label in displayedValues.
        minutePicker.maxValue = displayedValues.size - 1
        minutePicker.displayedValues = displayedValues
        // In 24-hour view, LocalTime.hour from 0 to 23 maps straight onto the hour wheel.
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setIs24HourView(true)
    }
    /**
     * Applies the presenter's time first; if the arguments hold a LocalTime, its hour and minute
     * index then replace it.
     */
    override fun setCurrentTime(localTime: LocalTime) {
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentMinute(localTime.minute/5)
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentHour(localTime.hour)

        val selectedTime = arguments?.getSerializable("localTime") as? LocalTime
        if (selectedTime != null) {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentMinute(selectedTime.minute/5)
        }
        if (selectedTime != null) {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).setCurrentHour(selectedTime.hour)
        }
    }

    /**
     * Always true, so this step always asks for confirmation before the sheet is cancelled.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true


}
