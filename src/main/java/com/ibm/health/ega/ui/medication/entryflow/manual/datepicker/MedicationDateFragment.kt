/*
 * Shows a calendar in a bottom sheet for choosing the date of a manually entered medication. The
 * fragment is a passive view: calendar changes, the bottom-sheet action button and dismissal are
 * passed to the injected presenter. The presenter writes back the heading and the selected date
 * through the view properties. The presenter is bound in onStart and unbound in onStop, so it only
 * reaches this view while the fragment is started.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.selectedCalendarDate
import com.ibm.health.ui.util.initState

import kotlinx.android.synthetic.main.ega_calendar_fragment.*

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class MedicationDateFragment : Fragment(), BottomSheetDelegate, MedicationDateView {

    private val presenter: MedicationDatePresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_calendar_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.setSubtitle(getString(R.string.ega_medication_choose_date_subtitle))
        // maxDate stops the user from picking anything after Constants.TODAY_DATE, so no future
        // date can be chosen.
        ega_calendar_view.initState(maxDate = Constants.TODAY_DATE)
        // The fragment keeps no date of its own; each change goes to the presenter, which writes
        // it to the entity store.
        ega_calendar_view.dateChangedListener = { presenter.onDateChanged(it.date) }
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding comes after the sheet is configured, so the presenter can push titleRes and
        // selectedDate into views that onViewCreated has already set up.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun goToNextScreen() {
        bottomSheet()?.popToOrPresentOnBottomSheet(ManualMedicationSummaryFragment::class) {
            ManualMedicationSummaryFragment()
        }
    }

    /**
     * Reads and writes go straight to the calendar widget, so the value reflects what is shown,
     * not what is stored.
     */
    override var selectedDate: LocalDate
        get() = ega_calendar_view.selectedCalendarDate
        set(value) {
            ega_calendar_view.selectedCalendarDate = value
        }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    /**
     * The -1 is only an initial value. The setter looks up a string, so it must receive a valid
     * string resource, and only once the header view exists.
     */
    override var titleRes: Int = -1
        set(value) {
            field = value
            ega_fs_header.setHeading(getString(value))
        }
}
