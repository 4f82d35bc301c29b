/*
 * Shows a picker of coupling options inside a bottom sheet and opens the screen that matches the
 * chosen option type. The list UI is an EgaListFragment that this fragment embeds in its layout
 * and also delegates its EgaListView members to, so both uses share one instance. A
 * KVConnectCouplingPresenter injected by Koin is bound in onStart and unbound in onStop. While
 * bound, it talks back through navigateToNext, showTechnicalErrorDialog and
 * updateBottomSheetButton. The options are built lazily from the feature configuration and each
 * option type's enabled check.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode.GDTBarcodeFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix.KvConnectDataMatrixFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import org.koin.android.ext.android.inject

@SuppressLint("ValidFragment")
class KVConnectCouplingFragment private constructor(private val listFragment: EgaListFragment<OptionPresentation>) :
    Fragment(), EgaListView<OptionPresentation> by listFragment, BottomSheetDelegate, KVConnectCouplingView {

    /**
     * The framework recreates fragments through a no-argument constructor, and this one supplies a
     * fresh EgaListFragment as the delegate.
     */
    constructor() : this(EgaListFragment())

    private val presenter: KVConnectCouplingPresenter by inject()

    /**
     * Computed once, on first access, and needs an attached context, or else error throws
     * IllegalStateException. Example: with GDT off and BARCODE enabled, the array holds only the
     * BARCODE option.
     */
    override val dataSources: Array<OptionPresentation> by lazy {
        context?.let { context ->
            val basicOptionPresentationList = mutableListOf<OptionPresentation>()
            if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)) {
                basicOptionPresentationList.add(
                    OptionPresentation(
                        getString(R.string.ega_datarequest_doctor_agreement_listpicker01),
                        OptionPresentation.OptionType.SCAN,
                        false
                    )
                )
            }
            basicOptionPresentationList.add(
                OptionPresentation(
                    getString(R.string.ega_datarequest_doctor_agreement_listpicker02),
                    OptionPresentation.OptionType.BARCODE,
                    false
                )
            )


            // Options whose type fails checkIfEnabled are dropped, so the array can be empty.
            basicOptionPresentationList.filter {
                it.type.checkIfEnabled()
            }.toTypedArray()
        } ?: error("dataSources need a context")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_kvconnect_coupling, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Places the same listFragment that serves as the EgaListView delegate into the option
        // container, under the tag OptionListFragment.
        doReplaceFragment(
            childFragmentManager,
            R.id.kvcoupling_option_selection_container,
            "OptionListFragment",
            true
        ) { listFragment }
    }

    override fun onStart() {
        super.onStart()

        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        // Because unbind runs in onStop, the presenter holds this view only while the fragment is
        // started.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun navigateToNext(case: OptionPresentation.OptionType, shouldPopBackstack: Boolean) {
        // The pop runs before presenting, so it acts on the stack as it was rather than on the
        // newly presented screen.
        if (shouldPopBackstack) {
            bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
        // SCAN leads to GDTBarcodeFragment and BARCODE to KvConnectDataMatrixFragment. If
        // bottomSheet() returns null, nothing is presented.
        when (case) {
            OptionPresentation.OptionType.SCAN -> {
                bottomSheet()?.presentOnBottomSheet(GDTBarcodeFragment())
            }
            OptionPresentation.OptionType.BARCODE -> {
                bottomSheet()?.presentOnBottomSheet(KvConnectDataMatrixFragment())
            }
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Returning false reports that this fragment did not handle the FAB click.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState) {
        bottomSheetBarState(bottomBarState)
    }
}
