package com.ibm.health.ega.ui.home.bottomsheet

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.engine.serviceentry.ServiceEntriesFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * The default sheet in HomeView.showBottomSheet. Like the main tab screen's "+" sheet, it starts
 * with the [ServiceEntriesFragment]; the entries present their flows on it.
 */
@Deprecated("Will be removed with whole home folder soon")
class TimelineBottomSheet : BaseBottomSheetFragment() {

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
