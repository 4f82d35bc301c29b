/*
 * Shows the medical-specialty list inside a bottom sheet and serves as the passive view for
 * MedicalSpecialtyPresenter. The presenter writes listEntries and selectedPosition, and both are
 * passed on to the adapter. Row taps go back to the presenter through the adapter callback created
 * in onCreate. The presenter is bound in onStart and unbound in onStop, so it is attached only
 * while the fragment is started. A fragment argument decides whether the cancel button appears,
 * and it also decides whether going back or dismissing the sheet clears the presenter's store.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import android.annotation.SuppressLint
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
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter.ListItem
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

import org.koin.android.ext.android.inject

@SuppressLint("ValidFragment")
class MedicalSpecialtyListFragment : Fragment(),
    MedicalSpecialtyListView,
    BottomSheetDelegate {

    /**
     * This is assigned in onCreate, and the listEntries and selectedPosition accessors throw if
     * they are used before then.
     */
    lateinit var adapter: MedicalSpecialityAdapter

    private val presenter: MedicalSpecialtyPresenter by inject()

    override var listEntries: List<ListItem> = listOf()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * There is no field behind this property; it reads and writes the adapter's value, so the
     * presenter always sees the same selection the rows are drawn with.
     */
    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MedicalSpecialityAdapter { clickEvent ->
            presenter.listEntrySelected(listItem = clickEvent.item, position = clickEvent.position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_appointment_medical_specialty_list, container, false )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        requireView().findViewById<RecyclerView>(R.id.ega_speciality_select_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MedicalSpecialtyListFragment.adapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        requireView().findViewById<RecyclerView>(R.id.ega_speciality_select_recyclerview).isNestedScrollingEnabled = false
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onStart() {
        super.onStart()
        showCancelButton(isCancelButtonVisible())
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun navigateToNext() {
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentSummaryFragment::class) {
            AppointmentDateFragment()
        }
    }

    override fun showLoading() {
        // Index 0 is the child shown while loading, and hideLoading switches to index 1.
        requireView().findViewById<ViewSwitcher>(R.id.ega_speciality_list_view_switcher).displayedChild = 0
    }

    override fun hideLoading() {
        requireView().findViewById<ViewSwitcher>(R.id.ega_speciality_list_view_switcher).displayedChild = 1
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onBottomSheetBackPressed() {
        super.onBottomSheetBackPressed()
        // The store is cleared only when the cancel button is visible, which means the fragment
        // got true for the flag or had no arguments at all.
        if (isCancelButtonVisible()) {
            presenter.clearStore()
        }
    }

    override fun navigateToSummary() {
        bottomSheet()?.presentOnBottomSheet(AppointmentSummaryFragment())
    }

    private fun isCancelButtonVisible(): Boolean {
        // Only null arguments fall back to true. A bundle that lacks the key makes getBoolean
        // return false, which hides the button.
        return arguments?.getBoolean(IS_CANCEL_BUTTON_VISIBLE_KEY) ?: true
    }

    private fun showCancelButton(isCancelButtonVisible: Boolean) {
        bottomSheetBarState(
            if (isCancelButtonVisible) {
                BottomSheet.BottomBarState.Cancel
            } else {
                BottomSheet.BottomBarState.Gone
            }
        )
    }

    override fun onBottomSheetDismissed() {
        super.onBottomSheetDismissed()
        if (isCancelButtonVisible()) {
            presenter.clearStore()
        }
    }

    companion object {
        private const val IS_CANCEL_BUTTON_VISIBLE_KEY = "IS_CANCEL_BUTTON_VISIBLE_KEY"

        /**
         * Builds the fragment and stores the cancel-button flag in its arguments, so the flag is
         * restored when the system recreates the fragment.
         */
        fun createInstance(
            isCancelButtonVisible: Boolean
        ): MedicalSpecialtyListFragment {
            return MedicalSpecialtyListFragment().also {
                val args = Bundle()
                args.putBoolean(IS_CANCEL_BUTTON_VISIBLE_KEY, isCancelButtonVisible)
                it.arguments = args
            }
        }
    }
}
