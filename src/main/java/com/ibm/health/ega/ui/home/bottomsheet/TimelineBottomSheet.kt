package com.ibm.health.ega.ui.home.bottomsheet

import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Adds nothing to BaseBottomSheetFragment; it is the default sheet in HomeView.showBottomSheet.
 */
@Deprecated("Will be removed with whole home folder soon")
class TimelineBottomSheet : BaseBottomSheetFragment()
