/*
 * Shows the care-provider consent step inside a bottom sheet, builds the consent text the
 * presenter submits, and moves on to the summary once consent is granted. The shared consent
 * layout is inflated first and the care-provider layout is then inserted into it. Presenter
 * callbacks fill in the heading and privacy link. Back-press and dismiss handling are passed to
 * the injected presenter.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.datarequest.careprovider.summary.CareProviderSummaryFragment
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.EgaTextViewWebLink

import org.koin.android.ext.android.inject

class CareProviderConsentFragment : BaseConsentFragment() {

    /**
     * Injected by Koin on first access and exposed as the presenter the base class works with.
     */
    override val presenter: CareProviderConsentPresenter by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(
            R.layout.ega_consent_fragment,
            container,
            false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so the shared layout and its content container already exist.
        insertConsentContent()
    }

    private fun insertConsentContent() {
        // Inserting at index 0 puts the care-provider text above whatever the shared container
        // already holds.
        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container)
            .addView(
                layoutInflater.inflate(
                    R.layout.ega_care_provider_consent_fragment,
                    null
                ),
                0
            )
    }

    override fun goToNextScreen() {
        // The consent fragment is popped before the summary is presented, so it is not left
        // underneath. If bottomSheet() returns null, neither step runs.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        bottomSheet()?.presentOnBottomSheet(CareProviderSummaryFragment.newInstance())
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Left empty, so a resource id passed here changes nothing on this screen.
     */
    override fun setDataExchangeParagraph(textRes: Int) {}

    override fun setDescriptionParagraph(textRes: Int) {}

    override fun setDataProtectionLink(link: String) {
        // The view's text is set before super runs, and it holds the link only after this call.
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_care_provider_consent_data_privacy_text).text = TwineUtils.combineWithLink(getString(R.string.ega_datarequest_hospital_letter_service_agreement_cancellation_clause), link)
        super.setDataProtectionLink(link)
    }

    /**
     * Joins the consent title, consent text, bullet and privacy text in that order with no
     * separators. This string is what the presenter sends as the granted consent. requireView()
     * throws if there is no view.
     */
    override fun unformattedConsentText(): String = StringBuilder()
        .append(requireView().findViewById<EgaFsParagraph>(R.id.ega_care_provider_consent_consent).title)
        .append(requireView().findViewById<EgaFsParagraph>(R.id.ega_care_provider_consent_consent).text)
        .append(requireView().findViewById<EgaListElementBullet>(R.id.ega_care_provider_consent_bullet).text)
        .append(requireView().findViewById<EgaTextViewWebLink>(R.id.ega_care_provider_consent_data_privacy_text).text)
        .toString()


    companion object {
        fun newInstance() = CareProviderConsentFragment()
    }
}
