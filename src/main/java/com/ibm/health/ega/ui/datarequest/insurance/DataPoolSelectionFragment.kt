/*
 * Shows a list of data pools inside a bottom sheet and hands each selection change and the confirm
 * tap to an injected presenter. The presenter answers through the view methods here: it refreshes
 * the list, sets the bottom bar state, shows dialogs, or moves on to the consent screen. It is
 * bound in onStart and unbound in onStop, so it only calls back while the fragment is started. The
 * description above the list is rebuilt whenever the list changes.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.datarequest.insurance.consent.DataPoolConsentFragment
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment

import org.koin.android.ext.android.inject

class DataPoolSelectionFragment : Fragment(),
    DataPoolSelectionView,
    BottomSheetDelegate,
    DataPoolSelectionAdapter.DataPoolSelectionChangedListener {

    companion object {
        const val DATA_TRANSFER_CONSENT_ID = 0

        /**
         * The pool is stored in a plain property on the new instance, not in the fragment
         * arguments.
         */
        fun instanceWithUncheckDataPool(uncheckDataPool: DataPool? = null) =
            DataPoolSelectionFragment().apply {
                this.uncheckDataPool = uncheckDataPool
            }
    }

    override var uncheckDataPool: DataPool? = null

    private val dataPoolSelectionAdapter by lazy {
        // Each checkbox toggle reported by the adapter goes straight to the presenter.
        DataPoolSelectionAdapter(object : DataPoolSelectionAdapter.DataPoolSelectionChangedListener {
            override fun onDataPoolSelectionChanged(pool: DataPool, isSelected: Boolean) {
                presenter.onDataPoolSelectionChanged(pool, isSelected)
            }

        })
    }

    private val presenter: DataPoolSelectionPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_datarequest_datapool_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.ega_datapool_selection_recycler).apply {
            adapter = dataPoolSelectionAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // The bar starts as Ok before binding, so the presenter can replace it through
        // updateBottomSheetButton once bound.
        bottomSheetBarState(BottomBarState.Ok)
        presenter.bind(this)
        // This runs before any list arrives, so an empty adapter (size 0) gets the single-pool
        // wording.
        updateInformationText()
    }

    override fun displayList(list: List<DataPoolPresentation>) {
        dataPoolSelectionAdapter.items = list
        updateInformationText()
    }

    override fun onStop() {
        // Unbinding comes before super.onStop so the presenter stops calling back before the
        // fragment stops.
        presenter.unbind()
        super.onStop()
    }

    override fun onDataPoolSelectionChanged(pool: DataPool, isSelected: Boolean) {
        presenter.onDataPoolSelectionChanged(pool, isSelected)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
        presenter.onSelectionConfirmed()

    override fun navigateToConsentFragment(titleList: List<String>, shouldPopBackstack: Boolean) {
        // On request, the top entry of the bottom sheet's back stack is popped before the consent
        // screen is shown.
        if (shouldPopBackstack) {
            bottomSheet()?.executeOnBottomSheetFragmentManager {
                it.popBackStack()
            }
        }

        // The lambda supplies a consent fragment built from the given titles.
        bottomSheet()?.popToOrPresentOnBottomSheet(DataPoolConsentFragment::class) {
            DataPoolConsentFragment.newInstance(titleList)
        }
    }

    override fun updateBottomSheetButton(bottomBarState: BottomBarState) {
        bottomSheetBarState(bottomBarState)
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet()
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog is shown on the activity's fragment manager under the model's tag.
        InfoDialogFragment.newInstance(model).show(requireActivity().supportFragmentManager, model.tag)
    }

    private fun updateInformationText() {
        requireView().findViewById<EgaFsParagraph>(R.id.ega_datapool_choice_description).apply {
            text = TwineUtils.getSpanned(
                getString(
                    if (dataPoolSelectionAdapter.items.size <= 1) presenter.getInsuranceAlternative(
                        R.string.ega_datarequest_choice_description_single_PKV,
                        R.string.ega_datarequest_choice_description_single_GKV
                    )
                    else presenter.getInsuranceAlternative(
                        R.string.ega_datarequest_choice_description_PKV,
                        R.string.ega_datarequest_choice_description_GKV
                    )
                )
            )
        }
    }

}
