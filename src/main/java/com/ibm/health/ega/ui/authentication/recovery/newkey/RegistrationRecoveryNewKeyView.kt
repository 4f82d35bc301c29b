/*
 * Contract the new-key presenter drives: dialogs, technical errors and terms links come from the
 * inherited interfaces, plus navigation to key generation.
 */
package com.ibm.health.ega.ui.authentication.recovery.newkey

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ui.dialog.DialogView

internal interface RegistrationRecoveryNewKeyView : DialogView,
  TechnicalErrorDialogView, CommonLinksView {
  fun goToKeyGenerateScreen()
}
