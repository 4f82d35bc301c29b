package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface CheckupTypesListView : BottomSheetDelegate, TechnicalErrorDialogView, LoadingView {
    /**
     * Position which is currently selected
     */
    var selectedPosition: Int?

    /**
     * List of checkup types to choose from
     */
    var listEntries: List<CheckupTypePresentation>

    /**
     * Displays the cancel button
     */
    fun showCancelButton()

    /**
     * Hides the cancel button
     */
    fun hideCancelButton()

    /**
     * When true, back press leaves the stored checkup entry in place.
     */
    val isModal: Boolean

    /**
     * Called only after the chosen type has been saved.
     */
    fun navigateToCheckupDescription()
}
