package com.ibm.health.ui.bottomsheet

/**
 * An activity that shows bottom sheets and refreshes its content when a sheet asks for it on
 * dismissal.
 */
interface BottomSheetActivity {
    fun onRequestRefresh()
}
