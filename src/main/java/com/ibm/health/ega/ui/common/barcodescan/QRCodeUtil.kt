package com.ibm.health.ega.ui.common.barcodescan

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.ImageProcessing

/**
 * QR code generation utility.
 *
 * @param imageSdk [ImageProcessing]
 */
class QRCodeUtil(private val imageSdk: ImageProcessing) {

    /**
     * Generates a[Bitmap] with a QR code containing the given [content].
     * @param content [String] to generate the code for.
     * @param width [Int] Optional value specifying the width of the final QR code.
     * @param height [Int] Optional value specifying the height of the final QR code.
     */
    fun generateQrCode(
        content: String,
        width: Int = DEFAULT_WIDTH,
        height: Int = DEFAULT_HEIGHT
    ): Bitmap = imageSdk.generateQRCode(content, width, height)

    /**
     * Same as generateQrCode, but draws a Data Matrix symbol.
     */
    fun generateDataMatrixCode(
        content: String,
        width: Int = DEFAULT_WIDTH,
        height: Int = DEFAULT_HEIGHT
    ): Bitmap = imageSdk.generateDataMatrix(content, width, height)

    companion object {

        // When no size is passed, the bitmap is 1024 x 1024.
        private const val DEFAULT_WIDTH = 1024
        private const val DEFAULT_HEIGHT = 1024
    }
}
