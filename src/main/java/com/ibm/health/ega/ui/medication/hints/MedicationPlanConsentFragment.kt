/*
 * Shows the medication plan consent screen inside a bottom sheet by inflating the shared consent
 * layout and inserting the medication plan content at the top of its content container. The
 * presenter is resolved through Koin with the old-consent flag taken from the fragment arguments,
 * and it drives this fragment through the overridden view callbacks. Those callbacks set texts,
 * read back the displayed consent text, and navigate, dismiss or refresh. Most of them look views
 * up with view!!, so they must only run while the view exists and after insertConsentContent has
 * added the medication plan layout.
 */
package com.ibm.health.ega.ui.medication.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanFragment
import com.ibm.health.ui.EgaDvHighlight
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheetActivity

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MedicationPlanConsentFragment : BaseConsentFragment() {

    companion object {
        private const val EXTRA_OLD_CONSENT_FLAG = "EXTRA_OLD_CONSENT_FLAG"
        /**
         * Stores the flag in the fragment arguments, so the flag goes with the fragment when the
         * framework recreates it.
         */
        fun newInstance(oldConsent: Boolean = false) =
            MedicationPlanConsentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_OLD_CONSENT_FLAG, oldConsent)
                }
            }
    }

    /**
     * Reads the flag again on every access. It falls back to false when there are no arguments or
     * the key is absent.
     */
    private val oldConsent
        get() = arguments?.getBoolean(EXTRA_OLD_CONSENT_FLAG) ?: false

    /**
     * The inject delegate is lazy, so oldConsent is read when the presenter is first accessed. The
     * arguments must be attached by then for the flag to reach the presenter.
     */
    override val presenter by inject<MedicationPlanConsentPresenter> { parametersOf(oldConsent) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insertConsentContent()
    }

    /**
     * Index 0 places the medication plan content before any children the shared layout already has
     * in the container.
     */
    private fun insertConsentContent() {
        view!!.findViewById<LinearLayout>(R.id.ega_consent_content_container)
            .addView(layoutInflater.inflate(R.layout.ega_medication_plan_consent_fragment, null), 0)
    }

    /**
     * The string resource is converted to spanned text before it is shown in the paragraph view
     * that belongs to the inserted layout.
     */
    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header).text =
            TwineUtils.getSpanned(getString(textRes))
    }

    override fun setDataExchangeParagraph(@StringRes textRes: Int) {
    }

    /**
     * bottomSheet() can return null, in which case no navigation happens. The lambda only supplies
     * a new scan fragment instance.
     */
    override fun goToNextScreen() {
        bottomSheet()
            ?.popToOrPresentOnBottomSheet(MedicationPlanScanFragment::class) { MedicationPlanScanFragment.newInstance() }
    }

    /**
     * Joins seven displayed texts with no separator, in on-screen order from header to footer. The
     * presenter sends the result as the consent text when consent is granted, so any change to the
     * layout's texts changes what is recorded.
     */
    override fun unformattedConsentText(): String {
        val headerText = view!!.findViewById<EgaFsHeader>(R.id.ega_consent_header).heading
        val paragraphHeaderTitle = view!!.findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header).title
        val paragraphHeaderText = view!!.findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header).text
        val medicationPlanText = view!!.findViewById<EgaListElementBullet>(R.id.ega_medication_plan_consent_medication_plan).text
        val confirmationText = view!!.findViewById<EgaListElementBullet>(R.id.ega_medication_plan_consent_confirmation).text
        val hintText = view!!.findViewById<EgaDvHighlight>(R.id.ega_medication_plan_consent_hint).text
        val footerText = view!!.findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer).text

        return headerText + paragraphHeaderTitle + paragraphHeaderText +
                medicationPlanText + confirmationText + hintText + footerText
    }

    /**
     * Replaces the footer paragraph with the cancellation clause combined with the link before
     * calling the superclass with the same link.
     */
    override fun setDataProtectionLink(link: String) {
        view!!
            .findViewById<EgaFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer)
            .text = TwineUtils.combineWithLink(getString(R.string.ega_medication_plan_service_agreement_cancellation_clause), link)
        super.setDataProtectionLink(link)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun dismissBottomSheetWithoutRefresh() {
        bottomSheet()?.dismissBottomSheet(false)
    }

    /**
     * Requests the refresh through the parent fragment's activity. Nothing happens when there is
     * no parent, or when its activity is not a BottomSheetActivity.
     */
    override fun requestRefresh() {
        (parentFragment?.activity as? BottomSheetActivity)?.onRequestRefresh()
    }
}
