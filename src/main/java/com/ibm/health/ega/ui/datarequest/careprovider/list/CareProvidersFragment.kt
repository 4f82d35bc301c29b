/*
 * Shows the care-provider list inside a bottom sheet. The no-argument constructor creates an
 * EgaListFragment, onViewCreated places it in the layout container, and list-view calls made on
 * this fragment are forwarded to that same instance by delegation. The presenter is injected
 * through Koin and bound on each onStart and unbound on each onStop, so it drives the view only
 * while the fragment is started. Errors from the presenter go to showTechnicalError, and
 * navigateToNextScreen presents the consent screen on the enclosing bottom sheet.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.datarequest.careprovider.consent.CareProviderConsentFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import org.koin.android.ext.android.inject

/**
 * The [CareProvidersView] implementation.
 * You should not create an instance of this fragment directly but rather use [newInstance()][CareProvidersFragment.newInstance].
 */
@SuppressLint("ValidFragment")
internal class CareProvidersFragment private constructor(
    private val listFragment: EgaListFragment<CareProviderPresentation>
) : Fragment(),
    CareProvidersView,
    BottomSheetDelegate,
    EgaListView<CareProviderPresentation> by listFragment {

    /**
     * The same list fragment instance is both the child placed in the container and the delegate
     * target, so list calls reach the list that is shown.
     */
    constructor(): this(EgaListFragment())

    /**
     * Resolved by Koin on first access, which happens in onStart.
     */
    private val presenter: CareProvidersPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_care_providers_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list fragment goes into the container under the given tag, committed at once.
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_care_provider_list_container, "CareProviderListFragment", commitNow = true
        ) { listFragment }
    }

    override fun onStart() {
        super.onStart()
        // The safe call leaves the content mode unchanged when no bottom sheet is found; the sheet
        // is configured before the presenter is bound.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors onStart, where binding follows super.onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun navigateToNextScreen() {
        // show consent fragment here
        bottomSheet()?.presentOnBottomSheet(CareProviderConsentFragment.newInstance())
    }

    companion object {

        /**
         * Returns a new [CareProvidersFragment] instance.
         */
        fun newInstance() = CareProvidersFragment()
    }
}
