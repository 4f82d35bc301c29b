package com.ibm.health.ega.ui.settings.information

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration

/**
 * The contract the presenter drives: string lookup, navigation to three screens, and the technical
 * error dialog inherited from TechnicalErrorDialogView.
 */
interface InformationView : TechnicalErrorDialogView {
  fun getString(@StringRes stringRes: Int): String
  fun openAccessOfInformation()
  fun openOpenSourceLicenses()
  fun openWebView(webViewConfiguration: WebViewConfiguration)
}
