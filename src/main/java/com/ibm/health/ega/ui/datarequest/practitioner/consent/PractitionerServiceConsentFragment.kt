/*
 * Renders the practitioner-service consent screen: the shared consent layout is inflated, the
 * service-specific content is inserted at its top, and texts arrive from the injected presenter
 * through the overridden view callbacks. When consent completes, goToNextScreen asks the host
 * activity to refresh, pops the sheet's back stack and presents the coupling fragment. The
 * concatenated texts of the shown views form the unformatted consent text.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ui.EgaDvHighlight
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheetActivity

import org.koin.android.ext.android.inject

class PractitionerServiceConsentFragment : BaseConsentFragment() {

    companion object {
        fun newInstance(): PractitionerServiceConsentFragment =
            PractitionerServiceConsentFragment()
    }

    override val presenter: PractitionerServiceConsentPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views added here are later looked up by setDescriptionParagraph,
        // setDataProtectionLink and unformattedConsentText, which all assume a non-null view.
        insertConsentContent()
    }

    private fun insertConsentContent() {
        // Index 0 places the inserted content before any children already in the container.
        view!!.findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(
            layoutInflater.inflate(R.layout.ega_kvconnect_consent_fragment, null), 0
        )
    }

    override fun setDescriptionParagraph(textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).text =
            TwineUtils.getSpanned(getString(textRes))
    }

    override fun goToNextScreen() {
        (activity as? BottomSheetActivity)?.onRequestRefresh()
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            // The top back-stack entry is removed before the coupling fragment is presented.
            it.popBackStack()
        }
        bottomSheet()?.presentOnBottomSheet(KVConnectCouplingFragment())
    }

    override fun unformattedConsentText(): String {
        return view!!.let {
            // Parts are joined in this order with no separators: header heading, description title
            // and text, hint, then the data-privacy paragraph.
            it.findViewById<EgaFsHeader>(R.id.ega_consent_header).heading +
                    it.findViewById<EgaFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).title +
                    it.findViewById<EgaFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).text +
                    it.findViewById<EgaDvHighlight>(R.id.ega_practitioner_service_consent_hint).text +
                    it.findViewById<EgaFsParagraph>(R.id.ega_kvc_data_privacy_paragraph).text
        }
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() =
        presenter.onBottomSheetDismissed()

    override fun setDataProtectionLink(link: String) {
        view!!.apply {
            // The paragraph combines a fixed description string with the link, and super is still
            // called afterwards so the base class also receives the link.
            findViewById<EgaFsParagraph>(R.id.ega_kvc_data_privacy_paragraph).text =
                TwineUtils.combineWithLink(
                    getString(R.string.ega_datarequest_insurance_agreement_description_part2),
                    link
                )
        }
        super.setDataProtectionLink(link)
    }

    /**
     * Left empty, so any data-exchange paragraph text sent to this screen is ignored.
     */
    override fun setDataExchangeParagraph(textRes: Int) {}
}
