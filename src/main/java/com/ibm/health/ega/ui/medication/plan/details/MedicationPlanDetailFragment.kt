/*
 * Shows a medication plan as an HTML table inside a WebView. newInstance stores the plan JSON in
 * the fragment arguments, and onStart reads it back and passes it to showMedicationPlan.
 * showMedicationPlan configures the WebView and loads the bundled index.html from assets. When
 * that page finishes loading, the JSON is inserted as the argument of the page's buildTable
 * function, so the page builds the table itself.
 */
package com.ibm.health.ega.ui.medication.plan.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R

internal class MedicationPlanDetailFragment : Fragment() {

    companion object {
        /**
         * Argument key that newInstance writes and the jsonData getter reads.
         */
        private const val JSON_DATA: String = "json_data"
        private const val WEB_VIEW_URL = "file:///android_asset/index.html"

        fun newInstance(jsonData: String): MedicationPlanDetailFragment {
            return MedicationPlanDetailFragment().apply {
                arguments = Bundle().also {
                    it.putString(JSON_DATA, jsonData)
                }
            }
        }
    }

    /**
     * Reads the arguments on every access and throws if the key is absent; in this code only
     * newInstance stores it.
     */
    private val jsonData: String
        get() = arguments?.getString(JSON_DATA)
            ?: throw IllegalStateException("No JSON data was passed in")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medication_plan_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment reloads the page and rebuilds the
        // table.
        showMedicationPlan(jsonData)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showMedicationPlan(detailsJson: String) {
        // view!! requires onCreateView to have run and the view to still exist, which holds during
        // onStart.
        val webView: WebView = view!!.findViewById(R.id.ega_medication_plan_detail_activity_webview)
        webView.settings.builtInZoomControls = true
        // Disabling the cache makes each load read the asset page again.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setAppCacheEnabled(false)
        webView.settings.displayZoomControls = false
        webView.isScrollbarFadingEnabled = false
        // Needed because the table is built by a JavaScript call after the page loads.
        webView.settings.javaScriptEnabled = true
        // The client is set before loadUrl so that onPageFinished fires for this load and triggers
        // buildTable.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hand the plan JSON to the page's table builder once it is loaded
                view.evaluateJavascript("javascript:buildTable($detailsJson);", null)
            }

            // Both error callbacks only pass the error on to the default handling.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            @SuppressLint("NewApi")
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }
        }
        // Loads the asset page, which starts the onPageFinished path above.
        webView.loadUrl(WEB_VIEW_URL)
    }
}
