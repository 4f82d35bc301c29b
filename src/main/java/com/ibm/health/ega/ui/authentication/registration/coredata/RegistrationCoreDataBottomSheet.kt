/*
 * Bottom sheet that, once its activity is created, replaces its rounded content area with a new
 * core-data consent fragment, using the sheet pane animation and the tag "BottomSheet".
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class RegistrationCoreDataBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                RegistrationCoreDataConsentFragment.newInstance(),
                "BottomSheet"
            ).commit()
    }
}
