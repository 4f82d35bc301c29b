/*
 * Calls the presenter makes on the scanning screen; dismiss defaults to no refresh.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface GDTBarcodeView : TechnicalErrorDialogView {

    fun showSuccessfulValidationMessage()

    fun dismiss(requestRefresh: Boolean = false)

}
