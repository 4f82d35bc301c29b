/*
 * Bottom sheet that, once its activity is created, puts a CheckupConsentPrerequisitesFragment into
 * its rounded content pane with the pane animation, using the same CONSENT_FRAGMENT tag as the
 * consent sheet.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class CheckupConsentPrerequisitesBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().run {
            sheetPaneAnimation()
                .replace(
                    R.id.ega_roundedsheet_content,
                    CheckupConsentPrerequisitesFragment(),
                    "CONSENT_FRAGMENT"
                ).commit()
        }
    }
}
