package com.ibm.health.ui.bottomsheet.simple

/**
 * Callbacks for a HuiBottomSheet; the cancel confirmation alert stays on unless overridden.
 */
interface HuiBottomSheetDelegate {
    /**
     * Raised when the action button is pressed
     *
     * @return True if the button press is handled, false otherwise.
     */
    fun onActionButtonClicked(): Boolean

    /**
     * Whether to show an "are you sure/confirmation" alert if the user cancels by mistake.
     *
     * Default behavior is true.
     */
    fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}
