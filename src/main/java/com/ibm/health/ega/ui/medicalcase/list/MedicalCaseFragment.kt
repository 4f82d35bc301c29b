/*
 * Shows a list of medical cases in a RecyclerView inside an embedded tab, driven by an injected
 * MedicalCasePresenter. The presenter is bound in onStart and unbound in onStop, and while bound
 * it calls back through the MedicalCaseView methods to push list changes, loading state, dialogs
 * and navigation. User actions on items flow the other way: the adapter holds presenter method
 * references and invokes them. Refresh requests from the host tab and from becoming visible all
 * end in presenter.onRefresh.
 */
package com.ibm.health.ega.ui.medicalcase.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.toggleFragment
import org.koin.android.ext.android.inject

class MedicalCaseFragment : Fragment(), MedicalCaseView, EmbeddedTab {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_case_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.ega_medical_case_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because a bare adapter inside apply would resolve to
            // the RecyclerView's own adapter property and assign it to itself.
            adapter = this@MedicalCaseFragment.adapter
            addItemDecoration(
                EgaDividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    R.layout.ega_medical_case_list_item
                )
            )
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    companion object {
        private const val TAG = "BottomSheet"

        fun newInstance(): MedicalCaseFragment = MedicalCaseFragment()
    }

    /**
     * Created lazily on first read in onViewCreated, which also resolves the presenter;
     * isPrivateHealthInsurance is read once then and stays fixed for this adapter's lifetime.
     */
    private val adapter: MedicalCaseAdapter by lazy {
        MedicalCaseAdapter(
            presenter::onItemClicked,
            presenter::onItemMenuOpened,
            presenter::onEditItemClicked,
            presenter::onDeleteItemClicked,
            presenter::onRefresh,
            presenter.isPrivateHealthInsurance()
        )
    }

    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val presenter: MedicalCasePresenter by inject()

    /**
     * EmbeddedTab hosts need the fragment itself, so this returns the same instance.
     */
    override val fragment: Fragment
        get() = this

    override fun onStart() {
        super.onStart()
        // Binding after super.onStart, and unbinding before super.onStop, limits presenter
        // callbacks to the started window.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onStateChange(state: EmbeddedTab.State) {
    }

    /**
     * Host-triggered refreshes take the same path as refresh, ending in presenter.onRefresh.
     */
    override fun doRefresh() {
        refresh()
    }

    override fun scrollToTop() {
    }

    override fun onInflateMenuItems() {}

    override fun displayMedicalCases(list: List<MedicalCasePresentation>) {
        adapter.displayMedicalCases(list)
    }

    override fun displayMedicalCase(
        case: MedicalCasePresentation,
        closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu
    ) {
        adapter.displayMedicalCase(case, closeSwipeMenu)
    }

    override fun removeMedicalCase(case: MedicalCasePresentation) {
        adapter.removeMedicalCase(case)
    }

    override fun showBottomSheet(fragment: Fragment) {
        // If healthActivity() yields null, the bottom sheet is not shown and nothing is reported.
        healthActivity()?.showBottomSheet(fragment)
    }

    override fun openDetailMedicalCase(medicalCaseId: String) {
        // Context is null once the fragment is detached; in that case no detail screen is opened.
        this@MedicalCaseFragment.context?.let {
            startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, it))
        }
    }

    override fun toggleLoading(visible: Boolean) {
        // requireView throws without a view. Presenter calls arrive only between onStart and
        // onStop, which fall inside the view's lifetime.
        requireView().findViewById<RecyclerView>(R.id.ega_medical_case_recycler).let {
            toggleFragment(visible, R.id.ega_medical_case_loading_fragment, it)
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun refresh() {
        presenter.onRefresh()
    }

    // Reloads the list whenever the tab becomes visible to the user.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible triggers a reload. Hiding the tab does nothing. Before resume the
        // presenter may be unbound, and binding loads the list anyway.
        if (isVisibleToUser && isResumed) {
            refresh()
        }
    }

    override fun toggleStageView(visibility: Boolean) {
        val layout = requireView().findViewById<LinearLayout>(R.id.ega_medicalcase_stage_view_container)
        layout.visibility = visibility.toVisibility()
    }

    override fun showDialog(model: EgaDialog) {
        val dialog = InfoDialogFragment.newInstance(model)
        // The dialog goes to the activity's fragment manager, not the child manager, under the tag
        // carried by the model.
        dialog.show(requireActivity().supportFragmentManager, model.tag)
    }
}
