/*
 * A bottom sheet that, once its activity exists, fills its rounded content container with a
 * MedicationEditFragment for the medication id stored in its arguments.
 */
package com.ibm.health.ega.ui.medication.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicationEditBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The child fragment manager keeps the edit fragment inside this sheet. replace removes
        // any fragment already in the container, so a second call does not stack screens.
        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                MedicationEditFragment.createInstance(arguments?.getString(MEDICATION_ID_KEY) ?: ""),
                "MedicationEdit"
            )
            .commit()
    }

    companion object {
        private const val MEDICATION_ID_KEY = "MedicationId"

        internal fun createInstance(entryId: String): MedicationEditBottomSheet =
            MedicationEditBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(MEDICATION_ID_KEY, entryId)
                }
            }
    }
}
