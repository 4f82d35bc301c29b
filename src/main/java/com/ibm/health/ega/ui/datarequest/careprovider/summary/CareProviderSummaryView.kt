/*
 * The contract the summary presenter drives: an empty state, a loading toggle and the summary
 * display, plus bottom-sheet and technical-error dialog behaviour.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface CareProviderSummaryView : BottomSheetDelegate, TechnicalErrorDialogView {

    fun showEmptyView()

    fun toggleLoading(visible : Boolean)

    fun showSummary(careProviderSummaryPresentation : CareProviderSummaryPresentation)

}
