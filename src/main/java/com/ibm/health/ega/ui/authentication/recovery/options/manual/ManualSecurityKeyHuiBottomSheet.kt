/*
 * Bottom sheet in the new design that titles itself with the manual key entry text, hides its
 * bottom area and shows ManualSecurityKeyFragment as its only content.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * New-design sheet that holds the manual security key entry.
 */
class ManualSecurityKeyHuiBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.ega_registration_key_entry_manual))
        hideBottomView()
        // replace drops any fragment already in the container, so a second run shows one entry
        // form, not two.
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, ManualSecurityKeyFragment(), MANUAL_SECURITY_KEY)
            .commit()
    }

    companion object {
        private const val MANUAL_SECURITY_KEY = "MANUAL_SECURITY_KEY"
    }
}
