package com.ibm.ega.central

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ibm.ega.android.communication.http.httpUrlBuilderFrom

import timber.log.Timber

/**
 * WebView that reports loads of `ega://` URLs and load errors to its [Delegate].
 */
class RedirectWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    interface Delegate {
        /**
         * Called when the WebView is about to load a URL containing `ega://`.
         * @param url The URL that was intercepted
         */
        fun onRedirect(url: String)

        /**
         * Called when the WebView reports a load error.
         * @param errorCode The error code corresponding to an ERROR_* value
         */
        fun onWebViewError(errorCode: Int)

        /**
         * Called when the server returns with an HTTP error code.
         * @param statusCode  HTTP status code
         * @param url The URL on which the error occurred
         */
        fun onHttpError(statusCode: Int, url: String)
    }

    internal var delegate: Delegate? = null

    init {
        // set javascript enabled
        val webSettings: WebSettings = settings
        webSettings.javaScriptEnabled = true

        val webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Forwards to the String overload so both API paths share one check; a null
                // request becomes the text "null", which never matches.
                return shouldOverrideUrlLoading(view, request?.url.toString())
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Check if redirect is pointing to our deeplink
                if (url?.contains("ega://") == true) {
                    delegate?.onRedirect(url)
                    return true
                }

                // Every other URL is loaded by the WebView as usual.
                return false
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                // Only the error code reaches the delegate; the description and failing URL are
                // dropped.
                delegate?.onWebViewError(errorCode)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)

                // The status is logged even when the delegate is not called below.
                Timber.d("${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}")

                // The delegate hears about HTTP errors only when both the request and the response
                // are present.
                if (request != null) {
                    errorResponse?.let { response ->
                        delegate?.onHttpError(
                            response.statusCode,
                            url = request.url.toString()
                        )
                    }
                }
            }
        }
        setWebViewClient(webViewClient)
    }

    fun loadWithCookies(url: String, cookies: List<String>) {
        // Clear all cookies, then set the given ones and load the URL
        CookieManager.getInstance().removeAllCookies(object : ValueCallback<Boolean> {
            override fun onReceiveValue(b: Boolean?) {
                //Add the new cookies to the CookieManager here

                setCookies(url, cookies)

                loadUrl(url)
            }
        })
    }

    /**
     * Each entry is a raw cookie string, stored against the host parsed from url and not against
     * its path.
     */
    private fun setCookies(url: String, cookies: List<String>) {
        cookies.forEach {
            CookieManager.getInstance().setCookie(
                httpUrlBuilderFrom(url).build().host(), it
            )
        }
    }
}
