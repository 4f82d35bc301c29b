/*
 * Shows, inside a bottom sheet, a list of data sources to request data from and opens the next
 * screen for the chosen one. List display and selection are delegated to an embedded list
 * fragment. The injected presenter is bound from onStart to onStop and calls back through the view
 * methods. For the doctor source the next screen depends on the presenter's consent check, so any
 * back-stack pop is postponed until the presenter calls presentPractitionerServiceConsent or
 * presentKVConnectCoupling.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersFragment
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragment
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

import io.reactivex.Observable

import org.koin.android.ext.android.inject

/**
 * The fragment for the data source selection
 */
@SuppressLint("ValidFragment")
internal class DataSourceSelectionFragment private constructor(
    private val listFragment: EgaListFragment<DataSourcePresentation>
) : Fragment(), DataSourceSelectionView, EgaListView<DataSourcePresentation> by listFragment, BottomSheetDelegate {

    /** Creates the fragment with a new list fragment. */
    constructor() : this(EgaListFragment<DataSourcePresentation>())

    /**
     * Resolved lazily through Koin on first use, which happens in onStart or when building the
     * data source array.
     */
    private val presenter by inject<DataSourceSelectionPresenter>()

    /**
     * Holds a pop request for the doctor source between checkConsent and the presenter's callback.
     * It is cleared when used, so one request pops at most once.
     */
    private var popBeforeNextScreen = false

    override fun dataSourceArray(
        insurance: InsuranceType,
        activeSubscription: String,
        numberOfSubscription: String
    ): Array<DataSourcePresentation> {
        // The presenter picks which of the two insurance labels is used as the first row's title.
        val insuranceStringTitle = presenter.getInsuranceAlternative<Int>(
            R.string.ega_datarequest_subscription_source_insurance_label_PKV,
            R.string.ega_datarequest_subscription_source_insurance_label_GKV
        )
        // The rows are built in a fixed order: insurance, hospital, doctor. Each starts
        // unselected. Types whose checkIfEnabled returns false are dropped, so the result can hold
        // fewer than three entries, or none.
        return arrayOf(
            DataSourcePresentation(
                requireContext().getString(insuranceStringTitle),
                insurance.getStringResource(requireContext(), activeSubscription, numberOfSubscription),
                DataSourcePresentation.DataSourceType.INSURANCE,
                false
            ),
            DataSourcePresentation(
                requireContext().getString(R.string.ega_datarequest_subscription_source_hospital_label),
                requireContext().getString(R.string.ega_datarequest_subscription_source_hospital_description),
                DataSourcePresentation.DataSourceType.HOSPITAL,
                false
            ),
            DataSourcePresentation(
                requireContext().getString(R.string.ega_datarequest_subscription_source_doctor_label),
                requireContext().getString(R.string.ega_datarequest_subscription_source_doctor_description),
                DataSourcePresentation.DataSourceType.KVCONNECT,
                false
            )
        ).filter { presentationData ->
            presentationData.type.checkIfEnabled()
        }.toTypedArray()
    }

    /**
     * Lateinit, so reading it before it has been assigned throws.
     */
    override lateinit var insuranceType: InsuranceType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_datarequest_datasource_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the sheet's height follow the list's content.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        // Places the list fragment created in the constructor into the layout's container under a
        // fixed tag.
        doReplaceFragment(childFragmentManager, R.id.ega_datasource_selection_container, "DataSourceListFragment", true) {
            listFragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Shows a Cancel action in the sheet's bottom bar while this screen is started.
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the fragment stops, so the presenter's binding matches the onStart call.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun navigateToDataPoolSelection(type: DataSourcePresentation.DataSourceType, shouldPopBackstack: Boolean) {
        // When requested, this screen is popped before the next screen opens, so the next screen
        // replaces it on the bottom sheet instead of stacking above it.
        if (shouldPopBackstack && type != DataSourcePresentation.DataSourceType.KVCONNECT) {
            // The doctor source is excluded here because its pop waits for the presenter's consent
            // decision, in popIfRequested.
            bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
        when (type) {
            DataSourcePresentation.DataSourceType.INSURANCE -> {
                bottomSheet()?.presentOnBottomSheet(DataPoolSelectionFragment())
            }
            DataSourcePresentation.DataSourceType.HOSPITAL -> {
                bottomSheet()?.presentOnBottomSheet(CareProvidersFragment.newInstance())
            }
            DataSourcePresentation.DataSourceType.KVCONNECT -> {
                // Saves the pop request, because the next screen is only chosen when the presenter
                // calls back after checkConsent.
                popBeforeNextScreen = shouldPopBackstack
                presenter.checkConsent()
            }
            else -> {
            }
        }
        // Runs for every type, including unhandled ones, so the tapped row does not stay selected.
        clearSelection()
    }

    private fun popIfRequested() {
        if (popBeforeNextScreen) {
            popBeforeNextScreen = false
            // Pops this screen off the sheet's back stack before the consent or coupling screen is
            // presented on top.
            bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
    }

    override fun presentPractitionerServiceConsent() {
        popIfRequested()
        bottomSheet()?.presentOnBottomSheet(PractitionerServiceConsentFragment())
    }

    override fun presentKVConnectCoupling() {
        popIfRequested()
        bottomSheet()?.presentOnBottomSheet(KVConnectCouplingFragment())
    }

    override fun navigateBack() {
        // Removes the top entry of the bottom sheet's back stack.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    /**
     * Hands the error to the showTechnicalError helper on this fragment.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) = this.showTechnicalError(throwable)
}
