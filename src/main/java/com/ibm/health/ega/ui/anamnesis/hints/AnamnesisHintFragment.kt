/*
 * Shows the anamnesis hints in a bottom sheet and lets the injected presenter fill in three links:
 * terms, data protection and vendor information. The presenter is bound in onStart and unbound in
 * onStop. The sheet's OK button closes the sheet and then opens the anamnesis detail screen.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.bottomsheet.BottomSheet
import org.koin.android.ext.android.inject

class AnamnesisHintFragment : Fragment(),
    AnamnesisHintView {

    companion object {

        fun newInstance(): AnamnesisHintFragment = AnamnesisHintFragment()
    }

    private val presenter by inject<AnamnesisHintPresenter>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_anamnesis_hint_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, this sizes the sheet to its content and shows the Ok
        // bottom bar.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The sheet is closed by a back press. The detail activity then starts only if the
        // fragment still has a context. Returning true marks the click as handled.
        bottomSheet()?.onBackPressed()
        context?.let { it.startActivity(AnamnesisDetailActivity.createIntent(it)) }
        return true
    }

    /**
     * Each link setter uses requireView, which throws if the fragment has no view. The label comes
     * from a string resource and the target comes from the presenter.
     */
    override fun setAgbLink(link: String) {
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_terms_link).setLink(getString(R.string.ega_procedure_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link).setLink(getString(R.string.ega_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        requireView().findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link).setLink(getString(R.string.ega_procedure_provider_info_link), link)
    }
}
