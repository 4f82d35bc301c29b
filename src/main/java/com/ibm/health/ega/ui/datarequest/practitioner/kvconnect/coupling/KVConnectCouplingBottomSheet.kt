/*
 * Shows the coupling flow in a bottom sheet: once the activity exists it puts a
 * KVConnectCouplingFragment into the rounded sheet's content area. Pressing back dismisses the
 * whole sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class KVConnectCouplingBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, KVConnectCouplingFragment(), BOTTOM_SHEET_TAG)
            .commit()
    }

    override fun onBackPressed(): Boolean {
        dismissBottomSheet()
        return true
    }

    companion object {
        /**
         * Tag for the coupling fragment in the child fragment manager.
         */
        const val BOTTOM_SHEET_TAG = "KVConnectCoupling"
    }
}
