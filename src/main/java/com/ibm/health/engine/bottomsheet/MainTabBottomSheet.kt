package com.ibm.health.engine.bottomsheet

import android.os.Bundle
import com.ibm.health.engine.R
import com.ibm.health.engine.serviceentry.ServiceEntriesFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * The "+" sheet of the main tab screen. It starts with the [ServiceEntriesFragment]; the entries
 * present their flows on it.
 */
open class MainTabBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After a recreation the child fragment manager restores the content itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, ServiceEntriesFragment())
                .commit()
        }
    }
}
