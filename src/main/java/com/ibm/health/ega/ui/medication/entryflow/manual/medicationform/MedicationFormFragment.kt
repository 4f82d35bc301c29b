/*
 * Shows the medication form choices as a list inside a bottom sheet and returns to the previous
 * screen when asked. The screen hosts an EgaListFragment as a child fragment, and every
 * EgaListView call is handed to that same instance. The presenter is bound in onStart and unbound
 * in onStop, so it is attached only while the screen is started.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.hideKeyboard
import org.koin.android.ext.android.inject

@SuppressLint("ValidFragment")
internal class MedicationFormFragment private constructor(
    private val listFragment: EgaListFragment<MedicationFormPresentation>
) : Fragment(), MedicationFormView, EgaListView<MedicationFormPresentation> by listFragment, BottomSheetDelegate {

    /**
     * The framework re-creates fragments through a no-argument constructor, so this one builds a
     * fresh list fragment for the private constructor.
     */
    constructor() : this(EgaListFragment<MedicationFormPresentation>())

    private val presenter: MedicationFormPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medication_form_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the delegated list instance into the container, so list updates sent through this
        // view are drawn in that fragment.
        doReplaceFragment(childFragmentManager,
            R.id.ega_medication_form_list_container,
            "MedicationFormListFragment",
            true
        ) { listFragment }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false
    override fun showTechnicalErrorDialog(throwable: Throwable) = showTechnicalError(throwable)

    override fun onStart() {
        super.onStart()
        // Hides the bottom sheet bar before binding, so the bar is already gone when the presenter
        // starts driving the view.
        bottomSheetBarState(BottomSheet.BottomBarState.Gone)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the fragment's own stop handling runs.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToAllInputScreen() {
        // If no bottom sheet is attached, nothing happens; otherwise popping the sheet's back
        // stack leaves the form screen.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            // Hide the keyboard before leaving the form screen
            view?.let { currentView -> activity?.hideKeyboard(currentView.windowToken) }
            it.popBackStack()
        }
    }
}
