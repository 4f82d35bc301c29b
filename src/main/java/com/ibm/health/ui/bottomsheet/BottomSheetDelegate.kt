package com.ibm.health.ui.bottomsheet

import androidx.fragment.app.Fragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.bottomSheet

/**
 * A fragment presented on a [BottomSheet]. The sheet asks it about the bottom bar button, back
 * presses and dismissal.
 */
interface BottomSheetDelegate {

    /**
     * The confirmation shown before cancelling or going back, when asked for. The sheet sets the
     * action that proceeds.
     */
    val dialog: EgaDialog
        get() = EgaDialog.CloseConfirmation(positiveAction = {})

    /**
     * @return true if the click was handled and the sheet stays open.
     */
    fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean

    fun onBottomSheetDismissed() {}

    fun onBottomSheetBackPressed() {}

    /**
     * If true, a back press goes to [onBottomSheetBackPressed] only, and the sheet does nothing
     * else.
     */
    fun shouldFragmentHandleBackPress(): Boolean = false

    fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    /**
     * The sheet this fragment is presented on, or null if it is on none.
     */
    fun bottomSheet(): BottomSheet? = (this as? Fragment)?.bottomSheet()

    fun bottomSheetBarState(bottomBarState: BottomSheet.BottomBarState) {
        bottomSheet()?.bottomBarState = bottomBarState
    }
}
