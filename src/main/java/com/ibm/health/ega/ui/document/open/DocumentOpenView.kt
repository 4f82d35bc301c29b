package com.ibm.health.ega.ui.document.open

import com.ibm.ega.document.models.document.Document
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.permission.RequestPermissionView

interface DocumentOpenView : DialogView, DocumentControl, RequestPermissionView {

    /**
     * Receives true when a download starts and false when it ends or fails, on the main scheduler.
     */
    fun displayLoading(enabled : Boolean)

    /**
     * Opens the given PDF document in an external application.
     */
    fun openPDFInExternalViewer(document : Document)

    /**
     * Opens the given image document in the internal viewer.
     */
    fun openImageInInternalViewer(image: Document)

    fun shareImage(image: Document)

}
