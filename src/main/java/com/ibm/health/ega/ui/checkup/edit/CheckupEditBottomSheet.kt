/*
 * Bottom sheet that shows the all-input checkup form for editing an existing entry. createInstance
 * stores the entry id in the fragment arguments. Once the activity is created, the sheet reads the
 * id back and places the form in its rounded content container using the sheet pane animation.
 */
package com.ibm.health.ega.ui.checkup.edit

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class CheckupEditBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs on every activity creation, including after recreation, and replace swaps out
        // whatever fragment is already in the container rather than adding another one.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                CheckupAllInputFragment.createInstance(entryId),
                "CheckupEdit"
            ).commit()
    }

    /**
     * Null when the sheet was not built through createInstance; that null is passed to the form as
     * is.
     */
    private val entryId: String? get() = arguments?.getString(CHECKUP_ID_KEY)

    companion object {
        const val CHECKUP_ID_KEY = "CheckupId"

        internal fun createInstance(entryId: String): CheckupEditBottomSheet =
            CheckupEditBottomSheet().apply {
                arguments = bundleOf(CHECKUP_ID_KEY to entryId)
            }
    }
}
