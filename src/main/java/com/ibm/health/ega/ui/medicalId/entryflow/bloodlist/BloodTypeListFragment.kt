/*
 * Screen for picking a blood type, shown in a bottom sheet. Taps go from the adapter to the
 * presenter through listEntrySelected. The presenter, bound between onStart and onStop, pushes
 * state back by setting listEntries and selectedPosition and by calling the loading, error and
 * navigation methods. The adapter is built in onCreate and attached in onViewCreated, so the
 * presenter must not touch these properties before onCreate.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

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
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

import org.koin.android.ext.android.inject

class BloodTypeListFragment : Fragment(), BottomSheetDelegate,
    BloodTypeListView {

    /**
     * Reference to the [BloodTypeListPresenter] to dispatch events to and listen for changes on.
     */
    private val presenter: BloodTypeListPresenter by inject()

    /**
     * Created in onCreate, which runs before onViewCreated attaches it to the RecyclerView and
     * before any property below reads or writes it.
     */
    lateinit var adapter: BloodTypeAdapter

    /**
     * The initializer writes the backing field without running the setter, so the adapter stays
     * empty until something assigns this property.
     */
    override var listEntries: List<BloodType> = BloodType.values().toList()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * Delegates to the adapter so the presenter's selection drives the checked rows directly.
     */
    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the sheet take the full height when this fragment is hosted in a bottom sheet;
        // when it is not, this step is skipped.
        bottomSheet()?.let { bottomSheet ->
            bottomSheet.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        }
        requireView().findViewById<RecyclerView>(R.id.ega_blood_type_select_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BloodTypeListFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        // Turned off so the list does not pass its scroll gestures on to the enclosing bottom
        // sheet.
        requireView().findViewById<RecyclerView>(R.id.ega_blood_type_select_recyclerview).apply {
            isNestedScrollingEnabled = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.ega_medical_id_blood_type_list,
            container,
            false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards each tapped item and its position to the presenter, which decides what is
        // selected.
        adapter =
            BloodTypeAdapter { (item, position) ->
                presenter.listEntrySelected(item, position)
            }
    }

    /**
     * If the [BloodTypeListFragment] is started, bind it to the [BloodTypeListPresenter] to listen for events.
     */
    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop means the presenter only updates the view
        // while it is visible.
        presenter.bind(this)
    }

    /**
     * Before the [BloodTypeListFragment] stops, stop listening for events.
     */
    override fun onStop() {
        // Unbinds before super.onStop so no presenter callback reaches a stopping view.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Returning true reports the sheet's FAB click as handled without doing anything else.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = true

    // ------- Methods implementing BloodTypeListView

    /**
     * Shows a progress indicator.
     */
    override fun showLoading() {
        // Child 0 of the switcher holds the progress indicator and child 1 holds the list.
        requireView()
            .findViewById<ViewSwitcher>(R.id.ega_blood_type_list_view_switcher)
            .run { displayedChild = 0 }
    }

    /**
     * Hides a progress indicator.
     */
    override fun hideLoading() {
        requireView()
            .findViewById<ViewSwitcher>(R.id.ega_blood_type_list_view_switcher)
            .run { displayedChild = 1 }
    }

    /**
     * Executes a navigation step back to the previous state in the UI workflow.
     */
    override fun navigateBack() {
        // Popping the sheet's child back stack returns to the previous step of the flow. Nothing
        // happens if the fragment is not inside a bottom sheet.
        bottomSheet()?.executeOnBottomSheetFragmentManager { childFragmentManager ->
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Shows a technical error as dialog.
     * @param throwable The exception to be shown.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

}
