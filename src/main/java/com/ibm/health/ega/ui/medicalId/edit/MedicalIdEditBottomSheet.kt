/*
 * Shows the medical ID summary inside a bottom sheet for editing. Once the activity exists, it
 * puts a new MedicalIdSummaryFragment into the sheet's rounded content container, tagged
 * "MedicalIdEdit".
 */
package com.ibm.health.ega.ui.medicalId.edit

import android.os.Bundle

import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ega.ui.R

class MedicalIdEditBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // replace() removes whatever fragment the container already holds. This runs on each
        // onActivityCreated call, so a recreated sheet gets a new summary fragment.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.ega_roundedsheet_content, MedicalIdSummaryFragment(), "MedicalIdEdit")
            .commit()
    }

}
