/*
 * Runs an OIDC login flow inside a WebView, with an injected presenter deciding what to load and
 * when the flow ends. The activity binds the presenter in onStart, passing the config read from
 * the intent extras, and unbinds it in onStop. The presenter calls back through the view methods
 * to toggle loading, load pages, show errors or maintenance, and finish. Page events, load errors
 * and expired-session pages are reported to the presenter, and navigations to redirect URIs are
 * intercepted before loading. The final fragment string is returned to the caller as an
 * OidcFlowResult.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.notNullOrThrow
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.hideFragment
import com.ibm.health.ega.ui.common.util.showFragment
import com.ibm.health.ega.ui.common.webview.clearAndDestroy
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.ega_authentication_activity_keycloak_webview.*

import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * The Activity containing the webview that is used to execute the OIDC flow.
 */
class KeycloakWebviewActivity : BaseActivity(), KeycloakWebviewView {
    private val userAgent = "eGA-Android/1 Android/${Build.VERSION.RELEASE} (Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER}) eGA/75.50.1 IBMHealthContainer/1"
    /**
     * Injected lazily through Koin, so the first access happens in onStart when the view is bound.
     */
    private val presenter: KeycloakWebviewPresenter by inject()
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(WebviewCookieHandler())
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_activity_keycloak_webview)
    }

    override fun onStart() {
        super.onStart()
        // The safe cast gives null both when the extra is missing and when it has another type.
        val oidcAuthConfig = intent.extras?.getSerializable(OIDC_FLOW_CONFIG) as? OidcFlowConfig
        // Binding here and unbinding in onStop means the presenter holds the view only while it is
        // started. The config is passed again on every restart.
        presenter.bindView(this, oidcAuthConfig.notNullOrThrow("oidc config not given"))
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onDestroy() {
        wv_keycloak.clearAndDestroy(false)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // No result is set before finish, so the caller receives Android's default
                // RESULT_CANCELED.
                dismiss()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setCookies(url: String, cookies: List<String>) {
        for (cookie in cookies) {
            // Only the host of the URL is used as the cookie target, and the same host is
            // recomputed for each cookie in the list.
            val domain = httpUrlBuilderFrom(url).build().host()
            CookieManager.getInstance().setCookie(domain, cookie)
        }
    }

    fun loadWithClient(url: String) {
        val scheduler = SchedulerProvider.default
        val request = Request.Builder().url(url).build()
        Single.fromCallable {
            okHttpClient.newCall(request).execute()
        }.subscribeOn(scheduler.io).subscribeBy(
            onSuccess = { Timber.d(it.toString()) }
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrl(url: String) {
        // A new client is built on each call and replaces any earlier one on the WebView.
        val webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.onLoadingStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The result arrives asynchronously as a JSON-encoded string. Because of this, the
                // check below can run after onLoadingFinished has already been reported.
                view?.evaluateJavascript(
                    "(function(){return window.document.body.outerHTML})();"
                ) {
                    it?.let {
                        // Any of the three known identity-provider texts in the page body is
                        // reported as one error, using a single code and message together with the
                        // page URL.
                        if (it.contains(IDENTITY_PROVIDER_UNEXPECTED_ERROR) ||
                            it.contains(IDENTITY_PROVIDER_SESSION_EXPIRED) ||
                            it.contains(IDENTITY_PROVIDER_PAGE_HAS_EXPIRED)
                        )
                            presenter.errorReceived(
                                IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE,
                                IDENTITY_PROVIDER_UNEXPECTED_ERROR,
                                url
                            )
                    }
                }
                presenter.onLoadingFinished()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Below M only this legacy callback reports errors. From M on, the request-based
                // overload reports them instead, so each error is reported once.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    presenter.errorReceived(errorCode, description, failingUrl)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures are reported. Errors for images, scripts and other
                // subresources are ignored.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request?.isForMainFrame == true) {
                    presenter.errorReceived(
                        error?.errorCode,
                        error?.description,
                        request?.url?.toString()
                    )
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                presenter.isRedirectUri(request?.url.toString())

            // This is the pre-M variant of the same redirect check.
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                presenter.isRedirectUri(url)
        }

        wv_keycloak.webViewClient = webViewClient
        wv_keycloak.settings.userAgentString = userAgent
        // JavaScript is needed for the login pages and for the evaluateJavascript body check in
        // onPageFinished.
        wv_keycloak.settings.javaScriptEnabled = true
        wv_keycloak.settings.setAppCacheEnabled(false)
        // With caching off, every page is fetched from the network.
        wv_keycloak.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The WebView itself loads nothing here. Pages are loaded only when the presenter calls
        // loadUrlInWebview.
        presenter.checkForMaintenance(url)
    }

    override fun displayLoading(visible: Boolean) {
        // The fragment with this id must exist in the layout. A null result fails the non-null
        // cast and throws.
        if (visible) showFragment(supportFragmentManager.findFragmentById(R.id.ega_loading_fragment) as Fragment)
        else hideFragment(supportFragmentManager.findFragmentById(R.id.ega_loading_fragment) as Fragment)
    }

    override fun dismiss() {
        finish()
    }

    override fun loadUrlInWebview(url: String) {
        wv_keycloak.loadUrl(url)
    }

    /**
     * The fragment string is wrapped in OidcFlowResult under OIDC_FLOW_RESULT and returned with
     * RESULT_OK.
     */
    override fun finishWithResult(fragment: String) {
        val bundle = Bundle().apply {
            putSerializable(OIDC_FLOW_RESULT, OidcFlowResult(fragment))
        }
        val intent = Intent().apply {
            putExtras(bundle)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // Back steps through WebView history only while the WebView is visible. After hideWebView,
        // back leaves the activity.
        if (wv_keycloak.visibility == View.VISIBLE && wv_keycloak.canGoBack()) {
            wv_keycloak.goBack()
        } else
            super.onBackPressed()
    }

    override fun showDialog(model: EgaDialog) {
        // TODO: add dialog to handle webview showDialog
        Timber.e("implement showDialog")
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        Timber.e(throwable)
        // The throwable is logged first, then shown in a dialog under a fixed tag.
        TechnicalErrorDialogFragment
            .newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun hideWebView() {
        // GONE hides the view and removes it from layout. It also makes onBackPressed skip WebView
        // history.
        wv_keycloak.visibility = View.GONE
    }

    override fun showMaintenance() {
        // Only the maintenance view is shown here. The WebView's visibility is left as it is.
        ega_keycloak_maintenance.visibility = View.VISIBLE
    }

    companion object {
        /**
         * This key connects createIntent to onStart, and OIDC_FLOW_RESULT connects
         * finishWithResult to the caller reading the result.
         */
        const val OIDC_FLOW_CONFIG = "flowConfig"
        const val OIDC_FLOW_RESULT = "anchor"

        // Keycloak Error Constants
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE = -100 //TODO find another solution
        /**
         * These texts are matched against the page body HTML in onPageFinished.
         */
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR = "Unexpected error when authenticating with identity provider"
        const val IDENTITY_PROVIDER_SESSION_EXPIRED = "You took too long to login"
        const val IDENTITY_PROVIDER_PAGE_HAS_EXPIRED = "Page has expired"

        /**
         * Creates an [Intent] with the necessary extras in it to load the OIDC flow.
         */
        fun createIntent(context: Context, oidcFlowConfig: OidcFlowConfig): Intent {
            // The config is stored under OIDC_FLOW_CONFIG, the same key onStart reads back before
            // binding the presenter.
            val bundle = Bundle().apply {
                putSerializable(OIDC_FLOW_CONFIG, oidcFlowConfig)
            }
            return Intent(context, KeycloakWebviewActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}
