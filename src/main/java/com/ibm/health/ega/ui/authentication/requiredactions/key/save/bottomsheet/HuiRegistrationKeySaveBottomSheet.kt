/*
 * Fills a bottom sheet with the save-key screen: it sets the top view's title, hides the bottom
 * view and swaps a new BottomSheetSaveKeyFragment into the content container.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class HuiRegistrationKeySaveBottomSheet : HuiBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(getString(R.string.ega_registration_save_key_label))
        hideBottomView()

        val transaction = childFragmentManager.beginTransaction()
        // The child receives the saved state bundle as its arguments, which is null when the sheet
        // is first created.
        transaction.replace(
            R.id.ega_hui_bottom_sheet_content,
            BottomSheetSaveKeyFragment().also { fragment -> fragment.arguments = savedInstanceState },
            "SaveKey"
        ).commit()
    }
}
