/*
 * Intercepts WebView navigation: on a path containing "endpoint" it passes any code parameter to
 * the callback and hides the view, and it loads every other URL itself.
 */
package com.ibm.health.ega.ui.authentication.login

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LoginWebViewClient(
    private val onCodeReceived: (String) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Both branches return true, so the WebView never navigates on its own, and a missing code
        // still stops and hides the view.
        return if (request.url.path?.contains("endpoint") == true) {
            request.url.getQueryParameter("code")?.let {
                onCodeReceived(it)
            }
            view.stopLoading()
            view.visibility = View.GONE

            true
        } else {
            view.loadUrl(request.url.toString())
            true
        }
    }
}
