/*
 * Screen contract that adds redirect URL opening and a documents directory lookup to error dialog
 * and permission handling.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.RequestPermissionView
import java.io.File

interface EncryptionExchangeView : TechnicalErrorDialogView, RequestPermissionView, OnPermissionResponseCallback {

    fun openRedirectUrl(redirectUrl: String)

    fun getDocumentsDirectory(): File?
}
