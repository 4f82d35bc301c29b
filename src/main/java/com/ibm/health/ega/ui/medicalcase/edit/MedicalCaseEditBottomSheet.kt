/*
 * Shows the medical case summary screen inside a bottom sheet. The case id is stored in the
 * sheet's arguments when it is created, and once the activity exists it is passed to a new summary
 * fragment placed in the sheet's content container.
 */
package com.ibm.health.ega.ui.medicalcase.edit

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicalCaseEditBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val MEDICAL_CASE_ID_KEY = "MEDICAL_CASE_ID_KEY"

        internal fun createInstance(entryId: String): MedicalCaseEditBottomSheet = MedicalCaseEditBottomSheet().apply {
            arguments = Bundle().apply {
                putString(MEDICAL_CASE_ID_KEY, entryId)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replace, not add, so when this runs again after recreation the restored summary in the
        // container is swapped for a fresh one instead of being stacked. The id is read under this
        // class's own key, and null is passed on if the arguments are missing.
        childFragmentManager.beginTransaction()
                .sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content,
                        MedicalCaseSummaryFragment.createInstance(arguments?.getString(MEDICAL_CASE_ID_KEY)),
                        Companion.toString())
                .commit()
    }
}
