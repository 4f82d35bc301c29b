/*
 * Shows an anamnesis question as a header above a calendar inside a bottom sheet, driven by an
 * injected presenter through the view interface. Koin creates the presenter lazily with the
 * selected link id from the arguments, binds it in onStart and unbinds it in onStop. Header texts
 * and the chosen date are never cached: each access goes to the inflated views. Navigation either
 * places the overview list on the bottom sheet or pops its back stack.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListFragment
import com.ibm.health.ui.EgaCalendar
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.util.selectedCalendarDate
import com.ibm.health.ui.util.initState
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate

class AnamnesisDatePickerFragment : AnamnesisQuestionFragment(), AnamnesisDatePickerView {

    /**
     * Resolved on first access, which must come after newInstance has set the arguments, or the
     * presenter gets an empty link id.
     */
    private val presenter: AnamnesisDatePickerPresenter by inject { parametersOf(selectedLinkId) }

    override val basicPresenter: AnamnesisQuestionPresenter<*> get() = presenter

    /**
     * requireView throws when no view exists, so these header properties work only between
     * onCreateView and onDestroyView; a null heading reads as an empty string.
     */
    override var title: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading = value
        }

    override var subTitle: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).subtitle.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).subtitle = value
        }

    override var page: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).topRightText.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).topRightText = value
        }

    /**
     * Read and written straight on the calendar view, so the fragment keeps no copy that could
     * drift from what the user picked.
     */
    override var selectedDate: LocalDate
        get() {
            val egaCalendar = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
            return egaCalendar.selectedCalendarDate
        }
        set(value) {
            val egaCalendar = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
            egaCalendar.selectedCalendarDate = value
        }

    /**
     * Missing arguments or a missing key both yield an empty string, never null.
     */
    override val selectedItem: String
        get() = arguments?.getString(EXTRA_SELECTED_ITEM) ?: ""

    private val selectedLinkId: String
        get() = arguments?.getString(EXTRA_SELECTED_LINK_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val egaCalendar = view.findViewById<EgaCalendar>(R.id.ega_calendar_view)
        // Runs before onStart binds the presenter, so any date the presenter sets lands on an
        // already initialised calendar.
        egaCalendar.initState()
        bottomSheetBarState(BottomBarState.Ok)
    }

    override fun onStart() {
        super.onStart()
        // Skipped when not hosted in a bottom sheet.
        bottomSheet()?.contentMode = ContentMode.WRAP_CONTENT
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Returns true on every click, after passing the confirmation to the presenter.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onDateConfirmed()
        return true
    }

    override fun navigateToOverview(answerID: String?, isCombined: Boolean, sectionId: String?, formId: String?) {
        // The argument order differs from this method's, with section and form ids first.
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisOverviewListFragment.newInstance(sectionId, formId, answerID, isCombined)
        )
    }

    // Going to the next step returns to the previous screen on the bottom sheet.
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            // Ok is also the state set in onViewCreated.
            bottomSheetBarState(BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomBarState.Ok)
        }
    }

    companion object {

        const val EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM"
        const val EXTRA_SELECTED_LINK_ID = "EXTRA_SELECTED_LINK_ID"

        fun newInstance(
            sectionId: String? = null,
            questionId: String? = null,
            selectedItemTitle: String? = null,
            selectedLinkId: String? = null,
        ) = AnamnesisDatePickerFragment().apply {
            Bundle().apply {
                // Section and question ids go under literal keys that this class never reads.
                putString("EXTRA_SECTION_LINK_ID", sectionId)
                putString("EXTRA_QUESTION_LINK_ID", questionId)
                putString(EXTRA_SELECTED_ITEM, selectedItemTitle)
                putString(EXTRA_SELECTED_LINK_ID, selectedLinkId)
            }.also {
                arguments = it
            }
        }
    }
}
