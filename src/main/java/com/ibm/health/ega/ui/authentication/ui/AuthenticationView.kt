package com.ibm.health.ega.ui.authentication.ui

import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

/**
 * Implemented by AuthenticationActivity. Results from the prerequisites, recovery, login web view
 * and required-action screens return to the presenter through onActivityResult.
 */
interface AuthenticationView : DialogView, TechnicalErrorDialogView {

    /**
     * Navigate to the Prerequisite Screen
     */
    fun displayPrerequisites()

    /**
     * Shows the User that he is not allowed to continue
     */
    fun displayAccessDenied()

    /**
     * Show the User that he has to recover his account by passing Recovery screen
     */
    fun displayRecovery()

    /**
     * Display the Login web view
     */
    fun showOidcWebView(oidcFlowConfig: OidcFlowConfig)

    /**
     * Show or hide the loading animation
     */
    fun loading(showLoading: Boolean)

    /**
     * Navigate to the next screen
     */
    fun navigateToNextView()

    /**
     * Close this screen
     */
    fun dismiss()

    /**
     * Start the Activity for a given RequiredAction and expect a result
     */
    fun displayRequiredAction(requiredAction: RequiredActionPresentation)

    /**
     * Show the maintenance notice
     */
    fun showMaintenance()

    /**
     * Show the cancellation information screen. The activity implementation also closes the
     * authentication screen.
     */
    fun showCancellationInformationScreen()
}
