package com.ibm.health.ega.ui.settings.help

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import com.ibm.health.ega.ui.settings.information.webview.InformationWebViewActivity
import org.koin.android.ext.android.inject

/**
 * The help pages in a web view; their address comes from the terms of the signed-in user.
 */
class HelpActivity : InformationWebViewActivity(), HelpView {

    private val presenter: HelpPresenter by inject()

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showHelp(link: String) = show(WebViewConfiguration(R.string.ega_help_title, link))
}
