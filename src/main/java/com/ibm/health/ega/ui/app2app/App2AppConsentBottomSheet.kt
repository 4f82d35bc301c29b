/*
 * Hosts the app-to-app consent screen in a bottom sheet. Once the activity exists, it puts a new
 * App2AppConsentFragment into the sheet's content container.
 */
package com.ibm.health.ega.ui.app2app

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Tag that identifies the hosted consent fragment in the child fragment manager.
 */
private const val APP2APP_CONSENT_FRAGMENT_TAG = "APP2APP_CONSENT_FRAGMENT"

class App2AppConsentBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                App2AppConsentFragment(),
                APP2APP_CONSENT_FRAGMENT_TAG
            )
            .commit()
    }
}
