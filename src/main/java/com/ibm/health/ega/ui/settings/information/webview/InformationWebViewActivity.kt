/*
 * Builds a single WebView in code and opens the page of the WebViewConfiguration passed in the
 * launch intent, with the configuration's title as the activity title. The web view's client gets
 * the whitelist JSON read from the app assets, and it gets this activity twice, since the activity
 * implements both view interfaces. Without a configuration extra, nothing is loaded. onDestroy
 * tears the web view down before the base class runs.
 */
package com.ibm.health.ega.ui.settings.information.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import com.ibm.health.ega.ui.common.webview.WhitelistWebViewClient
import com.ibm.health.ega.ui.common.webview.WhitelistWebViewClientContainingView
import com.ibm.health.ega.ui.common.webview.clearAndDestroy

/**
 * Shows the page of a WebViewConfiguration under its title. Pages on the whitelist stay in this web view; other
 * links, mail addresses and phone numbers go to the apps that handle them.
 */
open class InformationWebViewActivity : BaseActivity(), WhitelistWebViewClientContainingView, TechnicalErrorDialogView {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        // The whitelist is read on the main thread at every creation. `use` closes the reader even
        // if reading throws.
        val whitelistJson = assets.open(Constants.WHITELIST_URLS_JSON_FILE).bufferedReader().use { it.readText() }
        webView.webViewClient = WhitelistWebViewClient(webView, this, whitelistJson, this)
        (intent.getSerializableExtra(EXTRA_CONFIGURATION) as? WebViewConfiguration)?.let { show(it) }
    }

    /**
     * This is protected so subclasses can show a configuration themselves. It needs onCreate to
     * have assigned webView first, or the lateinit access throws.
     */
    protected fun show(configuration: WebViewConfiguration) {
        title = getString(configuration.titleRes)
        webView.loadUrl(configuration.link)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun onDestroy() {
        webView.clearAndDestroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CONFIGURATION = "EXTRA_WEB_VIEW_CONFIGURATION"

        fun createIntent(context: Context, configuration: WebViewConfiguration): Intent =
            Intent(context, InformationWebViewActivity::class.java).putExtra(EXTRA_CONFIGURATION, configuration)
    }
}
