/*
 * Shows a settings screen explaining what information is accessible, and acts as the view half of
 * a presenter pair. Clicks on the FAQ and data-export entries go to AccessOfInformationPresenter,
 * which calls back through AccessOfInformationView to open a web view or the export screen, or to
 * fill in profile bullets. The presenter is bound in onStart and unbound in onStop, so its work
 * happens only while the screen is visible. On each start, the profile paragraphs are filled with
 * private- or statutory-insurance wording chosen by the presenter.
 */
package com.ibm.health.ega.ui.settings.information.access

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import com.ibm.health.ega.ui.settings.dataexport.DataExportActivity
import com.ibm.health.ega.ui.settings.information.webview.InformationWebViewActivity
import com.ibm.health.ui.EgaFsLinkList
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject

class AccessOfInformationActivity : BaseActivity(), AccessOfInformationView {

    companion object {
        /**
         * Builds an explicit intent with no extras; the screen needs no input from the caller.
         */
        fun createIntent(context: Context): Intent = Intent(context, AccessOfInformationActivity::class.java)
    }

    /**
     * Resolved lazily through Koin, so the presenter is created the first time a click or
     * lifecycle callback uses it.
     */
    private val presenter by inject<AccessOfInformationPresenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_settings_access_of_information_activity)

        window.setTransparentStatusBar(false)
        // The header gets no menu items, and its back button closes this activity.
        findViewById<EgaDetailViewHeader>(R.id.ega_access_of_information_header).apply {
            setMenuItems(emptyList())
            setBackButtonAction { finish() }
        }

        findViewById<EgaFsLinkList>(R.id.ega_access_of_information_faq_title).apply {
            setOnClickListener { presenter.onFaqSelected() }
        }
        findViewById<EgaFsLinkList>(R.id.ega_access_of_information_data_export_title).apply {
            setOnClickListener { presenter.onExportSelected() }
        }

        setParagraphMaxLines()
    }

    /**
     * Reaches into each paragraph component's inner TextView and removes its line limit, so long
     * disclosure texts are never cut off.
     */
    private fun setParagraphMaxLines() {
        listOf<EgaFsParagraph>(
            findViewById(R.id.ega_access_of_information_general_paragraph),
            findViewById(R.id.ega_access_of_information_profile_description_paragraph),
            findViewById(R.id.ega_access_of_information_profile_agreement_paragraph),
            findViewById(R.id.ega_access_of_information_data_section_description_paragraph)
        ).forEach {
            // Integer.MAX_VALUE means there is no practical line limit.
            it.findViewById<TextView>(R.id.ega_component_fs_paragraph_text).maxLines = Integer.MAX_VALUE
        }
    }

    /**
     * Uses the fixed tag "ega_technical_error" with the fragment manager.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) =
        TechnicalErrorDialogFragment
            .newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")

    override fun openWebView(webViewConfiguration: WebViewConfiguration) =
        startActivity(InformationWebViewActivity.createIntent(this, webViewConfiguration))

    override fun openDataExport() =
        startActivity(DataExportActivity.createIntent(this))

    /**
     * Each profile setter receives a string resource id, not a profile value, and shows that
     * resource's text on the matching bullet element.
     */
    override fun setProfileTitle(title: Int) {
        findViewById<EgaListElementBullet>(R.id.ega_access_of_information_profile_title).apply {
            text = getString(title)
        }
    }

    override fun setProfileFirstName(firstName: Int) {
        findViewById<EgaListElementBullet>(R.id.ega_access_of_information_profile_forename).apply {
            text = getString(firstName)
        }
    }

    override fun setProfileLastName(lastName: Int) {
        findViewById<EgaListElementBullet>(R.id.ega_access_of_information_profile_name).apply {
            text = getString(lastName)
        }
    }

    override fun setProfileInsuranceNumber(insuranceNumber: Int) {
        findViewById<EgaListElementBullet>(R.id.ega_access_of_information_profile_vsnr).apply {
            text = getString(insuranceNumber)
        }
    }

    override fun setProfileEgaNumber(egaNumber: Int) {
        findViewById<EgaListElementBullet>(R.id.ega_access_of_information_profile_ega_id).apply {
            text = getString(egaNumber)
        }
    }

    /**
     * presenter.bind must come before the insurance lookups, since binding starts the profile and
     * FAQ loads through afterBind. The paragraphs are set again on every start, so the wording
     * follows the current insurance check.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        // Returns one of the two resource ids, the first for private (PKV) and the second for
        // statutory (GKV) insurance.
        val paragraphProfileDescription = presenter.getInsuranceAlternative(
            R.string.ega_settings_disclosure_profile_description_PKV,
            R.string.ega_settings_disclosure_profile_description_GKV
        )

        val paragraphProfileAgreement = presenter.getInsuranceAlternative(
            R.string.ega_settings_disclosure_profile_agreement_description_PKV,
            R.string.ega_settings_disclosure_profile_agreement_description_GKV
        )

        // TwineUtils.getSpanned turns the resource string into styled text before the paragraph
        // shows it.
        findViewById<EgaFsParagraph>(R.id.ega_access_of_information_profile_description_paragraph)
            .text = (TwineUtils.getSpanned(getString(paragraphProfileDescription)))
        findViewById<EgaFsParagraph>(R.id.ega_access_of_information_profile_agreement_paragraph)
            .text = (TwineUtils.getSpanned(getString(paragraphProfileAgreement)))
    }

    /**
     * Unbinds before super.onStop, so the presenter stops calling the view before the activity
     * finishes stopping.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }
}
