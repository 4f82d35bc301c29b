/*
 * A variant of the save-key sheet built on the base rounded sheet: it places a new
 * BottomSheetSaveKeyFragment, animated by the sheet pane animation, into the rounded content
 * container, passing the saved state bundle as its arguments.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class RegistrationKeySaveBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val transaction = childFragmentManager.beginTransaction()
        transaction.sheetPaneAnimation().replace(
            R.id.ega_roundedsheet_content,
            BottomSheetSaveKeyFragment().also { fragment -> fragment.arguments = savedInstanceState },
            "SaveKey"
        ).commit()
    }
}
