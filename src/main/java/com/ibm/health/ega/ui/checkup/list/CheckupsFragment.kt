/*
 * Shows the checkup list as an embedded tab that hands every decision to an injected presenter and
 * only renders what the presenter asks for. onViewCreated wires the RecyclerView to a lazily built
 * adapter, whose click and refresh callbacks lead back into the presenter, and picks the header
 * text by insurance type. The presenter is bound in onStart and unbound in onStop, so calls such
 * as displayCheckups, toggleLoading and the stage-view methods arrive only while the fragment is
 * started. Consent state switches the stage view between a deactivate popup menu and a show-hint
 * button.
 */
package com.ibm.health.ega.ui.checkup.list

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
import com.ibm.health.ega.ui.checkup.group.CheckupGroupActivity
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.toggleFragment
import org.koin.android.ext.android.inject

class CheckupsFragment : Fragment(), CheckupsView, EmbeddedTab {

    /**
     * Koin resolves the presenter on first access, so the adapter's lazy block and onViewCreated
     * both get the same instance.
     */
    private val presenter: CheckupsPresenter by inject()

    /**
     * Built on first access in onViewCreated, so userIsPrivateInsured is read from the presenter
     * once per fragment instance and not re-evaluated later.
     */
    private val adapter by lazy {
        CheckupsAdapter(
            onCheckupClickListener = presenter::onGroupClicked,
            refreshAction = presenter::checkConsentAndLoadList,
            userIsPrivateInsured = presenter.isPrivateHealthInsurance()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_checkup_checkups_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.ega_checkups_fragment_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CheckupsFragment.adapter
            addItemDecoration(
                EgaDividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    R.layout.ega_checkup_checkups_checkup
                )
            )
        }

        // The presenter chooses one of the two string resource ids by insurance type, and
        // getString turns the chosen id into text.
        val headerStringId: Int = presenter.getInsuranceAlternative(
            pkv = R.string.ega_procedure_header_text_PKV,
            gkv = R.string.ega_procedure_header_text_GKV
        )

        // The string is turned into a Spanned before it is shown, instead of being set as plain
        // text.
        view.findViewById<TextView>(R.id.ega_checkups_header_text).text =
            TwineUtils.getSpanned(getString(headerStringId))

        // This runs after onCreateView has returned, so view is set and the hint button can be
        // found.
        setHintButtonAction()
    }

    override fun onStart() {
        super.onStart()
        // While bound, the presenter can push updates and dialogs into this view. Unbinding in
        // onStop ends that window.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        // An open deactivate popup is dismissed, so it does not stay on screen once the fragment
        // is stopped.
        view?.findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)?.dismissPopup()
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible triggers a reload; hiding the tab does nothing. Before resume the
        // presenter may be unbound, and binding loads the list anyway.
        if (isVisibleToUser && isResumed) {
            presenter.checkConsentAndLoadList()
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun refresh() {
        presenter.checkConsentAndLoadList()
    }

    /**
     * These EmbeddedTab hooks are empty, so scroll, menu and state events from the host have no
     * effect on this tab.
     */
    override fun scrollToTop() {
    }

    override fun onInflateMenuItems() {
    }

    override fun onStateChange(state: EmbeddedTab.State) {
    }

    private fun setHintButtonAction() {
        val hintButton = view?.findViewById<Button>(R.id.ega_show_hint_btn)
        // If the view is null, no listener is attached and the hint button stays inert.
        hintButton?.setOnClickListener {
            presenter.onHintButtonClicked()
        }
    }

    override fun displayBottomSheetFragment(bottomSheetFragment: BaseBottomSheetFragment) {
        (activity)?.apply {
            // The sheet is added only when no fragment with this tag exists yet, so repeated calls
            // do not stack copies. It goes over android.R.id.content and onto the back stack, so
            // Back removes it.
            val fragment = supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
            if (fragment == null) {
                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(BOTTOM_SHEET_TAG)
                    .setAnimations()
                    .add(android.R.id.content, bottomSheetFragment, BOTTOM_SHEET_TAG)
                    .commit()
            }
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun displayCheckups(presentations: List<CheckupPresentation>) {
        adapter.displayCheckups(presentations)
    }

    override fun displayStageViewInConsentGrantedMode() {
        view?.findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.ega_show_hint_btn)?.visibility = View.GONE

        // The popup gets a single revoke item. The click listener ignores which item was chosen
        // and always calls onDeactivateHintsButtonClick.
        view?.findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)?.items = listOf(
                EgaPopupMenu.Item(
                    textRes = R.string.ega_revoke_procedure_service_label,
                    iconRes = R.drawable.ega_deactivate
                )
            )
        view?.findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)
            ?.setOnItemClickListener {
                presenter.onDeactivateHintsButtonClick()
            }
    }

    override fun displayStageViewInConsentRevokedMode() {
        // INVISIBLE, unlike GONE, keeps the popup's space in the layout while the hint button is
        // shown.
        view?.findViewById<EgaPopupMenu>(R.id.ega_deactivate_hint_popup)?.visibility = View.INVISIBLE
        view?.findViewById<Button>(R.id.ega_show_hint_btn)?.visibility = View.VISIBLE
    }

    override fun navigateToGroup(groupName: String, groupCode: String?) {
        // Without an attached context, navigation is skipped silently.
        context?.let { context ->
            // Intent helpers are members of the activity's companion object
            with(CheckupGroupActivity) {
                // groupCode may be null and is set on the intent as is.
                startActivity(createIntent(context).apply {
                    this.groupName = groupName
                    this.groupCode = groupCode
                })
            }
        }
    }

    override fun toggleLoading(visible: Boolean) {
        view?.let {
            // The loading fragment's container id and the scroll view are both passed, so
            // toggleFragment can switch between loading and content.
            toggleFragment(
                visible,
                R.id.ega_loading_fragment_checkups,
                it.findViewById<NestedScrollView>(R.id.scroll)
            )
        }
    }

    override fun showDialog(model: EgaDialog) {
        // When the fragment is not attached, fragmentManager is null and the dialog is not shown.
        fragmentManager?.let {
            InfoDialogFragment.newInstance(model).show(it)
        }
    }

    override fun toggleStageView(visibility: Boolean) {
        view?.findViewById<LinearLayout>(R.id.checkups_stage_view_container)?.visibility =
            visibility.toVisibility()
    }

    override val fragment: Fragment
        get() = this

    override fun doRefresh() {
        // doRefresh, refresh and the adapter's refreshAction all end in checkConsentAndLoadList.
        refresh()
    }

    companion object {
        /**
         * The same tag serves as the fragment tag that displayBottomSheetFragment looks up and as
         * the back stack entry name.
         */
        private const val BOTTOM_SHEET_TAG = "BottomSheet"
        fun newInstance(): CheckupsFragment = CheckupsFragment()
    }
}
