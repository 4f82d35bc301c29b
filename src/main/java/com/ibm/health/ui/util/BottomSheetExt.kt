package com.ibm.health.ui.util

import androidx.fragment.app.Fragment
import com.ibm.health.ui.bottomsheet.BottomSheet

/**
 * The bottom sheet this fragment is presented on: the nearest parent fragment that is a
 * [BottomSheet], or null.
 */
fun Fragment.bottomSheet(): BottomSheet? {
    var parent = parentFragment
    while (parent != null && parent !is BottomSheet) {
        parent = parent.parentFragment
    }
    return parent as? BottomSheet
}

fun Fragment.bottomSheetBarState(bottomBarState: BottomSheet.BottomBarState) {
    bottomSheet()?.bottomBarState = bottomBarState
}
