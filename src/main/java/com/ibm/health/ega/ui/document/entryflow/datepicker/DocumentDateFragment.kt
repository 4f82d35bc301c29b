/*
 * Shows a calendar in a bottom sheet for picking a document date no later than today, and forwards
 * calendar changes, OK-button clicks and dismissal to an injected presenter. The presenter is
 * bound in onStart and unbound in onStop. Header and selected date have no own storage for the
 * date and act directly on the inflated views, so they need the view to exist.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.EgaCalendar
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.selectedCalendarDate
import com.ibm.health.ui.util.initState
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class DocumentDateFragment : Fragment(), BottomSheetDelegate, DocumentDateView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.ega_calendar_fragment, container, false)

    /**
     * The setter calls requireView, so setting the header before onCreateView or after the view is
     * destroyed throws IllegalStateException.
     */
    override var header: String = ""
        set(value) {
            field = value

            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).setHeading(value)
        }

    /**
     * There is no backing field: every read and write goes to the calendar view, so the value
     * always matches what the user sees.
     */
    override var selectedDate: LocalDate
        get() = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).selectedCalendarDate
        set(value) { requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).selectedCalendarDate = value }

    private val presenter: DocumentDatePresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // let the bottom sheet wrap its content
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        // header subtitle from string resource
        val summaryHeader = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header)
        summaryHeader.setSubtitle(getString(R.string.ega_document_choose_date_subtitle))

        // Capping at today keeps future dates from being picked.
        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).initState(maxDate = Constants.TODAY_DATE)

        requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view).dateChangedListener = {
            presenter.onDateChanged(it.date)
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding after the view exists lets the presenter set header and selectedDate right away.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    override fun showTechnicalErrorDialog(throwable: Throwable) =
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateBackToSummary() {
        // Popping first means the summary replaces this date screen on the bottom sheet's stack
        // instead of stacking above it.
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
            fragmentManager.popBackStack()
        }
        bottomSheet()?.presentOnBottomSheet(DocumentSummaryFragment.createInstance())
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onDateSelected()
        return true
    }

    companion object {
        fun createInstance() =
            DocumentDateFragment()
    }
}
