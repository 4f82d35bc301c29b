/*
 * Puts a fresh LocalConfigFragment into the sheet's rounded content area once the activity is
 * created, replacing whatever occupies that container and animating with the sheet pane
 * transition.
 */
package com.ibm.health.ega.ui.authentication.login.config

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * @suppress
 * Bottom sheet that hosts the [LocalConfigFragment].
 */
class LocalConfigBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, LocalConfigFragment.newInstance(), "BottomSheet")
            .commit()
    }

}
