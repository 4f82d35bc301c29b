/*
 * Bottom sheet that, once its activity is created, puts a CheckupConsentFragment into its rounded
 * content pane with the sheet's pane animation, under the tag CONSENT_FRAGMENT.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class CheckupConsentBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().run {
            sheetPaneAnimation()
                .replace(
                    R.id.ega_roundedsheet_content,
                    CheckupConsentFragment(),
                    "CONSENT_FRAGMENT"
                ).commit()
        }
    }
}
