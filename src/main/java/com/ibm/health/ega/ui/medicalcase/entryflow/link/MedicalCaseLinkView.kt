package com.ibm.health.ega.ui.medicalcase.entryflow.link

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

/**
 * Contract for the screen that links an entry to medical cases. It merges bottom sheet handling,
 * technical error dialogs, loading state and a list of MedicalCaseLinkPresentation, so one
 * implementation answers all calls.
 */
interface MedicalCaseLinkView : BottomSheetDelegate,
    TechnicalErrorDialogView,
    LoadingView,
    EgaListView<MedicalCaseLinkPresentation> {

    /**
     * Get a string from the string resources.
     *
     * @param stringRes the resource id.
     * @return the string.
     */
    fun getString(@StringRes stringRes: Int): String

    /**
     * Set the title of the medical case linking.
     *
     * @param title the title.
     */
    fun setTitle(title: String)

    /**
     * Get medical case entry link.
     */
    val medicalCaseEntryLink: MedicalCaseEntryLink

    /**
     * Get a list of selected medical case ids.
     *
     * @return selected medical case ids.
     */
    fun getSelectedMedicalCaseIds(): List<String>

    /**
     * Toggle dependent on input between list and empty view.
     *
     * @param noMedicalCases needs to be set to true, when no medical cases should be displayed.
     */
    fun toggleViewState(noMedicalCases: Boolean)

    /**
     * Dismiss the bottom sheet.
     */
    fun dismissBottomSheet()
}
