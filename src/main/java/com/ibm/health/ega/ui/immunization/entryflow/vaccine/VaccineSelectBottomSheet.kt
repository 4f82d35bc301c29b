/*
 * Bottom sheet whose content pane, once the activity is created, holds a vaccine selection
 * fragment using the combined filter.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class VaccineSelectBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // replace swaps out any fragment already in the pane, so repeated calls don't stack
        // children.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                VaccineSelectFragment.createInstance(VaccineSelectPresenter.VaccineCodeFilter.COMBINED),
                "VACCINE_SELECT__FRAGMENT"
            )
            .commit()
    }
}
