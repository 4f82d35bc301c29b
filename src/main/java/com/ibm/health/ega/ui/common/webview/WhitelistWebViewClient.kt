/*
 * Navigation guard for a WebView that serves as its own whitelist source. It merges entries parsed
 * from the given JSON with any the registered delegate provides. Each intercepted URL is
 * classified by WebViewHelper. Mail, dial and off-whitelist links are handed to the containing
 * view as intents, and every other URL is loaded into the held WebView. Main-frame load errors
 * become a technical error dialog, unless the containing view is finishing or destroyed.
 */
package com.ibm.health.ega.ui.common.webview

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.config.DelegateRegistry

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

import timber.log.Timber

class WhitelistWebViewClient(
    private val webView: WebView,
    private val containingView: WhitelistWebViewClientContainingView,
    private val json: String,
    private val technicalErrorDialogView: TechnicalErrorDialogView
) : WebViewClient(), WebViewWhitelist {

    /**
     * Passing this during construction works because the helper calls getWhitelist only later,
     * when a URL is classified.
     */
    private val webViewHelper = WebViewHelper(this)

    /**
     * The JSON is parsed again on each call, which happens on every intercepted navigation.
     */
    override fun getWhitelist(): List<String>? {
        val whitelistFromJson = webViewHelper.retrieveWhiteListUrlsFromText(json)
        val whiteListFromDelegate = getWhitelistFromClient()
        return whitelistFromJson + (whiteListFromDelegate ?: emptyList())
    }

    // Errors are handled here only below api-level M
    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            handleError(errorCode, description)
        }
    }

    // This method is only triggered on api-level >= M
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Errors for subresources such as images are ignored; only main-frame failures reach the
        // dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && request?.isForMainFrame == true) {
            handleError(error?.errorCode, error?.description)
        }
    }

    /**
     * A null classification (blank, malformed or no whitelist) and InternalWebView both fall
     * through to loadUrl. That call loads into the WebView held by this client, not the view
     * argument.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        webViewHelper
            .getWebViewTypeDependOfUrl(url)
            ?.mapToIntentAction()?.let { intentAction ->
                with(Intent(intentAction, Uri.parse(url))) {
                    containingView.startActivity(this)
                }
                return true
            }
        // Returning true after loading manually stops the WebView from also navigating on its own.
        webView.loadUrl(url)
        return true
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        webViewHelper
            .getWebViewTypeDependOfUrl(url)
            ?.mapToIntentAction()?.let { intentAction ->
                with(Intent(intentAction, Uri.parse(url))) {
                    containingView.startActivity(this)
                }
                return true
            }
        webView.loadUrl(url)
        return true
    }

    private fun getWhitelistFromClient(): List<String>? =
        DelegateRegistry.delegate?.provideWhitelist()

    private fun handleError(errorCode: Int?, description: CharSequence?) {
        // ERROR_* are WebViewClient's inherited codes, mapped to network exceptions for the
        // dialog. A null or unlisted code becomes a RuntimeException carrying the description.
        val exception = when (errorCode) {
            ERROR_HOST_LOOKUP -> UnknownHostException()
            ERROR_CONNECT -> StreamResetException(ErrorCode.CONNECT_ERROR)
            ERROR_TIMEOUT -> SocketTimeoutException()
            else -> RuntimeException(description?.toString())
        }
        Timber.w("Webview Error: (Code: $errorCode, Description: $description)")
        // Skips the dialog on a screen that is closing, after the warning is already logged.
        if (containingView.isFinishing() || containingView.isDestroyed()) return
        technicalErrorDialogView.showTechnicalErrorDialog(exception)
    }
}
