package com.ibm.health.ega.ui.common.dialog

import androidx.fragment.app.Fragment

/**
 * Interface for showing a technical error dialog to the user.
 *
 * Call [showTechnicalErrorDialog] when an unhandled exception occurs.
 *
 * Only one instance of the technical error dialog is shown at a time.
 * If an error occurs while the dialog is showing (for example, multiple requests
 * from the backend are failing asynchronously), the new request for showing
 * the dialog is ignored.
 */
interface TechnicalErrorDialogView {

    fun showTechnicalErrorDialog(throwable: Throwable)

    /**
     * Uses the hosting activity's fragment manager. A fragment without an activity shows nothing.
     */
    fun Fragment.showTechnicalError(throwable: Throwable) {
        TechnicalErrorDialogFragment.handleError(activity?.supportFragmentManager, throwable)
    }
}
