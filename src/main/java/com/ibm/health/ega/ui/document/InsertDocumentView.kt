/*
 * Contract the presenter drives: permission requests, dialogs, and launching a file-picker Intent.
 */
package com.ibm.health.ega.ui.document

import android.content.Intent
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.permission.RequestPermissionView

interface InsertDocumentView : RequestPermissionView, DialogView {
    fun openFilePicker(intent: Intent)
}
