/*
 * View contract for the crop screen: the presenter shows the captured bitmap, toggles loading and
 * opens the result screen through it.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView

interface ImageCropView : BottomSheetDelegate, DialogView, LoadingView {
    fun decorateAndShowImage(image: Bitmap)
    val edges: ArrayList<Point>
    fun navigateToResultFragment()
}
