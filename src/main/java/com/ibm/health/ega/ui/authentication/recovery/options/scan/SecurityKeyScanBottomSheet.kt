/*
 * Bottom sheet in the new design that is titled with the QR code label, hides its bottom area and
 * holds SecurityKeyScanFragment as its content.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * New-design sheet that holds the security key scan.
 */
class SecurityKeyScanBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.ega_registration_key_entry_qr_label))
        hideBottomView()
        // replace keeps at most one scan fragment in the container.
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, SecurityKeyScanFragment(), SECURITY_KEY_SCAN)
            .commit()
    }

    companion object {
        private const val SECURITY_KEY_SCAN = "SECURITY_KEY_SCAN"
    }
}
