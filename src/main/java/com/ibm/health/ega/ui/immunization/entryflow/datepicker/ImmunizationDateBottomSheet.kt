/*
 * Shows the vaccination date step inside a bottom sheet by placing an ImmunizationDateFragment in
 * the sheet's content container once the activity is created.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet for describing the date of a vaccination.
 */
class ImmunizationDateBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The child fragment manager keeps the date fragment inside this sheet. replace swaps out
        // whatever already fills the container, and the tag lets the fragment be looked up later.
        childFragmentManager.beginTransaction()
                .sheetPaneAnimation()
                .replace(
                        R.id.ega_roundedsheet_content,
                        ImmunizationDateFragment.createInstance(isModal = true),
                        "DATE_FRAGMENT"
                )
                .commit()
    }
}
