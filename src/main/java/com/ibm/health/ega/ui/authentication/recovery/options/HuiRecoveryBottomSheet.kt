/*
 * Bottom sheet in the newer style that, once its activity is created, shows the key entry title,
 * hides its bottom view and fills its content container with a SecurityKeyOptionsFragment under a
 * fixed tag.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class HuiRecoveryBottomSheet : HuiBottomSheetFragment() {

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    configureTopView(getString(R.string.ega_registration_key_entry_title))

    hideBottomView()

    childFragmentManager.beginTransaction()
      .replace(
        R.id.ega_hui_bottom_sheet_content, SecurityKeyOptionsFragment(),
        SECURITY_KEY_OPTIONS
      )
      .commit()
  }

  companion object {
    private const val SECURITY_KEY_OPTIONS = "SECURITY_KEY_OPTIONS"
  }
}
