/*
 * Shows a calendar inside a bottom sheet for choosing a date in the medication scan flow and
 * forwards the user's actions to an injected presenter. The fragment inflates the calendar layout,
 * sets the header texts, and caps the calendar at Constants.TODAY_DATE. The presenter is bound in
 * onStart and unbound in onStop, so its view callbacks land only while the fragment is started.
 * The sheet's FAB passes the chosen date to onNext, and the presenter can call goToAllInputScreen
 * to move on to the all-input fragment.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.selectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.view.*
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class MedicationScanDateFragment :
    Fragment(),
    BottomSheetDelegate,
    MedicationScanDateView {
    private val presenter: MedicationScanDatePresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        requireView().ega_fs_header.setHeading(getString(R.string.ega_medication_add_title))
        requireView().ega_fs_header.setSubtitle(getString(R.string.ega_medication_choose_date_subtitle))
        // This runs before bind in onStart, so the presenter has no bound view yet at this point.
        presenter.onViewCreated()
        requireView().ega_calendar_view.initState(maxDate = Constants.TODAY_DATE)
        // The listener reads the selectedDate property below, so each change reports the
        // calendar's current date rather than a cached value.
        requireView().ega_calendar_view.dateChangedListener = {
            presenter.onDateChanged(selectedDate)
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun goToAllInputScreen() {
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationScanAllInputFragment::class) {
            MedicationScanAllInputFragment()
        }
    }

    override var selectedDate: LocalDate
        get() = requireView().ega_calendar_view.selectedCalendarDate
        set(value) {
            requireView().ega_calendar_view.selectedCalendarDate = value
        }

    override fun showMedicationTitle(title: String) {
        requireView().ega_fs_header.setHeading(title)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * A confirmation is needed only if the date differs from Constants.TODAY_DATE. For example,
     * picking the day before and then pressing back prompts, while leaving the default date does
     * not.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return selectedDate != Constants.TODAY_DATE
    }

    override fun onBottomSheetFabClicked(
        bottomSheet: BottomSheet
    ): Boolean {
        presenter.onNext(requireView().ega_calendar_view.selectedCalendarDate)
        return true
    }

    override fun onBottomSheetBackPressed() {
        // Back reports Constants.TODAY_DATE to the presenter, not the calendar's current
        // selection.
        presenter.onDateChanged(Constants.TODAY_DATE)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Cancelling always asks for confirmation, unlike back press, which depends on the selected
     * date.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }
}
