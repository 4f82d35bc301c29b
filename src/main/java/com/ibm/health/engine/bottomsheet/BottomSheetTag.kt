package com.ibm.health.engine.bottomsheet

import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Tags the main tab screen shows its sheets under.
 */
enum class BottomSheetTag(val tag: String) {
    /**
     * The default tag of [HealthEngineActivity.showBottomSheet], the one
     * [BaseBottomSheetFragment.handleBackPress] looks for.
     */
    BOTTOM_SHEET_TAG(BaseBottomSheetFragment.BOTTOM_SHEET_TAG)
}
