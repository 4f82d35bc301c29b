/*
 * What the manual key presenter drives: error dialogs and moving on to the timeline.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface ManualSecurityKeyView : TechnicalErrorDialogView {
    fun navigateToTimeline()
}
