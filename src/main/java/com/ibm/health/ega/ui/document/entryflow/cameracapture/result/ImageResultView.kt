package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView

/**
 * Implementers must also satisfy DialogView, BottomSheetDelegate and TechnicalErrorDialogView. Any
 * class backing this result screen therefore handles dialogs, bottom-sheet callbacks and technical
 * error display as well as the actions below.
 */
interface ImageResultView : DialogView, BottomSheetDelegate, TechnicalErrorDialogView {

    /**
     * Show detected/selected image.
     */
    fun showImage(image: Bitmap)

    /**
     * Save the cropped bitmap.
     */
    fun saveCroppedBitmap(bitmap: Bitmap)

    /**
     * Open the camera capture.
     */
    fun openCameraCapture()

    /**
     * Navigate to the next screen - Entering the document title.
     */
    fun navigateToDocumentTitle()

    /**
     * @return the requested (translated) string
     */
    fun getString(@StringRes stringRes: Int): String

    /**
     * Toggles the overlay that indicates to await a result.
     *
     * @param visible controls if the loading state should be enabled or disabled
     */
    fun toggleLoading(visible: Boolean)
}
