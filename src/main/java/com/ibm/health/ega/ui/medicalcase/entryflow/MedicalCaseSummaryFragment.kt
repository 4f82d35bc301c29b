/*
 * Acts as the view for a presenter that edits a medical case's title and note inside a bottom
 * sheet. The title, note and header properties read and write the inflated layout directly, so
 * they only work while the view exists. The presenter is bound in onStart and unbound in onStop.
 * Text edits, FAB clicks, back presses and dismissal go to the presenter, which sets the bottom
 * bar state back through toggleFabLoading and setBottomBarState.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

import org.koin.android.ext.android.inject

class MedicalCaseSummaryFragment : Fragment(), BottomSheetDelegate, MedicalCaseSummaryView {
    companion object {
        private const val MEDICAL_CASE_ID_KEY = "MedicalCaseID"
        /**
         * A null id is still stored, so entryId returns null both when no id was given and when
         * there are no arguments.
         */
        fun createInstance(entryId: String? = null): MedicalCaseSummaryFragment = MedicalCaseSummaryFragment().apply {
            arguments = Bundle().apply {
                putString(MEDICAL_CASE_ID_KEY, entryId)
            }
        }
    }

    /**
     * Koin resolves this lazily on first use, which is the first text change or onStart.
     */
    private val presenter: MedicalCaseSummaryPresenter by inject()

    override val entryId: String?
        get() = arguments?.getString(MEDICAL_CASE_ID_KEY)

    /**
     * The view!! accessors throw if used before onCreateView or after the view is destroyed.
     */
    override var title: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_title_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_title_field).fieldValue = value
        }

    override var note: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_note_field).fieldValue

        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_note_field).fieldValue = value
        }

    /**
     * A null heading reads back as an empty string.
     */
    override var header: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_medical_case_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_medical_case_header).heading = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_case_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callbacks carry no text and only tell the presenter which field changed.
        this.view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_title_field).setOnTextChangedAction {
            presenter.onTitleChanged()
        }
        this.view!!.findViewById<EgaFsInputField>(R.id.ega_medical_case_note_field).setOnTextChangedAction {
            presenter.onNoteChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // This is reset on every start, so the sheet wraps this content and the bar shows Cancel
        // until the presenter changes it.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        setBottomBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super drops the presenter's view reference while the fragment is still
        // started.
        presenter.unbind()
        super.onStop()
    }

    override fun toggleFabLoading(visible: Boolean) {
        if (visible) {
            setBottomBarState(BottomSheet.BottomBarState.Loading)
        } else {
            setBottomBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Ok submits through onNext and Cancel asks to dismiss with confirmation. Other states,
        // such as Loading, do nothing, but the click is still reported as handled.
        when {
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok -> presenter.onNext()
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    override fun onBottomSheetBackPressed() {
        // The presenter is told first, then the default back handling runs.
        presenter.onBottomSheetDismissed()
        super<BottomSheetDelegate>.onBottomSheetBackPressed()
    }

    /**
     * Both the cancel check and the back-press check use the same presenter answer.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling() = presenter.shouldShowConfirmationAlert()

    override fun shouldShowConfirmationAlertBeforeBackPress() = presenter.shouldShowConfirmationAlert()

    override fun setHeader(isNew: Boolean) {
        // A new case gets the cases title. An existing one gets the edit header.
        if (isNew) {
            header = getString(R.string.ega_cases_title)
        } else {
            header = getString(R.string.ega_cases_edit_header)
        }
    }
}
