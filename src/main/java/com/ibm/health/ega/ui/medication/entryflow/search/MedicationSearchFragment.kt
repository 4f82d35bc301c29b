/*
 * Runs a medication search screen inside a bottom sheet. Typed text goes to the injected
 * presenter, which calls back through MedicationSearchView. EgaListView calls are delegated to the
 * list fragment placed in the list container. The presenter is bound in onStart and unbound in
 * onStop, so its callbacks arrive only while the fragment is started.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.doReplaceFragment
import kotlinx.android.synthetic.main.ega_medication_search_fragment.view.*
import org.koin.android.ext.android.inject

@SuppressLint("ValidFragment")
class MedicationSearchFragment private constructor(
    private val listFragment: EgaListFragment<MedicationSearchPresentation>
) : Fragment(), MedicationSearchView, EgaListView<MedicationSearchPresentation> by listFragment {

    private val presenter: MedicationSearchPresenter by inject()

    // Assigned values are stored, but reads always resolve the label from resources.
    override var manufacturerLabel: String = ""
        get() = getString(R.string.ega_medication_manufacturer_label)
    override var packageSizeLabel: String = ""
        get() = getString(R.string.ega_medication_size_detail_label)

    /**
     * The public no-argument constructor lets the framework recreate the fragment with a new list
     * fragment, and the private constructor sets up the delegation.
     */
    @Suppress("unused")
    constructor() : this(EgaListFragment())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medication_search_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Places the same list fragment instance that receives the delegated EgaListView calls, so
        // list updates from the presenter appear in the visible list.
        doReplaceFragment(childFragmentManager,
            R.id.ega_medication_search_list_container,
            "javaClass",
            true
        ) { listFragment }
        requireView().ega_medication_search_field.focus()
        // Each text change is forwarded to the presenter as it happens.
        requireView().ega_medication_search_field.setOnTextChangedAction { presenter.onSearchTextEntered(it) }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, the sheet is set to full height with a cancel bar before
        // the presenter is bound.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors onStart, so the presenter stops addressing this
        // view while the view still exists.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun showResultsList() {
        requireView().ega_medication_search_container.visibility = View.VISIBLE
        requireView().ega_medication_search_list_container.visibility = View.VISIBLE
        requireView().ega_medication_search_no_results.visibility = View.GONE
    }

    /**
     * Both show methods reveal the outer container and swap the list with the no-results message,
     * so after either call exactly one of the two is visible.
     */
    override fun showNoResultsFound() {
        requireView().ega_medication_search_container.visibility = View.VISIBLE
        requireView().ega_medication_search_no_results.visibility = View.VISIBLE
        requireView().ega_medication_search_list_container.visibility = View.GONE
    }

    override fun navigateToResultDescription() {
        // Focus is dropped before the description is presented, and the presentation is skipped
        // when there is no bottom sheet.
        requireView().ega_medication_search_field.loseFocus()
        bottomSheet()?.presentOnBottomSheet(MedicationScanResultDescriptionFragment())
    }
}
