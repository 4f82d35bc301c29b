/*
 * Screen contract for the prerequisites presenter: reports the two acceptance checkboxes, toggles
 * the accept button, scrolls and navigates, and inherits link and error-dialog calls.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView

interface RegistrationPrerequisitesView : CommonLinksView, TechnicalErrorDialogView {
    fun areBusinessTermsAccepted(): Boolean
    fun isDataPrivacyAccepted(): Boolean
    fun toggleAcceptButton(enabled: Boolean)
    fun scrollToBottom()
    fun goToNextScreen()
}
