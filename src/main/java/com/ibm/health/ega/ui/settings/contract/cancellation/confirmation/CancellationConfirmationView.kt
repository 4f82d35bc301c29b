/*
 * Declares what a cancellation confirmation screen must do: show dialogs and technical errors,
 * toggle its button, navigate to login and clear the profile.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

interface CancellationConfirmationView : DialogView, TechnicalErrorDialogView {

    enum class ButtonState {
        INIT,
        LOADING,
        DONE,
        ERROR,
    }

    fun enableButton()

    fun disableButton()

    fun navigateToLogin()

    fun clearProfile()
}
