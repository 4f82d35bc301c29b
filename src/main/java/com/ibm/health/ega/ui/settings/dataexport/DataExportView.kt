/*
 * Defines what the export presenter needs from its screen: resource strings for error texts,
 * sharing the finished archive, and the success dialog. It also inherits the dialog, loading,
 * technical-error and permission contracts.
 */
package com.ibm.health.ega.ui.settings.dataexport

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.RequestPermissionView
import java.io.File

interface DataExportView : DialogView, LoadingView, TechnicalErrorDialogView, RequestPermissionView, OnPermissionResponseCallback {

    fun getString(@StringRes stringRes: Int): String
    fun shareZipFile(file: File)
    fun showExportSuccessfulDialog()
    fun showShareSecurityHint()
}
