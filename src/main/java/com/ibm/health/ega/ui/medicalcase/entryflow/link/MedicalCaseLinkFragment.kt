/*
 * Bottom sheet page that lets the user choose medical cases to link with one entry. The link
 * arrives serialized in the arguments. An embedded EgaListFragment both appears in the list
 * container and receives the delegated EgaListView calls. A Koin-injected presenter is bound in
 * onStart and unbound in onStop, updates the title, loading and empty states through the view
 * methods, and gets onNext when the bar button is pressed in the Ok state.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.toVisibility

import kotlinx.android.synthetic.main.ega_medical_case_link_fragment.view.*

import org.koin.android.ext.android.inject

/**
 * Lint objects to the non-default constructor; createInstance builds the fragment through the
 * no-argument one.
 */
@SuppressLint("ValidFragment")
class MedicalCaseLinkFragment(private val listFragment: EgaListFragment<MedicalCaseLinkPresentation>) : Fragment(), MedicalCaseLinkView, EgaListView<MedicalCaseLinkPresentation> by listFragment {

    /**
     * Builds a fresh list fragment, passing true to its factory, so the fragment can be created
     * with no arguments.
     */
    constructor() : this(EgaListFragment.createInstance(true))

    companion object {
        private const val MEDICAL_CASE_ENTRY_LINK_KEY = "MEDICAL_CASE_ENTRY_LINK_KEY"

        fun createInstance(entryLink: MedicalCaseEntryLink): MedicalCaseLinkFragment {
            return MedicalCaseLinkFragment().also { fragment ->
                val args = Bundle()
                args.putSerializable(MEDICAL_CASE_ENTRY_LINK_KEY, entryLink)
                fragment.arguments = args
            }
        }
    }

    private val presenter: MedicalCaseLinkPresenter by inject()
    /**
     * Read from the arguments again on each access; the cast fails if no link was stored under
     * this key.
     */
    override val medicalCaseEntryLink: MedicalCaseEntryLink
        get() = arguments?.getSerializable(MEDICAL_CASE_ENTRY_LINK_KEY) as MedicalCaseEntryLink

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_case_link_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places the same list instance that answers the delegated EgaListView calls into the
        // container under a fixed tag.
        doReplaceFragment(childFragmentManager,
                R.id.ega_medical_case_link_list_container,
                "MedicalCaseLinkFragment",
                true
        ) { listFragment }
    }

    override fun onStart() {
        super.onStart()
        // The bar starts in Ok before the presenter binds, so a button press reaches onNext until
        // loading is reported.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        // The presenter is detached before the fragment itself stops.
        presenter.unbind()
        super.onStop()
    }

    override fun setTitle(title: String) {
        view!!.ega_medical_case_link_title.setHeading(title)
    }

    /**
     * Maps each selected list presentation to its id; with no selection the result is an empty
     * list.
     */
    override fun getSelectedMedicalCaseIds() = listFragment.getSelections().map { it.id }

    /**
     * While the bar is in Loading, onBottomSheetFabClicked falls into its empty branch, so
     * repeated presses do nothing.
     */
    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    /**
     * Exactly one of the empty-state view and the list container is visible at a time.
     */
    override fun toggleViewState(noMedicalCases: Boolean) {
        view!!.ega_medical_case_link_no_data.visibility = noMedicalCases.toVisibility()
        view!!.ega_medical_case_link_list_container.visibility = (!noMedicalCases).toVisibility()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when (bottomSheet.bottomBarState) {
            BottomSheet.BottomBarState.Ok -> presenter.onNext()
            BottomSheet.BottomBarState.Cancel -> {
                bottomSheet.dismissBottomSheetWithConfirmation()
            }
            else -> {}
        }
        // The click is reported as handled in every bar state, including the ones that do nothing.
        return true
    }

    override fun onBottomSheetBackPressed() {
        // Inspects the most recently added child fragment. If it is a delegate that wants
        // confirmation, a discard dialog is shown whose positive action dismisses the sheet;
        // otherwise the sheet closes at once.
        val topFragment = childFragmentManager.fragments.last()
        when (topFragment) {
            is BottomSheetDelegate -> {
                if (topFragment.shouldShowConfirmationAlertBeforeBackPress()) {
                    val deleteDialog = EgaDialog.Delete(
                            titleRes = R.string.ega_entry_discard_data_title,
                            messageRes = R.string.ega_entry_discard_data_message,
                            positiveButtonText = R.string.ega_entry_discard_data_yes_label,
                            negativeButtonText = R.string.ega_cancel,
                            positiveAction = { dismissBottomSheet() }
                    )
                    // The dialog goes on the parent fragment manager; if that is null, no dialog
                    // appears and the sheet stays open.
                    fragmentManager?.let {
                        InfoDialogFragment.newInstance(deleteDialog).show(it, deleteDialog.tag)
                    }
                } else {
                    dismissBottomSheet()
                }
            }
            else -> {
                dismissBottomSheet()
            }
        }
    }

    /**
     * Both confirmation checks answer true unconditionally for this page.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return true
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }
}
