/*
 * Bottom-sheet screen that only shows a loading animation while a multi-image document upload
 * runs. The injected presenter is bound in onStart and unbound in onStop, and it does the work. It
 * reports back through the MultiUploadView methods here, which close the sheet, pop back, switch
 * to the documents tab or show error dialogs. Dismissing the sheet is forwarded to the presenter
 * so it can clean up.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setViewColor

import org.koin.android.ext.android.inject

class MultiUploadFragment : Fragment(), MultiUploadView, BottomSheetDelegate {

    /**
     * Resolved lazily through Koin on first access.
     */
    private val presenter: MultiUploadPresenter by inject()

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * Unbinds before the superclass stop, the reverse of the order in onStart.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ega_document_multiple_upload_fragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet wraps the loading layout, and its bottom bar shows the Loading state from the
        // start.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        setLoadingGraphicColors()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    /**
     * Forwards requestRefresh unchanged; the presenter passes false after a successful upload.
     */
    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    override fun navigateBack() {
        // Pops the fragment manager that owns the bottom sheet, so the previous fragment in the
        // sheet returns; nothing happens when no sheet is found.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    /**
     * The tab is picked by the localized title of the DOCUMENT timeline filter; if the activity is
     * not a HealthEngineActivity, nothing happens.
     */
    override fun navigateToDocumentsTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(
            getString(TimelineFilter.DOCUMENT.titleStringRes)
        )
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * requireContext throws when detached, and the dialog is shown only if the context implements
     * DialogView.
     */
    override fun showFileTooLargeError() {
        (requireContext() as? DialogView)?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_file_size_to_large_alert_title,
                messageRes = R.string.ega_file_size_to_large_alert_message
            )
        )
    }

    override fun showTimeoutError() {
        (requireContext() as? DialogView)?.showDialog(
            EgaDialog.Message(messageRes = R.string.ega_error_internet_connection_message)
        )
    }

    override fun clearDocumentFromCache(name: String) {
        DocumentUtil.clearDocumentFromCache(context, name)
    }

    private fun setLoadingGraphicColors() {
        // A local copy lets the null check smart-cast; when detached, the coloring is skipped.
        val context = context
        if (context != null) {
            // Each KeyPath names a layer and fill of the animation, so the front layer gets
            // ega_ui_03 and the background layer gets ega_action_01.
            requireView().findViewById<LottieAnimationView>(R.id.ega_multi_upload_loading_graphic).setViewColor(
                context, KeyPath("upload_files_front", "UI03"), R.color.ega_ui_03
            )
            requireView().findViewById<LottieAnimationView>(R.id.ega_multi_upload_loading_graphic).setViewColor(
                context, KeyPath("upload_files_bg", "Action01"), R.color.ega_action_01
            )
        }
    }

    companion object {
        /**
         * Takes no arguments because all dependencies come from injection.
         */
        fun createInstance(): MultiUploadFragment {
            return MultiUploadFragment()
        }
    }
}
