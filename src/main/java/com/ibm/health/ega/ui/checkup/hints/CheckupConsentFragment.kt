/*
 * Checkup consent screen: it inflates the shared consent layout, then inserts the checkup section
 * at the top of the content container, and fills text views when the injected
 * CheckupConsentPresenter calls the view setters from its setTexts. The presenter passes string
 * resources, and the fragment turns them into spanned text. Those setters look up views from the
 * checkup section, so they depend on onViewCreated having inserted it first.
 */
package com.ibm.health.ega.ui.checkup.hints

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

class CheckupConsentFragment : BaseConsentFragment() {

    companion object {
        fun newInstance() = CheckupConsentFragment()
    }

    override val presenter: CheckupConsentPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 places the checkup section before any children the shared layout already holds
        // there, and a null parent means the inflated root gets no layout params from the
        // container.
        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(layoutInflater.inflate(R.layout.ega_checkup_consent_fragment, null), 0)
    }

    override fun setDescriptionParagraph(textRes: Int) {
        // The paragraph header view shows the insurance-specific description that the presenter
        // chose.
        requireView().findViewById<EgaFsParagraph>(R.id.ega_procedure_consent_paragraph_header).text = TwineUtils.getSpanned(getString(textRes))
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text = TwineUtils.getSpanned(getString(textRes))
    }

    /**
     * Moving on from this screen closes the whole bottom sheet instead of showing another page.
     */
    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * Concatenates the texts currently shown, in screen order and with no separators, so the
     * result reflects whatever the setters last wrote, with spanned text appended as plain
     * characters.
     */
    override fun unformattedConsentText(): String {
        return with(requireView()) {
            StringBuilder()
                .append(findViewById<EgaFsHeader>(R.id.ega_consent_header).heading)
                .append(findViewById<EgaFsParagraph>(R.id.ega_procedure_consent_paragraph_header).title)
                .append(findViewById<EgaFsParagraph>(R.id.ega_procedure_consent_paragraph_header).text)
                .append(findViewById<EgaListElementBullet>(R.id.ega_procedure_consent_gender).text)
                .append(findViewById<EgaListElementBullet>(R.id.ega_procedure_consent_birthdate).text)
                .append(findViewById<EgaListElementBullet>(R.id.ega_procedure_consent_preventions).text)
                .append(findViewById<EgaFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text)
                .append(findViewById<EgaDvHighlight>(R.id.ega_procedure_consent_hint).text)
                .append(findViewById<EgaFsParagraph>(R.id.ega_checkup_service_agreement_cancellation_clause).text)
                .toString()
        }
    }

    /**
     * Dismissal handling is left to the presenter.
     */
    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun setDataProtectionLink(link: String) {
        requireView().apply {
            // The cancellation clause is rebuilt from its string resource with the link attached,
            // and then the base class also receives the link.
            findViewById<EgaFsParagraph>(R.id.ega_checkup_service_agreement_cancellation_clause).text =
                TwineUtils.combineWithLink(
                    getString(R.string.ega_procedure_service_agreement_cancellation_clause),
                    link
                )
            super.setDataProtectionLink(link)
        }
    }
}
