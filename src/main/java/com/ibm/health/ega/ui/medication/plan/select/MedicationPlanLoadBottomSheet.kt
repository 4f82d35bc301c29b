/*
 * Hosts the medication plan choice inside a bottom sheet: once the activity exists, it puts a new
 * MedicationPlanLoadFragment into the rounded-sheet content container, tagged by class name, using
 * the sheet pane animation.
 */
package com.ibm.health.ega.ui.medication.plan.select

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicationPlanLoadBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                MedicationPlanLoadFragment.createInstance(),
                "MedicationPlanLoadFragment"
            )
            .commit()
    }

}
