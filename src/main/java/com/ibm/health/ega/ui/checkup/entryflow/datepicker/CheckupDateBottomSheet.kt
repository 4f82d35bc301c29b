/*
 * Bottom sheet whose content, set up after activity creation, is a new date picker fragment.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class CheckupDateBottomSheet : BaseBottomSheetFragment() {

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The child manager keeps the picker inside this sheet, and replace drops any fragment already
    // in the container.
    childFragmentManager
        .beginTransaction()
        .sheetPaneAnimation()
        .replace(
            R.id.ega_roundedsheet_content,
            CheckupDatePickerFragment.createInstance(),
            "DATE_FRAGMENT"
        ).commit()
  }

}
