/*
 * Hosts the immunization consent screen in a bottom sheet: once the activity exists, it replaces
 * the sheet content container with a new ImmunizationConsentFragment tagged CONSENT_FRAGMENT.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class ImmunizationConsentBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager.beginTransaction().sheetPaneAnimation().replace(R.id.ega_roundedsheet_content, ImmunizationConsentFragment(), "CONSENT_FRAGMENT").commit()
    }
}
