/*
 * Declares what the picker presenter needs from its screen: list rendering, error dialogs, and
 * navigation to the title step or back.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

interface DocumentTypePickerView: EgaListView<DocumentTypePickerPresentation>, TechnicalErrorDialogView {
    fun navigateToDocumentTitle()
    fun navigateBack()
}
