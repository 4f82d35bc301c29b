/*
 * Callbacks the camera capture presenter invokes on its screen, combining permission, bottom
 * sheet, loading and error dialog contracts with camera actions.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.graphics.Point
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.RequestPermissionView

interface CameraCaptureView :
    RequestPermissionView,
    OnPermissionResponseCallback,
    BottomSheetDelegate,
    LoadingView,
    TechnicalErrorDialogView {

    /**
     * The presenter calls this right after switching loading on.
     */
    fun captureImage()

    fun toggleFlash()

    /**
     * Receives the points returned by detectDocumentEdges.
     */
    fun navigateToImageCropping(edges: List<Point>)
}
