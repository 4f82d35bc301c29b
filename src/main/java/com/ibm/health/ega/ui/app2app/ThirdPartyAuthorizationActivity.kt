/*
 * Hosts a login WebView for third-party authorization and hands every decision to the injected
 * presenter. The presenter is bound in onStart and unbound in onStop, and it drives the screen
 * through the view methods: loadUrlInWebview starts the page, while the finish methods end the
 * flow by redirect, by result or by back press. The WebView client reports page errors to the
 * presenter and asks it which URLs are redirect URIs.
 */
package com.ibm.health.ega.ui.app2app

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import org.koin.android.ext.android.inject
import timber.log.Timber

internal class ThirdPartyAuthorizationActivity : AppCompatActivity(), ThirdPartyAuthorizationView {

    companion object {
        /**
         * Request code for starting this activity for a result; finishWithConsentNotGranted sets
         * RESULT_OK as that result.
         */
        const val REQUEST_CODE = 9082

        fun createIntent(context: Context): Intent =
            Intent(context, ThirdPartyAuthorizationActivity::class.java)
    }

    val presenter: ThirdPartyAuthorizationPresenter by inject()

    /**
     * Sent as the WebView user agent, built from the app tag plus OS release, brand, model and
     * manufacturer.
     */
    private var userAgent = "eGA-Android/1 " +
            "Android/${Build.VERSION.RELEASE} (Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER})"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_third_party_authorization_activity)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop limits presenter callbacks to the started state.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onBackPressed() {
        // super is not called, so the activity stays open unless the presenter calls
        // finishWithBackPressed.
        presenter.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrlInWebview(url: String) {
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reads the rendered body HTML after every page load so that known error texts can
                // be matched.
                view?.evaluateJavascript("(function(){return window.document.body.outerHTML})();",
                    object : ValueCallback<String?> {
                        override fun onReceiveValue(s: String?) {
                            // Error pages of the identity provider are reported as a generic authentication error
                            if (s?.contains("Unexpected error when authenticating with identity provider") == true
                                || s?.contains("You took too long to login") == true
                                || s?.contains("Page has expired") == true
                            ) {
                                // Each of the three texts produces the same fixed code and
                                // message.
                                presenter.errorReceived(-100, "Unexpected error when authenticating with identity provider")
                            }
                        }
                    })
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This overload only runs on API 23 and later; failures of subresources such as
                // images are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request?.isForMainFrame == true) {
                    presenter.errorReceived(error?.errorCode, error?.description)
                }
            }

            // Returning true keeps the WebView from loading the URL; a null request is passed on
            // as the text "null".
            @TargetApi(Build.VERSION_CODES.M)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                presenter.isRedirectUri(request?.url.toString())

            // Older overload used below API 23, with the same redirect check.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                presenter.isRedirectUri(url)
        }
        // Settings are applied before loadUrl so that they take effect for the first page; caching
        // is turned off so no stored page is shown.
        findViewById<WebView>(R.id.wv_keycloak).webViewClient = webViewClient
        findViewById<WebView>(R.id.wv_keycloak).settings.userAgentString = userAgent
        findViewById<WebView>(R.id.wv_keycloak).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv_keycloak).settings.setAppCacheEnabled(false)
        findViewById<WebView>(R.id.wv_keycloak).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.wv_keycloak).loadUrl(url)
    }

    override fun finishWithRedirect(redirectUrl: String) {
        // Hands the redirect to whatever app handles the URL, then closes this screen.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)))
        finish()
    }

    override fun finishWithConsentNotGranted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishWithBackPressed() {
        // Closes this activity and the ones below it in the task that share its affinity.
        finishAffinity()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // Logs the error before showing a dialog tagged for lookup in the fragment manager.
        Timber.e(throwable)
        TechnicalErrorDialogFragment.newInstance(throwable, finishActivity = true)
            .show(supportFragmentManager, "ega_technical_error")
    }
}
