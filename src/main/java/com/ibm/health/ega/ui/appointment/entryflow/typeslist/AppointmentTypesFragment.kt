/*
 * Shows the appointment types in a child list fragment and forwards the EgaListView calls to that
 * fragment by delegation, while an injected presenter drives the screen. The presenter is bound in
 * onStart and unbound in onStop, so it reaches this view only while the fragment is started.
 * Bottom sheet dismissal goes to the presenter. Navigating to the summary hides the keyboard and
 * pops the bottom sheet's back stack.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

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
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.hideKeyboard
import org.koin.android.ext.android.inject

/**
 * Displays a list of all possible appointment types.
 */
@SuppressLint("ValidFragment")
class AppointmentTypesFragment private constructor(
    private val listFragment: EgaListFragment<AppointmentTypePresentation>
) : Fragment(),
    AppointmentTypesView,
    EgaListView<AppointmentTypePresentation> by listFragment,
    BottomSheetDelegate {

    /**
     * Public no-argument constructor for framework re-creation; it builds a fresh list fragment to
     * delegate to.
     */
    @Suppress("unused")
    constructor() : this(EgaListFragment())

    private val presenter: AppointmentTypesPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_appointment_type_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the same list fragment that receives the delegated list calls into the layout's
        // container, under a fixed tag.
        doReplaceFragment(childFragmentManager, R.id.ega_appointment_type_list_container, "AppointmentTypeListFragment", true) {
            listFragment
        }
    }

    override fun onStart() {
        super.onStart()

        // Hides the bottom bar each time the screen starts.
        bottomSheetBarState(BottomBarState.Gone)

        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop, so the presenter stops calling this view before it is
        // stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToSummary() {
        // When no bottom sheet is found, the safe call skips this, so nothing happens.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            view?.let { view -> activity?.hideKeyboard(view.windowToken) }
            it.popBackStack()
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Returns false for every FAB click.
        return false
    }
}
