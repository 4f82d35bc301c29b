/*
 * Lets the presenter load the sign-in page, finish three ways, and show errors.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

internal interface ThirdPartyAuthorizationView : TechnicalErrorDialogView {
    fun loadUrlInWebview(url: String)
    fun finishWithConsentNotGranted()
    fun finishWithRedirect(redirectUrl: String)
    fun finishWithBackPressed()
}
