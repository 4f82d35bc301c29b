/*
 * Screen contract the source picker presenter drives: list display, error dialogs and navigation.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

interface DocumentSourcePickerView : EgaListView<DocumentSourcePickerPresentation>,
    TechnicalErrorDialogView {

    /**
     * Called after the clicked source is saved as the flow's origin.
     */
    fun navigateToDocumentTitle()

    fun navigateBack()
}
