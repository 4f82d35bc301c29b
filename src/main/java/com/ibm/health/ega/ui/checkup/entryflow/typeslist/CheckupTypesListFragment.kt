/*
 * Shows the list of checkup types in a bottom sheet and acts as the view of a presenter injected
 * through Koin. The presenter is bound in onStart and unbound in onStop, and it drives the screen
 * through listEntries, selectedPosition, toggleLoading and navigation. Taps from the adapter mark
 * the row, then pass the item to the presenter. A modal flag travels in the fragment arguments and
 * decides whether the sheet shows a cancel bar.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.description.CheckupDescriptionFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import org.koin.android.ext.android.inject

class CheckupTypesListFragment : Fragment(), CheckupTypesListView {

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    private val presenter: CheckupTypesListPresenter by inject()
    /**
     * Created in onCreate. The listEntries and selectedPosition accessors use it, so they must not
     * be called before then.
     */
    lateinit var adapter: CheckupTypesListAdapter

    /**
     * Stores the list and hands it to the adapter so every row redraws.
     */
    override var listEntries: List<CheckupTypePresentation> =
        listOf()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * Backed entirely by the adapter, with no separate copy kept in this fragment.
     */
    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    /**
     * False when there are no arguments or the key is missing.
     */
    override val isModal
        get() = arguments?.getBoolean(KEY_OPENED_MODALLY, false) ?: false

    /**
     * Child 0 of the switcher is the loading state and child 1 is the list. requireView throws if
     * no view exists, so calls belong between onViewCreated and the view's destruction.
     */
    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ViewSwitcher>(R.id.ega_prevention_types_view_switcher)
                .displayedChild = 0
        } else {
            requireView().findViewById<ViewSwitcher>(R.id.ega_prevention_types_view_switcher)
                .displayedChild = 1
        }
    }

    override fun showCancelButton() = bottomSheetBarState(BottomSheet.BottomBarState.Cancel)

    override fun hideCancelButton() = bottomSheetBarState(BottomSheet.BottomBarState.Gone)

    override fun navigateToCheckupDescription() {
        bottomSheet()?.presentOnBottomSheet(CheckupDescriptionFragment.createInstance())
    }

    override fun onBottomSheetBackPressed() = presenter.onBackPressed()

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The row is marked through the selectedPosition setter before the presenter hears of the
        // choice.
        adapter = CheckupTypesListAdapter {
            selectedPosition = it.position
            presenter.onActivityDefinitionSelected(it.item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.ega_checkup_types_list_fragment, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the sheet size itself to its content instead of a fixed height.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        requireView().findViewById<RecyclerView>(R.id.ega_prevention_types_list_recyclerview)
            .apply {
                // add a layout manager
                layoutManager = LinearLayoutManager(
                    context
                )

                // set the custom adapter to the RecyclerView
                adapter = this@CheckupTypesListFragment.adapter

                addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                )
            }

        if (isModal) {
            hideCancelButton()
        } else {
            showCancelButton()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding here means the presenter can only push updates while the fragment is started.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    companion object {
        const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"

        /**
         * Defaults to non-modal, so the cancel bar is shown.
         */
        fun createInstance(openedModal: Boolean = false): CheckupTypesListFragment {
            return CheckupTypesListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_OPENED_MODALLY, openedModal)
                }
            }
        }
    }
}
