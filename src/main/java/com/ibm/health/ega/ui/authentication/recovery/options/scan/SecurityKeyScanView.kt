/*
 * Screen operations the scan presenter drives: starting the scanner, opening the timeline, showing
 * permission denial and checking a permission.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

interface SecurityKeyScanView : TechnicalErrorDialogView, DialogView {
    fun startScanning()
    fun navigateToTimeline()
    fun showPermissionDeniedView()
    fun checkPermission(permission: String): Boolean
}
