/*
 * Shows the document type list inside a bottom sheet. The EgaListView calls are forwarded to an
 * inner EgaListFragment, which is placed into a child container once the view exists. The
 * presenter is bound in onStart and unbound in onStop, so it only talks to this view while the
 * fragment is started. All navigation runs through the bottom sheet's fragment manager.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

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
import org.koin.android.ext.android.inject

/**
 * The lint check is suppressed because the primary constructor is private and takes an argument.
 */
@SuppressLint("ValidFragment")
class DocumentTypePickerFragment private constructor(
    private val listFragment: EgaListFragment<DocumentTypePickerPresentation>
) : Fragment(), DocumentTypePickerView, EgaListView<DocumentTypePickerPresentation> by listFragment, BottomSheetDelegate {

    /**
     * Android recreates fragments through a public no-argument constructor, and this one builds a
     * new list fragment.
     */
    constructor(): this(listFragment = EgaListFragment())

    private val presenter: DocumentTypePickerPresenter by inject()

    companion object {
        fun createInstance() = DocumentTypePickerFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_document_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doReplaceFragment(childFragmentManager, R.id.ega_document_type_list_container, "DocumentTypePickerFragment", true) { listFragment }
    }

    override fun onStart() {
        super.onStart()
        // The sheet is set to full height with a Cancel bar before the presenter is bound.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToDocumentTitle() {
        bottomSheet()?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) { DocumentSummaryFragment.createInstance() }
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * With an Ok bar it returns false and does nothing. With Cancel it pops the back stack and
     * returns true. Any other state returns true with no action.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when {
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok -> return false
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel -> bottomSheet.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
        return true
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}
