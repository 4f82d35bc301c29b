/*
 * The contract HelpPresenter drives: it receives the help link and technical error dialogs.
 */
package com.ibm.health.ega.ui.settings.help

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface HelpView : TechnicalErrorDialogView {
    fun showHelp(link: String)
}
