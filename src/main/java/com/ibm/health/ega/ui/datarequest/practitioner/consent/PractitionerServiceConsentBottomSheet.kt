/*
 * Hosts the practitioner-service consent flow in a bottom sheet: once the activity exists, the
 * consent fragment is placed into the sheet content, and back presses from the coupling step close
 * the sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class PractitionerServiceConsentBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val BOTTOM_SHEET_TAG = "KV-Connect"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, PractitionerServiceConsentFragment(), BOTTOM_SHEET_TAG)
            .commit()
    }

    override fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount == 0) return super.onBackPressed()
        val backEntry = childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
        // The top back-stack entry's name is used as a fragment tag; if it finds the coupling
        // fragment, back dismisses the whole sheet and reports the press as handled.
        return if (childFragmentManager.findFragmentByTag(backEntry.name) is KVConnectCouplingFragment) {
            dismissBottomSheet()
            true
        } else {
            super.onBackPressed()
        }
    }
}
