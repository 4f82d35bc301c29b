/*
 * Screen contract for the anamnesis PDF presenter: it supplies the yes label, accepts the
 * save-and-show callback and displays the saved file.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import java.io.File

interface AnamnesisPdfView : BottomSheetDelegate, TechnicalErrorDialogView, LoadingView {

    val yesString: String

    fun setupPdfAttachment(createAndShowPDF: (filename: String) -> Unit)

    fun showPDF(file: File)
}
