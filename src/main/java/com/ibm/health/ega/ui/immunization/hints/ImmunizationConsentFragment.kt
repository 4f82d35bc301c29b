/*
 * Shows the immunization consent text inside the shared consent layout and passes user actions to
 * an injected presenter. onCreateView inflates the generic consent layout, and onViewCreated then
 * inserts the immunization-specific layout into its content container. The overridden setters and
 * unformattedConsentText look up views from that inserted layout, so they depend on the insertion
 * having run first. The presenter decides whether a back press needs confirmation and is told when
 * the sheet is dismissed, while finishing simply closes the bottom sheet.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.EgaDvHighlight
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet

import org.koin.android.ext.android.inject

class ImmunizationConsentFragment : BaseConsentFragment() {

    /**
     * Resolved lazily from Koin on first access rather than when the fragment is constructed.
     */
    override val presenter: ImmunizationConsentPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insertConsentContent()
    }

    /**
     * Adding at index 0 puts the immunization content before any children the generic layout
     * already has in the container; inflating with a null parent means the inflated root's own
     * layout params are not applied.
     */
    private fun insertConsentContent() {
        val constraintContainer = view!!.findViewById<LinearLayout>(R.id.ega_consent_content_container)
        val constraintLayout = layoutInflater.inflate(R.layout.ega_immunization_consent_fragment, null)
        constraintContainer.addView(constraintLayout, 0)
    }

    /**
     * Resolves the string resource and sets the result of TwineUtils.getSpanned rather than the
     * plain string.
     */
    override fun setDescriptionParagraph(textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_paragraph_header).text = TwineUtils.getSpanned(getString(textRes))
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_paragraph_body).text = TwineUtils.getSpanned(getString(textRes))
    }

    /**
     * Completing consent closes the whole bottom sheet instead of navigating to another fragment.
     */
    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * Joins the header, the paragraph title and text, the three bullet items, body, hint and
     * cancellation clause in this fixed order with no separators, so neighbouring pieces run
     * straight into each other.
     */
    override fun unformattedConsentText(): String =
        StringBuilder().apply {
            append(view!!.findViewById<EgaFsHeader>(R.id.ega_consent_header).heading)
            append(view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_paragraph_header).title)

            append(view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_paragraph_header).text)
            append(view!!.findViewById<EgaListElementBullet>(R.id.ega_immunization_consent_gender).text)
            append(view!!.findViewById<EgaListElementBullet>(R.id.ega_immunization_consent_birthdate).text)
            append(view!!.findViewById<EgaListElementBullet>(R.id.ega_immunization_consent_vaccinations).text)

            append(view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_paragraph_body).text)
            append(view!!.findViewById<EgaDvHighlight>(R.id.ega_immunization_consent_hint).text)
            append(view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_service_agreement_cancellation_clause).text)
        }.toString()

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Rebuilds the cancellation clause from its string resource combined with the link before
     * delegating to the base implementation, so unformattedConsentText picks up the linked clause.
     */
    override fun setDataProtectionLink(link: String) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_immunization_consent_service_agreement_cancellation_clause).text =
            TwineUtils.combineWithLink(getString(R.string.ega_immunization_service_agreement_cancellation_clause), link)
        super.setDataProtectionLink(link)
    }

    companion object {
        /**
         * Used by the prerequisites fragment as the builder when it moves to the consent screen.
         */
        fun newInstance() = ImmunizationConsentFragment()
    }
}
