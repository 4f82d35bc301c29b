/*
 * Shows the result of a care provider data request inside a bottom sheet: a title, a document
 * count and one bullet per transferred document with its date. On start the fragment sets the
 * sheet bar to loading and binds to the injected presenter, which drives the screen through
 * toggleLoading, showSummary, showEmptyView and showTechnicalErrorDialog. onStop unbinds the
 * presenter. showSummary and showEmptyView switch the same two paragraphs, so either the empty
 * message or the summary paragraph is visible, never both.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.toSpanned
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.toStandardDateString
import org.koin.android.ext.android.inject
import org.threeten.bp.ZonedDateTime

class CareProviderSummaryFragment : Fragment(), CareProviderSummaryView {

    companion object {
        fun newInstance(): CareProviderSummaryFragment {
            return CareProviderSummaryFragment()
        }
    }

    /**
     * Koin resolves the presenter lazily on first access.
     */
    private val presenter: CareProviderSummaryPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater
            .inflate(R.layout.ega_care_provider_summary_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The bar stays in the loading state until toggleLoading(false) switches it to Ok.
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)

        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        // Binding comes last, so calls from the presenter find the sheet already configured.
        presenter.bind(this)
    }

    override fun onStop() {
        // The presenter is detached before super.onStop, while the view still exists.
        presenter.unbind()
        super.onStop()
    }

    override fun toggleLoading(visible: Boolean) {

        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView, or this cast throws
     * ClassCastException.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun showSummary(careProviderSummaryPresentation: CareProviderSummaryPresentation) {

        requireView().findViewById<EgaFsHeader>(R.id.ega_care_provider_summary_title)
            .apply {
                // A null title gives an empty heading.
                setHeading(careProviderSummaryPresentation.title ?: "")
            }

        showDocumentDescription(careProviderSummaryPresentation.careProviderResponses.size)
        showDocumentsSummary(careProviderSummaryPresentation.careProviderResponses)

        // Passing false hides the empty message and shows the summary paragraph.
        emptyViewVisibility(false)
    }

    override fun showEmptyView() {
        emptyViewVisibility(true)

        requireView().findViewById<EgaFsHeader>(R.id.ega_care_provider_summary_title)
            .apply {
                // Only the heading changes here, so any earlier count text and bullets stay as
                // they were.
                setHeading(getString(R.string.ega_datarequest_hospital_nodata_header_title))
            }
    }

    /**
     * With true the empty paragraph is shown and the summary paragraph is hidden; false does the
     * reverse.
     */
    private fun emptyViewVisibility(visible: Boolean) {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_care_provider_summary_empty)
            .apply {
                visibility = visible.toVisibility()
            }

        requireView().findViewById<EgaFsParagraph>(R.id.ega_care_provider_summary_paragraph)
            .apply {
                visibility = (!visible).toVisibility()
            }
    }

    private fun showDocumentsSummary(careProviderResponses: List<CareProviderResponse>) {
        // If the fragment is detached, context is null and no bullets are added.
        context?.let { context ->
            // Each bind shows the summary again, so the bullets of an earlier one are removed.
            requireView().findViewById<LinearLayout>(R.id.ega_care_provider_summary_container).removeAllViews()
            for (response in careProviderResponses) {
                // Each bullet gets its own LayoutParams object rather than sharing one.
                val layoutParams = getBulletLayoutParams(context)
                requireView().findViewById<LinearLayout>(R.id.ega_care_provider_summary_container).run {
                    addView(
                        (EgaListElementBullet(context)).apply {
                            // If meta or its creation date is missing, today's date is shown
                            // instead.
                            text =
                                "${response.title} ${getString(R.string.ega_datarequest_hospital_tranfered_documents_date_prefix)} ${response.meta?.creationDate?.toLocalDate()?.toStandardDateString()
                                    ?: ZonedDateTime.now().toLocalDate().toStandardDateString()}"
                        },
                        layoutParams
                    )
                }
            }
        }
    }

    private fun getBulletLayoutParams(context: Context): LinearLayout.LayoutParams {
        // The dimension in pixels is truncated to Int. It is set as the left, right and top margin
        // but not the bottom, so neighbouring bullets are one margin apart.
        val margin = context.resources.getDimension(R.dimen.ega_grid_three).toInt()
        return LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
            .apply {
                leftMargin = margin
                rightMargin = margin
                topMargin = margin
            }
    }

    private fun showDocumentDescription(documentCount: Int) {

        requireView().findViewById<EgaFsParagraph>(R.id.ega_care_provider_summary_documents)
            .apply {
                // For example, a count of 3 gives "3 " followed by the multiple string, while 1 or
                // 0 is followed directly by the single string with no space. The result is passed
                // through toSpanned.
                text = "$documentCount${
                    if (documentCount > 1)
                        " ${getString(R.string.ega_datarequest_hospital_tranfered_documents_multiple)}"
                    else
                        getString(R.string.ega_datarequest_hospital_tranfered_documents_single)
                }".toSpanned()
            }
    }

    /**
     * Returns false on every FAB click.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false
}
