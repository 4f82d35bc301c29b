/*
 * Screen contract the image presenter calls to show a file, close itself and start sharing.
 */
package com.ibm.health.ega.ui.document.viewer.image

import com.ibm.health.ega.ui.document.open.DocumentOpenView
import com.ibm.health.ui.dialog.DialogView
import java.io.File

interface ImageViewerView : DocumentOpenView, DialogView {

    fun displayImage(file: File)

    fun close()

    fun shareImage()
}
