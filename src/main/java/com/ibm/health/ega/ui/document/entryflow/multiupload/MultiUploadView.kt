/*
 * Contract the multi-upload presenter drives, adding navigation and error dialogs to the
 * technical-error and document-upload views.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadView

interface MultiUploadView : TechnicalErrorDialogView, DocumentUploadView {

    /**
     * requestRefresh defaults to true.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = true)

    fun navigateBack()

    fun navigateToDocumentsTab()

    fun showFileTooLargeError()

    fun showTimeoutError()
}
