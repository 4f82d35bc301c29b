/*
 * Screen contract for the options list: it shows the list and error dialogs, gives the presenter
 * label strings, and opens the next screen for each option.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

interface SecurityKeyOptionsView: EgaListView<SecurityKeyOptionPresentation>, TechnicalErrorDialogView {
    fun navigateToManualEntry()
    fun getString(@StringRes stringRes: Int): String
    fun navigateToScanning()
}
