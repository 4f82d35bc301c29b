package com.ibm.health.ega.ui.authentication.registration.contract

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ui.dialog.DialogView

/**
 * View Interface for the registration contract screen.
 */
interface RegistrationContractView : DialogView, CommonLinksView, TechnicalErrorDialogView {

    /**
     * Enable or disable the accept button.
     *
     * @param enabled Boolean to determine if the button should be enabled.
     */
    fun toggleAcceptButton(enabled: Boolean)

    /**
     * Navigates to the next screen.
     */
    fun goToNextScreen()

    /**
     * @return Boolean, to determine if the data privacy contract has been accepted.
     */
    fun isDataPrivacyAccepted(): Boolean
}
