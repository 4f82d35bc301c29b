/*
 * Runs an authorization page in a web view and hands the outcome back to the caller as the
 * activity result. onCreate reads a JWT and an environment name from the intent, installs the web
 * view delegate, and clears cookies and cache. Only after that does it load the authorization page
 * for that environment, with the JWT sent as the Authorization header. A redirect carrying a code
 * query parameter ends with RESULT_OK and that code. A redirect without it, an HTTP 401, or any
 * action on the technical error dialog ends with RESULT_CANCELED.
 */
package com.ibm.ega.central

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ui.dialog.DialogListener
import kotlinx.android.synthetic.main.central_activity_authorize.*
import java.net.UnknownHostException
import java.util.Locale

internal class AuthorizeActivity : AppCompatActivity(), TechnicalErrorDialogView, DialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.central_activity_authorize)
        val jwtToken = intent.extras?.getString(CentralEgaMainActivity.EXTRA_JWT)
        // The name is upper-cased with Locale.ROOT so the match in resolveUrl does not depend on
        // the device locale, e.g. "dev" becomes "DEV". Without the extra, the string resource is
        // used.
        val environment = intent.extras?.getString(CentralEgaMainActivity.EXTRA_ENVIRONMENT)?.toUpperCase(Locale.ROOT) ?: getString(R.string.central_app_environment)
        val cookieManager = CookieManager.getInstance()
        central_http_webview.delegate = object : RedirectWebview.Delegate {
            override fun onRedirect(url: String) {
                val code = Uri.parse(url).getQueryParameter("code")
                if (code != null) {
                    setResult(Activity.RESULT_OK, DelegateRegistry.Delegate.DataRequestResult(code))
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }

            override fun onHttpError(statusCode: Int, url: String) {
                // Only 401 ends the flow. Any other status code leaves the page open.
                if(statusCode == 401) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

            override fun onWebViewError(errorCode: Int) {
                // Only host lookup failures show a dialog. Other web view errors are ignored here.
                if(errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    showTechnicalErrorDialog(UnknownHostException())

                }
            }
        }
        // Loading is nested inside both clearing callbacks, so the page is requested only after
        // all cookies and session cookies are removed and the cache is cleared.
        cookieManager.removeAllCookies {
            cookieManager.removeSessionCookies {
                central_http_webview.clearCache(true)
                central_http_webview.loadUrl(
                    resolveUrl(environment),
                    mapOf("Authorization" to jwtToken)
                )
            }
        }
    }

    companion object {
        /**
         * Maps PROD to the production endpoint and PREPROD, DEV and TEST to the test endpoint. Any
         * other value throws IllegalStateException, which is raised inside the cookie callback
         * rather than directly in onCreate.
         */
        fun resolveUrl(environment: String) : String = when (environment) {
            "PROD" -> "https://auth.insurer.example/central/rechnungsapp/v1/private/oauth?client_id=YOUR_CLIENT_ID&redirect_uri=ega%3A%2F%2Fcentral-e-health-record-create-service-history-request&scope=e-health-record:service-history-request:write&response_type=code"
            "PREPROD", "DEV", "TEST" -> "https://auth-test.insurer.example/central/rechnungsapp/v1/private/oauth?client_id=YOUR_CLIENT_ID&redirect_uri=ega%3A%2F%2Fcentral-e-health-record-create-service-history-request&scope=e-health-record:service-history-request:write&response_type=code"
             else -> throw IllegalStateException("Unknown environment: $environment")
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.handleError(supportFragmentManager, throwable)
    }

    /**
     * Every dialog action, whatever its id or tag, cancels the authorization and closes the
     * activity.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
