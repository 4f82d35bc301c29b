/*
 * Lists the screen operations the scan presenter calls: permission handling, starting the scanner,
 * loading state, page progress, error dialogs and navigating back.
 */
package com.ibm.health.ega.ui.medication.plan

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.permission.RequestPermissionView

interface MedicationPlanScanView : TechnicalErrorDialogView, RequestPermissionView, DialogView {
    fun checkPermission(permission: String): Boolean
    fun showPermissionDeniedView()
    fun navigateBack()
    fun toggleLoading(visible: Boolean)
    fun startScanning()
    fun showTechnicalErrorDialog(@StringRes resId: Int)
    /**
     * Receives the first missing page number and a total page count that may be null.
     */
    fun displayStatus(missingPages: Int, totalPages: Int?)
    fun showScannerNotFinishedDialog()
}
