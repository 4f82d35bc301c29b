/*
 * Operations the presenter calls on the login screen: webview loading and cookies, spinner,
 * maintenance screen and result delivery, plus the inherited dialog contracts.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

interface KeycloakWebviewView : DialogView, TechnicalErrorDialogView {
    fun finishWithResult(fragment: String)
    fun loadUrlInWebview(url: String)
    fun displayLoading(visible: Boolean)
    fun dismiss()
    fun showMaintenance()
    fun hideWebView()
    fun loadUrl(url: String)
    fun setCookies(url: String, cookies: List<String>)
}
