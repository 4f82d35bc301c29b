/*
 * Shows a list of document sources inside a bottom sheet and handles navigation out of that step.
 * The fragment places a child list fragment in its layout and hands every EgaListView call to that
 * same instance by delegation. An injected presenter is bound in onStart, after the sheet is
 * configured, and unbound in onStop. Navigation either returns to the summary screen or pops the
 * sheet's back stack.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import io.reactivex.Observable
import org.koin.android.ext.android.inject

/**
 * The private constructor keeps the delegate and the child fragment shown on screen as one object.
 */
@SuppressLint("ValidFragment")
class DocumentSourcePickerFragment private constructor(
    private val listFragment: EgaListFragment<DocumentSourcePickerPresentation>
) : Fragment(),
    DocumentSourcePickerView,
    EgaListView<DocumentSourcePickerPresentation> by listFragment,
    BottomSheetDelegate {


    private val presenter: DocumentSourcePickerPresenter by inject()

    /**
     * Android recreates fragments through a public no-argument constructor, so this one creates
     * the list fragment itself.
     */
    constructor() : this(EgaListFragment())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_document_source, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add list fragment
        doReplaceFragment(childFragmentManager,
            R.id.ega_document_source_list_container,
            "DocumentSourcePickerFragment",
            true
        ) {
            // Returning the held instance means list data sent through the delegated view methods
            // reaches the fragment that is actually displayed.
            listFragment
        }
    }

    override fun onStart() {
        super.onStart()
        // These settings are applied on every start, before the presenter is bound.
        bottomSheet()?.apply {
            contentMode = BottomSheet.ContentMode.MATCH_PARENT
        }
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, mirroring the bind in onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToDocumentTitle() {
        // Passes the class and a factory, so the sheet can return to a summary screen or create a
        // new one.
        bottomSheet()?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) {
            DocumentSummaryFragment.createInstance()
        }
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Returns false only in the Ok state, leaving that click unhandled. Cancel pops the sheet's
     * back stack, and any other state is consumed without action.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Ok state: the click is not handled here
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            return false
        }
        // Cancel state: just go back
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            bottomSheet.executeOnBottomSheetFragmentManager {
                it.popBackStack()
            }
        }
        return true
    }

    companion object {
        fun createInstance(): DocumentSourcePickerFragment = DocumentSourcePickerFragment()
    }
}
