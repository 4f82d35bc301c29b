/*
 * Shows one filtered timeline list inside a tab and serves as the passive view of a presenter,
 * which Koin injects with the filter read from the fragment arguments. The presenter is bound in
 * onViewCreated and unbound in onDestroyView. While bound, it pushes full lists, single-item
 * updates, pagination state and loading state back through the view methods. The adapter passes
 * every user action on a row straight to presenter methods, and the presenter answers clicks by
 * calling one of the open*Detail methods, each of which starts the matching activity.
 * DiffUtilCallback compares two presentation lists so that list swaps can be dispatched as
 * incremental updates.
 */
package com.ibm.health.ega.ui.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintBottomSheet
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.home.HomeActivity
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailActivity
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.AnimatedPullToRefreshLayout
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.showFragment
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TimelineFragment : Fragment(), TimelineView, EmbeddedTab, Refreshable {

    /**
     * Koin's inject is lazy, so getTimelineFilter runs only on first access. A fragment created
     * without newInstance arguments therefore fails at that point, not at construction.
     */
    private val timelinePresenter: TimelinePresenter by inject { parametersOf(getTimelineFilter()) }

    /**
     * Built on first use with an empty list. Every callback is a bound reference to the presenter,
     * so creating the adapter also resolves the presenter.
     */
    private val timelineAdapter: TimelineAdapter by lazy {
        TimelineAdapter(
            emptyList(),
            timelinePresenter::onItemClicked,
            timelinePresenter::onItemMenuOpened,
            timelinePresenter::onDeleteItemClicked,
            timelinePresenter::onEditItemClicked,
            timelinePresenter::onAcceptSuggestion,
            timelinePresenter::onDeclineSuggestion,
            timelinePresenter::refreshTimeline
        )
    }

    override val fragment: Fragment get() = this

    override fun doRefresh() {
        timelinePresenter.refreshTimeline()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, which also runs after returning from any detail activity
        // started below.
        timelinePresenter.refreshTimeline()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_timeline_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is bound before the adapter is attached. That order is allowed because
        // displayTimeline reaches the adapter through its lazy property, not through the
        // RecyclerView.
        timelinePresenter.bind(this)
        initRecyclerView()
        setupAppBarLayout()
        setupPullToRefreshLayout()
    }

    /**
     * Removes the same pull-to-refresh layout that setupAppBarLayout registered. Like the add, it
     * only happens when the host is a HomeActivity, and it runs before super while requireView
     * still returns the view.
     */
    override fun onDestroyView() {
        (activity as? HomeActivity)?.findViewById<AppBarLayout?>(R.id.ega_activity_home_appbar)?.removeOnOffsetChangedListener(
            requireView().findViewById<AnimatedPullToRefreshLayout>(R.id.pullToRefreshLayout)
        )
        timelinePresenter.unbind()
        super.onDestroyView()
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment
            .newInstance(model)
            .show(requireActivity().supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.handleError(activity?.supportFragmentManager, throwable)
    }

    override fun displayTimeline(list: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult?) {
        // Prefetching next page if list is empty
        // but there is a new hit in pagination
        if (timelineAdapter.itemCount == 0 && diffResult != null) timelinePresenter.paginateForward()

        // itemCount was read above, before this swap, so the prefetch check sees the previous
        // list.
        timelineAdapter.items = list
        // With no diff result, the whole list is redrawn instead of animating individual changes.
        diffResult?.dispatchUpdatesTo(timelineAdapter) ?: timelineAdapter.notifyDataSetChanged()
        scrollToTopLastPaginationElement()
    }

    private val timelineRecyclerView: RecyclerView
        get() = requireView().findViewById(R.id.ega_timeline_fragment_recycler)

    /**
     * Keeps a trailing pagination status row visible. For example, with 20 items and a status row
     * at index 19, it scrolls to position 19.
     */
    private fun scrollToTopLastPaginationElement() {
        if (timelineAdapter.items.lastOrNull() is TimelinePresentation.PaginationStatusPresentation) {

            timelineRecyclerView.scrollToPosition(timelineAdapter.itemCount - 1)
        }
    }

    override fun displayTimelineItem(
        item: TimelinePresentation,
        payloadType: TimelinePayloadType
    ) {
        // The lookup uses equals on the presentation. An item not found in the current list is
        // ignored.
        val index = timelineAdapter.items.indexOf(item)
        if (index < 0) return
        (timelineAdapter.items as MutableList<TimelinePresentation>)[index] = item

        // The payload lets the adapter rebind only the changed part of that single row.
        timelineAdapter.notifyItemChanged(index, payloadType)
    }

    override fun paginationResult(status: PaginationStatus) {
        // While a page is pending or requested, the overscroll glow is suppressed. It returns once
        // no page is being requested.
        timelineRecyclerView.overScrollMode =
            when (status) {
                PaginationStatus.PENDING,
                PaginationStatus.REQUESTED -> View.OVER_SCROLL_NEVER
                PaginationStatus.NOT_REQUESTED -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
    }

    override fun scrollToTop() {
        timelineRecyclerView.smoothScrollToPosition(0)
    }

    override fun paginateForward() {
        timelinePresenter.paginateForward()
    }

    override fun toggleLoading(loading: Boolean) {
        // The cast requires a loading fragment with this id to exist in the child fragment
        // manager. The list and the loader are shown in opposite states.
        val loadingView = childFragmentManager.findFragmentById(R.id.ega_loading_fragment_timeline) as Fragment
        val contentView = requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler)
        contentView.visibility = (!loading).toVisibility()

        if (loading) showFragment(loadingView)
        else hideFragment(loadingView)
    }

    override fun presentDeleteDataPoolDialogFragment(dialogModel: EgaDialog.DeleteDataPool) {
        DeleteDataPoolDialogFragment
            .newInstance(dialogModel)
            .show(requireActivity().supportFragmentManager)
    }

    override fun openAppointmentDetail(itemId: String) {
        context?.let {
            startActivity(AppointmentDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openDocumentDetail(itemId: String) {
        context?.let {
            startActivity(DocumentDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openImmunizationDetail(itemId: String) {
        context?.let {
            startActivity(ImmunizationDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openMedicationDetail(itemId: String) {
        context?.let {
            startActivity(MedicationDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openImportedMedicationDetail(itemId: String) {
        context?.let {
            startActivity(ImportedMedicationDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openHospitalDetail(itemId: String) {
        context?.let {
            startActivity(EncounterHospitalDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openEncounterAmulantDetail(itemId: String) {
        context?.let {
            startActivity(EncounterAmbulantDetailActivity.createIntent(itemId, it))
        }
    }

    /**
     * Started through the host activity with request code 1, so any result goes to the activity,
     * not to this fragment.
     */
    override fun openSickLeaveDetail(itemId: String) {
        context?.let { context ->
            activity?.let {
                it.startActivityForResult(
                    ConditionDetailActivity.createIntent(
                        itemId,
                        context
                    ), 1
                )
            }
        }
    }

    override fun openCheckupDetail(itemId: String) {
        context?.let {
            startActivity(CheckupDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openEncounterDentalDetail(itemId: String) {
        context?.let {
            startActivity(EncounterDentalDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openKvConnectWrapperDetail(itemId: String) {
        context?.let {
            startActivity(KvConnectWrapperDetailActivity.createIntent(itemId, it))
        }
    }

    override fun openQuestionnaire(progress: Float) {
        activity?.let {
            // A progress of exactly 0 shows the hint sheet instead of opening the questionnaire
            // itself.
            if (progress == 0f) {
                openHintScreen()
            } else {
                startActivity(AnamnesisDetailActivity.createIntent(it))
            }
        }
    }

    private fun openHintScreen() {
        // The tag check stops a second hint sheet from stacking on top. Adding the sheet to the
        // back stack lets Back dismiss it over the whole content area.
        if (activity?.supportFragmentManager?.findFragmentByTag(TAG) == null) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addToBackStack(TAG)
                ?.setAnimations()
                ?.add(android.R.id.content, AnamnesisHintBottomSheet(), TAG)
                ?.commit()
        }
    }

    /**
     * Maps the supported data pools to localized labels. Any other pool yields an empty string.
     */
    override fun getName(dataPool: DataPool): String =
        when (dataPool) {
            DataPool.MedicationDispense -> getString(R.string.ega_datarequest_medication_dispense)
            DataPool.AmbulantClaim -> getString(R.string.ega_datarequest_ambulant_claim)
            DataPool.DentalClaim -> getString(R.string.ega_datarequest_dental_claim)
            DataPool.HospitalClaim -> getString(R.string.ega_datarequest_hospital_claim)
            DataPool.Disability -> getString(R.string.ega_datarequest_disability)
            else -> ""
        }

    /**
     * The sheet is shown only when healthActivity() is a HealthEngineActivity. Otherwise the call
     * does nothing.
     */
    override fun showBottomSheet(fragment: Fragment) {
        (healthActivity() as? HealthEngineActivity)?.showBottomSheet(fragment)
    }

    override fun onInflateMenuItems() {
    }

    override fun refresh() {
        timelinePresenter.refreshTimeline()
    }

    private fun setupPullToRefreshLayout() {
        // Maps the layout's forward and backward pull gestures onto the presenter's pagination
        // calls.
        requireView().findViewById<AnimatedPullToRefreshLayout>(R.id.pullToRefreshLayout).onPaginationType = object :
            AnimatedPullToRefreshLayout.PaginationType {
            override fun onPageForward() {
                timelinePresenter.paginateForward()
            }

            override fun onPageBackward() {
                timelinePresenter.paginateBackward()
            }
        }
    }

    /**
     * The pull-to-refresh layout listens to the home app bar offset; the listener is removed again
     * in onDestroyView.
     */
    private fun setupAppBarLayout() {
        (activity as? HomeActivity)?.findViewById<AppBarLayout?>(R.id.ega_activity_home_appbar)?.addOnOffsetChangedListener(
            requireView().findViewById<AnimatedPullToRefreshLayout>(R.id.pullToRefreshLayout)
        )
    }

    override fun onStateChange(state: EmbeddedTab.State) {
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler).adapter = timelineAdapter
    }

    /**
     * Reads the name that newInstance stored. A missing argument bundle, a missing key, or a name
     * that fromName cannot resolve all end in IllegalArgumentException.
     */
    private fun getTimelineFilter(): TimelineFilter {
        return arguments
            ?.getString(ARG_FILTER_NAME)
            ?.let { TimelineFilter.fromName(it) }
            ?: throw IllegalArgumentException("Unknown filter.")
    }

    companion object {
        private const val TAG = "BottomSheet"
        private const val ARG_FILTER_NAME = "FILTER"

        /**
         * Use this instead of the constructor so the filter argument is present when the presenter
         * is first injected. Without an explicit filter, the timeline shows ALL.
         */
        fun newInstance(filter: TimelineFilter = TimelineFilter.ALL) =
            TimelineFragment().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_FILTER_NAME, filter.name)
                }
            }
    }

    /**
     * DiffUtil callback over two presentation lists. Rows count as the same entry when their
     * identify() values match, and as unchanged when they are fully equal.
     */
    class DiffUtilCallback(
        private val old: List<TimelinePresentation>,
        private val new: List<TimelinePresentation>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            if (old.size > oldItemPosition && new.size > newItemPosition) {
                old[oldItemPosition].identify() ==
                        new[newItemPosition].identify()
            } else {
                false
            }

        /**
         * Full equality decides whether an already matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]
    }
}
