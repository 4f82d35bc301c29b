package com.ibm.health.ui.imageview

import com.ibm.health.ui.dialog.DialogView
import java.io.File

/**
 * Defines Image View normative Behavior.
 */
interface ImageViewView : DialogView {

    /**
     * Displays the image.
     *
     * @param file - Image file to display
     */
    fun displayImage(file: File)
}
