/*
 * A bottom sheet that shows the immunization optionals form in edit mode for one entry.
 * createInstance stores the entry id in the fragment arguments. Once the activity is created, the
 * sheet puts an ImmunizationOptionalsFragment with that id into its content pane.
 */
package com.ibm.health.ega.ui.immunization.edit

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class ImmunizationEditBottomSheet : BaseBottomSheetFragment() {

    /**
     * Read from the arguments on each access. It is null if the sheet was not built through
     * createInstance.
     */
    private val entryId: String?
        get() = arguments?.getString(ENTRY_ID_KEY)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs on every activity creation, so replace swaps out any child already in the
        // content container instead of stacking a second copy.
        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, ImmunizationOptionalsFragment.createInstance(isInCreateMode = false, entryId = entryId), "ImmunizationEdit")
            .commit()
    }

    companion object {

        private const val ENTRY_ID_KEY = "Entry"

        fun createInstance(entryId: String) : ImmunizationEditBottomSheet {
            val editBottomSheet = ImmunizationEditBottomSheet()

            val bundle = Bundle().apply {
                putString(ENTRY_ID_KEY, entryId)
            }

            editBottomSheet.arguments = bundle

            return editBottomSheet
        }
    }
}
