/*
 * Shows the medication plan scan screen as a bottom sheet by putting a new scan fragment into the
 * sheet's content container.
 */
package com.ibm.health.ega.ui.medication.plan

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * [MedicationPlanScanBottomSheet] displays [MedicationPlanScanFragment] as bottom sheet.
 */
class MedicationPlanScanBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(childFragmentManager.beginTransaction()) {
            // Replace rather than add, so the container holds a single fragment tagged
            // "MedicationPlanScanFragment".
            sheetPaneAnimation().replace(
                R.id.ega_roundedsheet_content,
                MedicationPlanScanFragment.newInstance(),
                "MedicationPlanScanFragment"
            ).commit()
        }
    }
}
