/*
 * Shows an anamnesis PDF consent screen inside a bottom sheet and forwards checkbox toggles and
 * the send action to an injected presenter. The presenter calls back to set the legal links,
 * switch the bottom bar, toggle loading and navigate. It is bound in onStart and unbound in
 * onStop, so its callbacks reach this view only while the fragment is started. The bottom bar acts
 * as the send control: enableSend gives it a text state, and only in that state does a FAB click
 * accept the consent. After acceptance, navigateToPdf pops the bottom sheet back stack and
 * presents the PDF fragment.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.showFragment
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

class AnamnesisPdfConsentFragment : Fragment(), AnamnesisPdfConsentView, BottomSheetDelegate {

    companion object {
        fun createInstance(): AnamnesisPdfConsentFragment {
            return AnamnesisPdfConsentFragment()
        }
    }

    private val presenter: AnamnesisPdfConsentPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_anamnesis_pdf_consent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheet()?.apply {
            contentMode = ContentMode.WRAP_CONTENT
        }
        // The checkbox is looked up again inside the listener, so the presenter receives the
        // checked value at the moment of the toggle.
        requireView().findViewById<HuiFsCheckbox>(R.id.ega_anamnesis_consent_checkbox).setCheckBoxListener {
            presenter.onConsentToggled(
                requireView().findViewById<HuiFsCheckbox>(
                    R.id.ega_anamnesis_consent_checkbox
                ).checked
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The bar is reset to Cancel on every start, so sending stays unavailable until the
        // presenter calls enableSend.
        bottomSheetBarState(BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Returns true only when the bar is in the Text state set by enableSend. In the Cancel state
     * the click does nothing and returns false.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        var updateState = false
        if (bottomSheet.bottomBarState is BottomBarState.Text) {
            presenter.onConsentAccepted()
            updateState = true
        }
        return updateState
    }

    override fun setAgbLink(link: String) {
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_terms_link).apply {
            setLink(getString(R.string.ega_common_terms_and_conditions_link), link)
        }
    }

    override fun setDataProtectionLink(link: String) {
        // The same link feeds both this privacy text, combined with the cancellation clause
        // string, and the separate data protection link view below.
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_anamnesis_consent_data_privacy_text).apply {
            setText(
                TwineUtils.combineWithLink(
                    getString(
                        R.string.ega_datarequest_hospital_letter_service_agreement_cancellation_clause
                    ),
                    link
                )
            )
        }

        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link).apply {
            setLink(getString(R.string.ega_common_data_protection_link), link)
        }
    }

    override fun setVendorInformationLink(link: String) {
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link).apply {
            setLink(getString(R.string.ega_common_provider_info_link), link)
        }
    }

    override fun disableSend() {
        bottomSheet()?.apply {
            bottomBarState = BottomBarState.Cancel
        }
    }

    override fun enableSend() {
        bottomSheet()?.apply {
            bottomBarState = BottomBarState.Text(getString(R.string.ega_anamnese_send))
        }
    }

    override fun navigateToPdf() {
        // Pops the top back stack entry of the bottom sheet's fragment manager before presenting
        // the PDF fragment.
        bottomSheet()?.apply {
            executeOnBottomSheetFragmentManager { supportFragmentManager ->
                supportFragmentManager.popBackStack()
            }
        }
        bottomSheet()?.presentOnBottomSheet(AnamnesisPdfFragment.createInstance())
    }

    override fun toggleLoading(visible: Boolean) {
        val loadingFragment = childFragmentManager.findFragmentById(R.id.ega_loading_fragment_anamnesis_consent) as Fragment
        // The loading fragment and the content container are switched in opposite directions. For
        // example, visible = true shows the loading fragment and hides the consent container.
        if (visible) showFragment(loadingFragment) else hideFragment(loadingFragment)
        requireView().findViewById<LinearLayout>(R.id.ega_anamnesis_pdf_consent_container).apply {
            visibility = (!visible).toVisibility()
        }
    }
}
