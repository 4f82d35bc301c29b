/*
 * Hosts the checkup type list inside a bottom sheet. Once the activity is created, it puts a new
 * list fragment into the sheet's content container, using the sheet pane animation.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class CheckupTypeBottomSheet : BaseBottomSheetFragment() {

    /**
     * A new list fragment is added each time this runs, replacing whatever the container held
     * before.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                CheckupTypesListFragment.createInstance(),
                "DATE_FRAGMENT"
            )
            .commit()
    }
}
