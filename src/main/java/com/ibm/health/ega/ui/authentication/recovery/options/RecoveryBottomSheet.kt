/*
 * Rounded bottom sheet variant that, once its activity is created, places a
 * SecurityKeyOptionsFragment in its content container with the sheet pane animation applied.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class RecoveryBottomSheet : BaseBottomSheetFragment() {

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    childFragmentManager.beginTransaction()
      .run { sheetPaneAnimation() }
      .replace(R.id.ega_roundedsheet_content, SecurityKeyOptionsFragment(), "SECURITY_KEY_OPTIONS")
      .commit()
  }

}
