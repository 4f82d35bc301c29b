/*
 * Shows the medication plan consent screen inside a bottom sheet. It inflates a shared consent
 * layout, puts the medication-plan-specific content at the top of its container, and hands the XML
 * string from its arguments to the injected presenter. The presenter then drives the screen
 * through the BaseConsentFragment callbacks overridden here: filling paragraphs, collecting the
 * consent text, and dismissing or refreshing the sheet. Instances must come from newInstance,
 * because medicationPlanData throws when the argument is absent.
 */
package com.ibm.health.ega.ui.medication.hints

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
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import org.koin.android.ext.android.inject

class EpaMedicationPlanConsentFragment : BaseConsentFragment() {

    companion object {

        /**
         * Bundle key that newInstance writes the XML string under and medicationPlanData reads it
         * back from.
         */
        private const val EXTRA_MEDICATION_PLAN_DATA = "EXTRA_MEDICATION_PLAN_DATA"

        fun newInstance(medicationPlanXmlData: String) =
            EpaMedicationPlanConsentFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MEDICATION_PLAN_DATA, medicationPlanXmlData)
                }
            }
    }

    override val presenter by inject<EpaMedicationPlanConsentPresenter>()

    /**
     * Evaluated on every access, and error() throws IllegalStateException when either the
     * arguments or this key are missing.
     */
    private val medicationPlanData
        get() = arguments?.getString(
            EXTRA_MEDICATION_PLAN_DATA
        ) ?: error("No Medication Plan Data was passed into the Epa Medication Plan Consent Screen.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        insertConsentContent()

        // The presenter's lateinit field is read when consent is given, so it has to be assigned
        // here, before the user can confirm.
        presenter.medicationPlanXmlData = medicationPlanData
    }

    private fun insertConsentContent() {

        // Inflating without a parent drops the root's own layout attributes, so addView gives it
        // default parameters for the container. Index 0 places it ahead of the container's
        // existing children.
        val content = layoutInflater.inflate(
            R.layout.ega_medication_plan_consent_fragment,
            null
        )

        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container)
            .addView(content, 0)
    }

    // The given text resource is ignored; a fixed placeholder text is shown instead
    override fun setDescriptionParagraph(textRes: Int) {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header)
            .text = TwineUtils.getSpanned("<b>Dummy Consent Text</b>")
    }

    /**
     * Any data exchange text requested through this callback is not displayed on this screen.
     */
    override fun setDataExchangeParagraph(textRes: Int) {
        // Do nothing
    }

    /**
     * Confirming consent on this screen closes the bottom sheet instead of moving to another
     * screen.
     */
    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * Joins the header, paragraph title and text, both bullets, the highlight and the footer in
     * that order, with no separators. The presenter sends this string as the consent text when
     * granting consent, and it needs an attached view.
     */
    override fun unformattedConsentText(): String {

        val sb = StringBuilder()

        sb.apply {
            append(requireView().findViewById<EgaFsHeader>(R.id.ega_consent_header).heading)
            append(requireView().findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header).title)
            append(requireView().findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header).text)
            append(requireView().findViewById<EgaListElementBullet>(R.id.ega_medication_plan_consent_medication_plan).text)
            append(requireView().findViewById<EgaListElementBullet>(R.id.ega_medication_plan_consent_confirmation).text)
            append(requireView().findViewById<EgaDvHighlight>(R.id.ega_medication_plan_consent_hint).text)
            append(requireView().findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer).text)
        }
        return sb.toString()
    }

    override fun setDataProtectionLink(link: String) {
        // The footer becomes the cancellation clause combined with the link, and it is written
        // before the base implementation runs.
        requireView().findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer)
            .text = TwineUtils.combineWithLink(getString(R.string.ega_medication_plan_service_agreement_cancellation_clause), link)
        super.setDataProtectionLink(link)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress() =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun dismissBottomSheetWithoutRefresh() {
        // Passes false to the sheet's dismiss, unlike the plain dismissBottomSheet used by
        // goToNextScreen. Nothing happens when bottomSheet() returns null.
        bottomSheet()?.dismissBottomSheet(false)
    }

    /**
     * The presenter calls this on dismissal when oldConsent is true. Without a parent fragment, or
     * when its activity is not a BottomSheetActivity, the request is dropped silently.
     */
    override fun requestRefresh() {
        (parentFragment?.activity as? BottomSheetActivity)?.onRequestRefresh()
    }
}
