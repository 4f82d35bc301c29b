/*
 * Shows a list through EgaListAdapter and exposes it to a presenter as an EgaListView. The
 * multiple-selection flag travels in the arguments that createInstance sets and is read when
 * onCreate builds the adapter, so multiple selection needs createInstance. Adapter clicks are
 * pushed into a PublishSubject that observeItemClicks hands out. View lookups use requireView, so
 * showLoading and hideLoading need the view to exist.
 */
package com.ibm.health.ega.ui.common.list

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
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EgaListFragment<T : EgaListItemPresentation> : Fragment(), EgaListView<T> {

    companion object {
        /**
         * In milliseconds; in single selection mode only the first click in each 500 ms window is
         * passed on, so a double tap emits once.
         */
        private const val throttleTime: Long = 500
        private const val IS_MULTIPLE_SELECTION_KEY = "IS_MULTIPLE_SELECTION_KEY"

        fun <T : EgaListItemPresentation> createInstance(isMultipleSelection: Boolean = false): EgaListFragment<T> {
            val instance = EgaListFragment<T>()
            val bundle = Bundle()
            bundle.putBoolean(IS_MULTIPLE_SELECTION_KEY, isMultipleSelection)
            instance.arguments = bundle
            return instance
        }
    }

    private val hasMultipleSelectionArgument: Boolean
        get() {
            // Falls back to false when no arguments were set, as with the plain constructor.
            return arguments?.getBoolean(IS_MULTIPLE_SELECTION_KEY) ?: false
        }

    private lateinit var viewAdapter: EgaListAdapter<T>
    private val clickSubject: PublishSubject<T> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewAdapter is lateinit, so displayList, getSelections and clearSelection need onCreate
        // to have run.
        viewAdapter = EgaListAdapter(hasMultipleSelectionArgument) {
            clickSubject.onNext(it)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_common_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.ega_list_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            isNestedScrollingEnabled = false

            if (internalHuiConfig.isNewDesign) {
                // In the new design the bottom padding becomes ega_grid_three, keeping the left,
                // top and right padding from the layout.
                setPadding(paddingLeft, paddingTop, paddingRight, requireContext().resources.getDimension(R.dimen.ega_grid_three).toInt())
            }
        }
    }

    override fun hasMultipleSelection(): Boolean {
        return hasMultipleSelectionArgument
    }

    override fun showLoading() {
        // Child 0 of the switcher is the loading state and child 1 the list.
        requireView().findViewById<ViewSwitcher>(R.id.ega_list_view_switcher).displayedChild = 0
    }

    override fun hideLoading() {
        requireView().findViewById<ViewSwitcher>(R.id.ega_list_view_switcher).displayedChild = 1
    }

    override fun displayList(list: List<T>) {
        viewAdapter.updateList(list)
    }

    override fun observeItemClicks(): Observable<T> {
        // Multiple selection returns the subject unthrottled; otherwise hide() stops callers
        // casting the result back to the subject and skipping the throttle.
        return if (hasMultipleSelectionArgument) clickSubject
        else clickSubject.hide().throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
    }

    override fun getSelections(): List<T> {
        return viewAdapter.getSelections()
    }

    override fun clearSelection() {
        viewAdapter.clearSelection()
    }
}
