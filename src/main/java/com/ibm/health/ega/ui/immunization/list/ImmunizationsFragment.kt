/*
 * Shows the immunization list as an embedded tab and acts as the view side of a presenter injected
 * through Koin, which is attached only between onResume and onPause. User actions such as group
 * clicks, retries, the hint button and the deactivate popup item go to presenter methods. The
 * presenter answers through the ImmunizationsView callbacks with list data, loading state, error
 * or stage visibility, dialogs and consent state. Most callbacks use requireView(), so they must
 * arrive only while the fragment's view exists.
 */
package com.ibm.health.ega.ui.immunization.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.toggleFragment

import org.koin.android.ext.android.inject

class ImmunizationsFragment : Fragment(), ImmunizationsView, EmbeddedTab {
    private val presenter: ImmunizationsPresenter by inject()

    /**
     * Built lazily, so the injected presenter is first resolved when the adapter is first needed.
     * The insurance flag is read once at that point, so later changes in the presenter's answer do
     * not reach the adapter.
     */
    private val adapter by lazy {
        ImmunizationsAdapter(
            presenter::onGroupClicked,
            presenter::loadListAndConsent,
            presenter.isPrivateHealthInsurance()
        )
    }

    companion object {
        fun newInstance() = ImmunizationsFragment()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) = showTechnicalError(throwable)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.ega_immunization_immunizations_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView().findViewById<RecyclerView>(R.id.ega_immunizations_fragment_recycler)) {
            layoutManager = LinearLayoutManager(context)
            // Inside this with block, a bare adapter means the RecyclerView's own property, so the
            // fragment's adapter has to be qualified with this@ImmunizationsFragment.
            adapter = this@ImmunizationsFragment.adapter
            addItemDecoration(
                EgaDividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    R.layout.ega_immunization_immunizations_immunization
                )
            )
        }

        setHintButtonAction()
    }

    override fun onResume() {
        super.onResume()
        // Binding here and unbinding in onPause means the presenter holds this view only while the
        // fragment is resumed.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The list and consent are reloaded each time the tab becomes visible, not only once. Before
        // resume the presenter is unbound, and binding loads them anyway.
        if (isVisibleToUser && isResumed) {
            presenter.loadListAndConsent()
        }
    }

    /**
     * Host-triggered refresh, doRefresh and the adapter's retry callback all lead to the same
     * loadListAndConsent call.
     */
    override fun refresh() = presenter.loadListAndConsent()

    override fun displayImmunizations(presentations: List<ImmunizationPresentation>) {
        adapter.displayImmunizations(presentations)
    }

    override fun navigateToGroup(groupName: String) {
        // When the fragment is detached, context is null and the click is ignored without starting
        // the activity.
        context?.let {
            startActivity(
                ImmunizationGroupActivity.createIntent(it).apply {
                    // with brings the companion of ImmunizationGroupActivity into scope, whose
                    // groupName extension is then set on the intent through this@apply.
                    with(ImmunizationGroupActivity) { this@apply.groupName = groupName }
                }
            )
        }
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(
            visible,
            R.id.ega_loading_fragment_immunizations,
            requireView().findViewById<NestedScrollView>(R.id.scroll)
        )
    }

    override fun toggleStageView(visibility: Boolean) {
        // The error view and the stage container are mutually exclusive: true shows the stage
        // container and hides the error view, and false does the reverse.
        requireView().findViewById<View>(R.id.ega_immunization_error_state).visibility =
            (!visibility).toVisibility()
        requireView().findViewById<LinearLayout>(R.id.immunizations_stage_view_container).visibility =
            visibility.toVisibility()
    }

    override fun showDialog(model: EgaDialog) {
        // If the fragment is not attached, fragmentManager is null and the dialog is dropped.
        fragmentManager?.let {
            InfoDialogFragment.newInstance(model).show(it)
        }
    }

    override fun onHintButtonClicked(fragment: Fragment) {
        activity?.let { activity ->
            if (activity.supportFragmentManager.findFragmentByTag("BottomSheet") == null) {
                activity.supportFragmentManager.beginTransaction().addToBackStack("BottomSheet")
                    .setAnimations()
                    .add(
                        android.R.id.content,
                        fragment,
                        "BottomSheet"
                    )
                    .commit()
            }
        }
    }

    override val fragment: Fragment get() = this

    override fun doRefresh() = refresh()

    override fun scrollToTop() {
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onInflateMenuItems() {
        // Do nothing
    }

    override fun onStateChange(state: EmbeddedTab.State) {
        // Do nothing by default
    }

    /**
     * The hint button and the deactivate popup swap roles with consent. INVISIBLE is used instead
     * of GONE, so the popup keeps its layout space when hidden.
     */
    override fun onHintViewsToggle(isConsentGiven: Boolean) {
        requireView().findViewById<Button>(R.id.ega_show_hint_btn).visibility =
            (!isConsentGiven).toVisibility()
        if (isConsentGiven) {
            requireView().findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup).visibility =
                View.VISIBLE
            // This runs on every toggle to true and replaces both the items and the click
            // listener, so repeated calls do not add listeners.
            setupDeactivateHintPopup()
            requireView().findViewById<TextView>(R.id.ega_practitioners_header_text).text =
                getString(R.string.ega_immunization_service_agreement_disclaimer)
        } else {
            requireView().findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup).visibility =
                View.INVISIBLE

            requireView().findViewById<TextView>(R.id.ega_practitioners_header_text).text =
                getString(R.string.ega_immunization_header_text)
        }
    }

    private fun setupDeactivateHintPopup() {
        requireView().findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)
            .items = listOf(
                    EgaPopupMenu.Item(
                        textRes = R.string.ega_revoke_immunization_service_label,
                        iconRes = R.drawable.ega_deactivate
                    )
                )
        requireView().findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)
            .setOnItemClickListener {
                presenter.onHintDialogShow()
            }
    }

    private fun setHintButtonAction() {
        // The click does not open a sheet directly. The presenter decides and later calls
        // onHintButtonClicked with the fragment to show.
        requireView().findViewById<Button>(R.id.ega_show_hint_btn).setOnClickListener {
            presenter.onHintButtonClicked()
        }
    }
}
