/*
 * Screen contract for recovery: inherited dialog, link and error-dialog abilities, plus key
 * options, new-key navigation and the FAQ link.
 */
package com.ibm.health.ega.ui.authentication.recovery

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ui.dialog.DialogView

internal interface RegistrationRecoveryView : DialogView, CommonLinksView, TechnicalErrorDialogView {

    fun showSecurityKeyOptions()

    fun navigateToNewKeyScreen()

    fun setFaqLink(link: String)
}
