/*
 * Hosts the grid of service entries inside a bottom sheet and forwards clicks to the presenter
 * taken from Dependencies. The presenter sends back the entries and the visibility of the
 * data-request button through the ServiceEntriesView methods. The presenter is bound in onStart
 * and unbound in onStop, so its calls reach this fragment only between those two calls. Tapping an
 * entry either replaces this sheet with the entry's own sheet or presents the entry's fragment on
 * the current sheet.
 */
package com.ibm.health.engine.serviceentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.decorations.GridInsetDecoration
import com.ibm.health.ui.util.toVisibility

/**
 * Fragment that shows a grid of service entries.
 */
internal class ServiceEntriesFragment : Fragment(), ServiceEntriesView {

    private val presenter: ServiceEntriesPresenter = Dependencies.serviceEntriesPresenter

    private val serviceTypesAdapter = ServiceEntriesAdapter(presenter::onServiceTypeClicked)

    /**
     * Holds the view height saved at the last onStop and is applied as the minimum height when the
     * view is created again. A recreated view is then at least as tall as before while the entries
     * load again. It starts at 0.
     */
    private var minHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_home_fragment_service_entries, container, false).apply {
            minimumHeight = minHeight
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        view.findViewById<RecyclerView>(R.id.ega_fragment_service_types_recyclerview)
                .adapter = serviceTypesAdapter

        view.findViewById<RecyclerView>(R.id.ega_fragment_service_types_recyclerview)
                .addItemDecoration(GridInsetDecoration(
                        requireActivity().resources.getDimensionPixelSize(R.dimen.ega_grid_one),
                        requireActivity().resources.getDimensionPixelSize(R.dimen.ega_grid_four)
                ))

        view.findViewById<Button>(R.id.ega_fragment_service_types_button_datarequest)
                .setOnClickListener { presenter.onDataRequestClicked() }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onStart() {
        super.onStart()

        presenter.bind(this)

        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onStop() {
        presenter.unbind()

        // Uses 0 if no view exists.
        minHeight = view?.height ?: 0

        super.onStop()
    }

    override fun showServiceEntry(entry: EmbeddedServiceEntry) {
        // This instance is only used to check the fragment's type. The other branch calls creator
        // again and presents that second instance.
        val fragment = entry.creator.invoke()

        if (fragment is HuiBottomSheetFragment) {
            // Closes the current sheet, then shows the entry's own sheet through the activity's
            // fragment manager.
            bottomSheet()?.dismissBottomSheet()
            fragment.showBottomSheet(requireActivity().supportFragmentManager)
        } else {
            bottomSheet()?.presentOnBottomSheet(entry.creator.invoke())
        }
    }

    override fun showServiceEntries(entries: List<EmbeddedServiceEntry>) {
        serviceTypesAdapter.list = entries
    }

    override fun showDataRequestEntry(provider: DataRequestFragmentProvider) {
        bottomSheet()?.presentOnBottomSheet(provider.provideDataRequestFragment())
    }

    override fun toggleDataRequestButton(show: Boolean) {
        // requireView throws if there is no view, so this relies on being called only while the
        // presenter is bound.
        requireView().findViewById<Button>(R.id.ega_fragment_service_types_button_datarequest)
                .apply { visibility = show.toVisibility() }
    }
}
