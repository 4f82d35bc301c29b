/*
 * Declares what the medical case summary presenter reads from and pushes to its bottom-sheet
 * screen, on top of the technical error dialog contract.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheet

interface MedicalCaseSummaryView : TechnicalErrorDialogView {

    val entryId: String?
    var title: String
    var header: String
    var note: String

    fun dismissBottomSheet(refreshRequested: Boolean = true)

    fun setBottomBarState(state: BottomSheet.BottomBarState)

    fun toggleFabLoading(visible: Boolean)

    fun setHeader(isNew: Boolean)
}
