/*
 * Screen contract the scan presenter calls into: navigation targets, starting the camera scan,
 * permission checks and error dialogs.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

/**
 * View interface of scan interface for [MedicationEntity].
 * */
interface MedicationScanView : TechnicalErrorDialogView, DialogView {

    fun navigateBack()

    fun startScanning()

    fun navigateToResultDescription()

    fun navigateToSearch()

    fun navigateToManualEntry()

    fun showPermissionDeniedView()

    fun showTechnicalErrorDialog(resId: Int)

    /**
     * Returns true when the permission is granted; the presenter passes the camera permission.
     */
    fun checkPermission(permission: String): Boolean
}
