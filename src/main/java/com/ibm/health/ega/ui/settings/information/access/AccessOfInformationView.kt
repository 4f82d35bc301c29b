/*
 * Defines the callbacks AccessOfInformationPresenter drives: navigation to the FAQ web view or
 * data export, and profile setters that each take a string resource id. The technical error dialog
 * comes from TechnicalErrorDialogView.
 */
package com.ibm.health.ega.ui.settings.information.access

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration

interface AccessOfInformationView : TechnicalErrorDialogView {
    fun openWebView(webViewConfiguration: WebViewConfiguration)
    fun openDataExport()
    fun setProfileTitle(title: Int)
    fun setProfileFirstName(firstName: Int)
    fun setProfileLastName(lastName: Int)
    fun setProfileInsuranceNumber(insuranceNumber: Int)
    fun setProfileEgaNumber(egaNumber: Int)
}
