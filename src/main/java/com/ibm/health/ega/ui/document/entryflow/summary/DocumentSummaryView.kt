/*
 * Contract for a document summary screen. Its fields are exposed as plain strings to read and
 * write, and it also covers loading, editability, optional sections, upload errors and navigation
 * to the type, source and date pickers.
 */
package com.ibm.health.ega.ui.document.entryflow.summary

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.filepicker.FilePickerType

interface DocumentSummaryView: TechnicalErrorDialogView, DocumentUploadView {
    var title: String
    var source: String
    var type: String
    var date: String
    var note: String
    var header: String?
    var medicalId: Boolean
    fun showMedicalId(show: Boolean)
    val documentId: String

    fun setBottomBarState(state: BottomSheet.BottomBarState)
    fun navigateToTypePicker()
    fun navigateToSourcePicker()
    fun navigateToDocumentsTab()
    fun navigateToMultiplePhotoUpload()
    fun navigateToDatePicker()
    fun toggleLoading(visible: Boolean)
    /**
     * Callers that omit the argument get requestRefresh set to true.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = true)
    fun getString(@StringRes stringRes: Int): String
    fun showFileTooLargeError()
    fun showTimeoutError()

    fun openFilePicker(type: FilePickerType)
    fun toggleEditable(isEditable: Boolean)
    fun toggleContentLoading(visible: Boolean)

    fun showOptionals(show: Boolean)

    /**
     * Reads back whether the optional fields are shown, the counterpart of showOptionals.
     */
    fun areOptionalsVisible(): Boolean
}
