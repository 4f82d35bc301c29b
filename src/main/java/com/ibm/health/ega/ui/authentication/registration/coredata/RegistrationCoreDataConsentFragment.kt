/*
 * Shows the registration core-data consent inside the shared consent layout. After the base view
 * is created, it inserts the core-data content at the top of the consent container and fills in
 * texts and the privacy link as they are supplied. Confirming dismisses the sheet and finishes the
 * activity with RESULT_OK, while dismissal and back-press decisions are passed to the injected
 * presenter.
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import org.koin.android.ext.android.inject

/**
 * Fragment, which shows the consent for the registration core data.
 */
internal class RegistrationCoreDataConsentFragment : BaseConsentFragment() {

    /**
     * Resolved lazily through Koin on first access.
     */
    override val presenter: RegistrationCoreDataConsentPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the container exists; the setters below look up views that only
        // exist once this content has been added.
        insertConsentContent()
    }

    private fun insertConsentContent() {
        // Inflated with no parent, and added at index 0 so it sits before the container's existing
        // children.
        val inflatedLayout = layoutInflater
            .inflate(
                R.layout.ega_authentication_registration_core_data_fragment,
                null
            )
        view!!.findViewById<LinearLayout>(R.id.ega_consent_content_container)
            .addView(inflatedLayout, 0)
    }

    /**
     * Rebuilds the privacy paragraph as its text joined with the link, then still passes the link
     * on to the base class.
     */
    override fun setDataProtectionLink(link: String) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_registration_core_data_data_privacy_text)
            .text = TwineUtils.combineWithLink(getString(R.string.ega_registration_core_data_data_privacy_text), link)
        super.setDataProtectionLink(link)
    }

    /**
     * The resource string is rendered as spanned text, so markup in it is shown formatted.
     */
    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header).text =
            TwineUtils.getSpanned(getString(textRes))
    }

    /**
     * The sheet is dismissed before the activity finishes. With no attached activity, the result
     * and finish steps are skipped.
     */
    override fun goToNextScreen() {
        bottomSheet()?.dismissBottomSheet()
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Joins header, paragraph title and text, bullet text and privacy text with no separators.
     * Every lookup uses view!!, so this needs a created view.
     */
    override fun unformattedConsentText(): String {
        return StringBuilder()
            .append(view!!.findViewById<EgaFsHeader>(R.id.ega_consent_header).heading)
            .append(view!!.findViewById<EgaFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header).title)
            .append(view!!.findViewById<EgaFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header).text)
            .append(view!!.findViewById<EgaListElementBullet>(R.id.ega_registration_core_data_bullet).text)
            .append(view!!.findViewById<EgaFsParagraph>(R.id.ega_registration_core_data_data_privacy_text).text)
            .toString()
    }

    companion object {
        /**
         * Instantiates a new instance of [RegistrationCoreDataConsentFragment].
         */
        fun newInstance() =
            RegistrationCoreDataConsentFragment()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }
}
