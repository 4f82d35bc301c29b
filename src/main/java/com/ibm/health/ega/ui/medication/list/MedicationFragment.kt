/*
 * Shows the medication screen as a passive view driven by a presenter injected through Koin: a
 * plan header, a list of active medications, a paginated timeline and a popup menu. The presenter
 * is bound in onResume and unbound in onPause, and while bound it calls back into the view methods
 * here. User actions from the adapters, the popup, the header buttons and the tracking dialog are
 * forwarded to the presenter. Views are looked up by id through requireView() on every call, so
 * these methods only work while the fragment has a view. Timeline refreshes either apply a
 * precomputed DiffResult or rebind everything.
 */
package com.ibm.health.ega.ui.medication.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailActivity
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentBottomSheet
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationAdapter
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ega.ui.medication.plan.details.MedicationFragmentType
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareActivity
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderBottomSheet
import com.ibm.health.ega.ui.medication.reminder.tracking.MedicationTrackingDialog
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.view.MedicationPlanHeaderView
import com.ibm.health.ega.ui.timeline.TimelineAdapter
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.view.NestedScrollViewChangeListener
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.toggleFragment
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

class MedicationFragment :
    Fragment(),
    MedicationView,
    BottomSheetDelegate,
    EmbeddedTab,
    MedicationTrackingDialog.MedicationStatusChangeListener,
    ActiveMedicationAdapter.ActiveMedicationAdapterClickListener {

    /**
     * Lazily resolved from Koin on first use, which is the first lifecycle or view callback that
     * touches it.
     */
    private val medicationPresenter: MedicationPresenter by inject()

    /**
     * Built once on first access with an empty list; displayTimeline replaces the items later. The
     * two empty lambdas make the sixth and seventh callbacks no-ops, and the last callback lets
     * the adapter ask the presenter to load more.
     */
    private val timelineAdapter: TimelineAdapter by lazy {
        TimelineAdapter(
            emptyList(),
            medicationPresenter::onItemClicked,
            medicationPresenter::onItemMenuOpened,
            medicationPresenter::onDeleteItemClicked,
            medicationPresenter::onEditItemClicked,
            {},
            {},
            medicationPresenter::loadMedications
        )
    }

    private val medicationAdapter: ActiveMedicationAdapter by lazy {
        ActiveMedicationAdapter(this)
    }

    /**
     * Creating the listener also hands its observable to the presenter. Because this is lazy, that
     * registration happens once per fragment instance, even if the view is recreated and the same
     * listener is attached again.
     */
    private val nestedScrollViewOnScrollChangeListener: NestedScrollViewChangeListener by lazy {
        NestedScrollViewChangeListener().also { listener ->
            medicationPresenter.observePagination(listener.getObservable())
        }
    }

    override fun showDialog(model: EgaDialog) {
        // The presenter is told about the dialog before the check below, so it is informed even
        // when the dialog is not shown.
        medicationPresenter.isDialogDeleteShown(model)
        fragmentManager?.let { fragmentManager ->
            if (!MedicationPlanConsentBottomSheet.isMedicationPlanConsentShown(fragmentManager)) {
                InfoDialogFragment.newInstance(model).show(fragmentManager)
            }
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) = showTechnicalError(throwable)

    override fun showInfoDialog(model: EgaDialog) {
        fragmentManager?.let { fragmentManager ->
            InfoDialogFragment
                .newInstance(model)
                .show(fragmentManager, model.tag)
        }
    }

    override fun hidePopupMenu() {
        // remove all previous items and set visibility to gone
        requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup).items = emptyList()
        requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup).visibility = false.toVisibility()
    }

    override fun addMenuItem(menuItem: EgaPopupMenu.Item) {
        // distinct() drops entries equal to ones already present, so adding the same item twice
        // leaves one entry at its first position.
        requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup)
            .items = requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup).items.toMutableList().also { it.add(menuItem) }.distinct()
    }

    private fun setupPopupMenuListener() =
        requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup).setOnItemClickListener { item ->
            when (item.iconRes) {
                R.drawable.ega_document_share -> medicationPresenter.onShareMedPlan()
                R.drawable.ega_deactivate -> medicationPresenter.onDeactivateConsentDialogShow()
                R.drawable.ega_protocol -> medicationPresenter.onDisplayProtocolClicked()
            }
        }

    override fun showShareMedPlanView(compositionId: String) {
        context?.let { context ->
            startActivity(MedicationPlanShareActivity.createIntent(context, compositionId))
        }
    }

    /**
     * Nothing is shown when the hosting activity is not a HealthEngineActivity.
     */
    override fun showMedPlanConsent() {
        (activity as? HealthEngineActivity)?.showBottomSheet(
            MedicationPlanConsentBottomSheet.newInstance(true),
            "CONSENT_FRAGMENT"
        )
    }

    override fun showMedicationList(visibility: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_active_medication_rv).visibility = visibility.toVisibility()
    }

    override fun setReminderStatus(active: Boolean) {
        requireView().findViewById<MedicationPlanHeaderView>(R.id.ega_medications_medication_fragment_medication_plan_header).setReminderStatus(active)
        medicationAdapter.setReminderStatus(active)
    }

    override fun setTimings(medicationTimings: MedicationTimings) {
        medicationAdapter.setReminderTimings(medicationTimings)
    }

    override fun displayMedicationPlan(compositionId: String) =
        requireView().findViewById<MedicationPlanHeaderView>(R.id.ega_medications_medication_fragment_medication_plan_header).setAvailableInformation(
            actionPlan = {
                activity?.let {
                    startActivity(MedicationPlanDetailActivity.createIntent(it, compositionId))
                }
            },
            actionReminder = { medicationPresenter.showReminderBottomSheet() }
        )

    override fun showReminderBottomSheet(timings: MedicationTimings, reminderActive: Boolean) {
    healthActivity()?.showBottomSheet(MedicationReminderBottomSheet.createInstance(timings, reminderActive))
    }

    override fun showCompositionTrackingDialog(
        dayTimes: ArrayList<MedicationDaytime>,
        medications: ArrayList<MedicationItem>
    ) {
        fragmentManager?.let { fragmentManager ->
            MedicationTrackingDialog.createInstance(dayTimes, medications).apply {
                // Makes this fragment the dialog's target, so status changes can arrive through
                // onMedicationTrackingStatusChange below.
                setTargetFragment(this@MedicationFragment, 0)
                show(fragmentManager)
            }
        }
    }

    override fun displayMedicationPlanScan() =
        requireView().findViewById<MedicationPlanHeaderView>(R.id.ega_medications_medication_fragment_medication_plan_header).setScannableInformation(medicationPresenter::onHintButtonClicked)

    override fun setActiveMedicationList(list: List<MedicationItem>) {
        medicationAdapter.setItems(list)
    }

    override fun onHintButtonClicked(fragment: Fragment) {
        activity?.let {
            // The TAG lookup keeps a second copy from being added when the hint is tapped twice.
            // The fragment is added over android.R.id.content with a back stack entry, so Back
            // removes it.
            if (it.supportFragmentManager.findFragmentByTag(TAG) == null) {
                it.supportFragmentManager.beginTransaction()
                    .addToBackStack(TAG)
                    .setAnimations()
                    .add(android.R.id.content, fragment, TAG)
                    .commit()
            }
        }
    }

    /**
     * The daytime and time arguments are ignored; every header tap opens the same reminder sheet.
     */
    override fun onHeaderClicked(medicationDaytime: MedicationDaytime, time: LocalTime) {
        medicationPresenter.showReminderBottomSheet()
    }

    override fun displayTimeline(list: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult?) {
        // Items must be assigned before the diff is dispatched, so that the positions the diff
        // reports refer to the new list.
        timelineAdapter.items = list
        // Without a DiffResult, the whole adapter is rebound.
        diffResult?.dispatchUpdatesTo(timelineAdapter)
            ?: timelineAdapter.notifyDataSetChanged()

        // The title shows only for more than one entry: a list of 1 hides it, and a list of 2
        // shows it.
        requireView().findViewById<TextView>(R.id.ega_medications_medication_fragment_title).isVisible = list.size > 1
    }

    override fun displayTimelineItem(item: TimelinePresentation, payloadType: TimelinePayloadType) {
        // The lookup uses equals on the current items. When no entry matches, the method returns
        // without touching the adapter.
        val idx = timelineAdapter.items.indexOf(item)
        if (idx < 0) return

        (timelineAdapter.items as MutableList<TimelinePresentation>)[idx] = item
        timelineAdapter.notifyItemChanged(idx, payloadType)
    }

    override fun displayProtocol(compositionId: String) {
        startActivity(
            MedicationPlanDetailActivity.createIntent(
                requireContext(),
                compositionId,
                MedicationFragmentType.PROTOCOL
            )
        )
    }

    override fun paginationResult(status: PaginationStatus) {
        // Overscroll effects are turned off while a page is pending or requested, and restored
        // once no page is requested. The when must cover every status because its value is
        // assigned.
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_recycler).overScrollMode =
            when (status) {
                PaginationStatus.PENDING,
                PaginationStatus.REQUESTED -> View.OVER_SCROLL_NEVER
                PaginationStatus.NOT_REQUESTED -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
    }

    override fun toggleLoading(loading: Boolean) = toggleFragment(
        loading, R.id.ega_loading_medications_medication_fragment,
        requireView().findViewById<NestedScrollView>(R.id.ega_medications_medication_fragment_scroll)
    )

    override fun toggleStageView(visibility: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.medications_stage_view_container).visibility = visibility.toVisibility()
    }

    override fun presentDeleteDataPoolDialogFragment(dialogModel: EgaDialog.DeleteDataPool) {
        // Uses the activity's fragment manager. requireActivity() throws if the fragment is not
        // attached.
        DeleteDataPoolDialogFragment
            .newInstance(dialogModel)
            .show(requireActivity().supportFragmentManager)
    }

    override fun openMedicationDetail(itemId: String) {
        context?.let {
            it.startActivity(MedicationDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openImportedMedicationDetail(itemId: String) {
        context?.let {
            it.startActivity(ImportedMedicationDetailActivity.createIntent(itemId, it))
        }
    }

    override fun showBottomSheet(itemId: String) {
        val sheet = MedicationEditBottomSheet.createInstance(itemId)
        healthActivity()?.showBottomSheet(sheet)
    }

    private fun initRecyclerViews() {
        // Both lists sit inside the NestedScrollView with nested scrolling disabled, so the outer
        // view does the scrolling and its listener sees the scroll changes that drive pagination.
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_recycler).run {
            adapter = timelineAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_active_medication_rv).run {
            adapter = medicationAdapter
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    /**
     * LifeCycle
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_medications_medication_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first access creates the lazy listener and registers its observable with the
        // presenter.
        requireView().findViewById<NestedScrollView>(R.id.ega_medications_medication_fragment_scroll).setOnScrollChangeListener(nestedScrollViewOnScrollChangeListener)
        initRecyclerViews()
        // add onClick listener for delete medication plan popup
        setupPopupMenuListener()
    }

    override fun onResume() {
        super.onResume()
        // The presenter can drive the view only between onResume and onPause.
        medicationPresenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        medicationPresenter.unbind()
        // Closes any open popup so it does not stay on screen after unbinding.
        requireView().findViewById<EgaPopupMenu>(R.id.ega_delete_medication_plan_popup).dismissPopup()
    }

    override fun onMedicationTrackingStatusChange(
        medicationDaytime: MedicationDaytime,
        checked: Boolean
    ) {
        // Reached through the target fragment set in showCompositionTrackingDialog.
        medicationPresenter.onMedicationTrackingStatusChange(medicationDaytime, checked)
    }

    /**
     * Presentation
     */

    class DiffUtilCallback(
        private val old: List<TimelinePresentation>,
        private val new: List<TimelinePresentation>
    ) : DiffUtil.Callback() {

        /**
         * Positions past either list's end compare as different. For example, with an old size of
         * 3, oldItemPosition 3 yields false. Identity is decided by identify(), while contents are
         * compared with equals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return if (old.size > oldItemPosition && new.size > newItemPosition) {
                old[oldItemPosition].identify() == new[newItemPosition].identify()
            } else {
                false
            }
        }

        override fun getOldListSize(): Int = old.size
        override fun getNewListSize(): Int = new.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]
    }

    override fun doRefresh() {
        // Three presenter requests are issued in this order on every refresh of the embedded tab.
        medicationPresenter.onDeleteMedPlanDialogShow()
        medicationPresenter.loadMedicationPlan()
        medicationPresenter.provideConsentMenuItem()
    }

    /**
     * Returning false reports the FAB click as not handled here.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false
    /**
     * Lets EmbeddedTab hosts get this instance as the fragment to display.
     */
    override val fragment: Fragment get() = this
    /**
     * These callbacks are intentionally no-ops for this screen.
     */
    override fun onMedicationClicked(medicationListItem: MedicationItem) {}
    override fun onStateChange(state: EmbeddedTab.State) {}
    override fun scrollToTop() {}
    override fun onInflateMenuItems() {}

    companion object {
        /**
         * Shared tag used by onHintButtonClicked to detect an already-added hint fragment.
         */
        private const val TAG = "BottomSheet"
        fun newInstance(): MedicationFragment =
            MedicationFragment()
    }
}
