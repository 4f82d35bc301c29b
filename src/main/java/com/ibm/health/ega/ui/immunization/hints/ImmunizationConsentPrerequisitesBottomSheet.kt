/*
 * Hosts the immunization consent prerequisites screen in a bottom sheet, placing a new
 * ImmunizationConsentPrerequisitesFragment in the sheet content container under the same
 * CONSENT_FRAGMENT tag.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class ImmunizationConsentPrerequisitesBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager.beginTransaction().sheetPaneAnimation().replace(R.id.ega_roundedsheet_content, ImmunizationConsentPrerequisitesFragment(), "CONSENT_FRAGMENT").commit()
    }
}
