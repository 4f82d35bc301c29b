/*
 * Reads and generates QR, DataMatrix and Code39 codes through Ish. Each public method fixes a
 * format value (11, 5 or 2) and hands off to one shared private routine. Reading wraps the image
 * as a single-channel 8-bit Mat of height rows by width columns and builds parameters that crop a
 * border from the longer side. It then passes the text of the first result to the callback; if
 * there is no result, the callback is not called. Generating draws into an all-white Mat and
 * converts it to a Bitmap.
 */
package com.ibm.ega.photo.sdk.barcode

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.ppsdk.core.CvType
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.MatOfInt
import com.ibm.ppsdk.core.Rect
import com.ibm.ppsdk.ish.Ish
import com.ibm.ppsdk.ish.ReadBarcodesParameters
import java.nio.ByteBuffer

class BarcodeProcessingSdk : BarcodeProcessing {
    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 11, action)
    }

    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 11, action)
    }

    override fun generateQRCode(text: String, width: Int, height: Int): Bitmap {
        return writeBarcode(width, height, text, 11)
    }

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 5, action)
    }

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 5, action)
    }

    override fun generateDataMatrix(text: String, width: Int, height: Int): Bitmap {
        return writeBarcode(width, height, text, 5)
    }

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 2, action)
    }

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        readBarcode(width, height, rotation, image, 2, action)
    }

    private fun readBarcode(
        width: Int,
        height: Int,
        rotation: Int,
        image: ByteArray,
        barcodeType: Int,
        action: (String) -> Unit
    ) {
        // Copies only the first width * height bytes, one per pixel, into a new direct buffer; a
        // shorter array makes the copy throw IndexOutOfBoundsException, and any bytes beyond that
        // count are ignored.
        val data = IOUtils.makeByteBuffer(image, width * height)

        Mat(height, width, CvType.CV_8UC1, data).let { src ->
            Ish.readBarcodes(src, createParametersForBarcodeReading(src, rotation, barcodeType)).firstOrNull()?.get_text()
        }?.let(action)
    }

    private fun readBarcode(
        width: Int,
        height: Int,
        rotation: Int,
        image: ByteBuffer,
        barcodeType: Int,
        action: (String) -> Unit
    ) {
        // A heap buffer is rejected with IllegalArgumentException before any reading; unlike the
        // array overload, this path makes no copy of its own and hands the caller's buffer
        // straight to the Mat.
        if (!image.isDirect) throw IllegalArgumentException("The passed ByteBuffer must be direct!")

        Mat(height, width, CvType.CV_8UC1, image).let { src ->
            Ish.readBarcodes(src, createParametersForBarcodeReading(src, rotation, barcodeType)).firstOrNull()?.get_text()
        }?.let(action)
    }

    private fun writeBarcode(width: Int, height: Int, text: String, barcodeType: Int): Bitmap {
        // Ish.writeBarcode draws the code into the given white width x height Mat (its parameters
        // after the format are margins, here none); a false return becomes an exception naming the
        // text.
        val white = IOUtils.makeByteBuffer(ByteArray(width * height) { -1 }, width * height)
        return Mat(height, width, CvType.CV_8UC1, white).let { dst ->
            if (Ish.writeBarcode(dst, text, barcodeType, 0, 0, 0, 0)) {
                ImageProcessingUtil.matToBitmap(dst)
            } else {
                throw IllegalStateException("Could not generate barcode for $text")
            }
        }
    }

    private fun createParametersForBarcodeReading(
        mat: Mat,
        rotation: Int,
        barcodeType: Int
    ) = ReadBarcodesParameters().apply {

        // Only the larger side of the image gets a border cut off before reading
        val ratioX = if (mat.cols() > mat.rows()) BORDER_LARGER_SIDE else BORDER_SMALLER_SIDE
        val ratioY = if (mat.cols() > mat.rows()) BORDER_SMALLER_SIDE else BORDER_LARGER_SIDE
        // Example: a 640 x 480 frame (cols > rows) gives ratioX 0.15, so subRectLeft = 96,
        // subRectTop = 0 and the read rectangle is (96, 0, 448, 480); a 480 x 640 frame gives (0,
        // 96, 480, 448), and a square frame is cut on its rows.
        val subRectLeft = (mat.cols() * ratioX).toInt()
        val subRectTop = (mat.rows() * ratioY).toInt()

        set_tryHarder(false)
        set_possibleFormats(MatOfInt(barcodeType))
        set_rotateResultPoints(rotation)
        // The same offset is removed from both ends of the longer side, so the rectangle stays
        // centred.
        set_subRect(Rect(subRectLeft, subRectTop, mat.cols() - subRectLeft * 2, mat.rows() - subRectTop * 2))
    }

    companion object {
        /**
         * Border ratio for barcode reading
         */
        private const val BORDER_SMALLER_SIDE = 0f
        /**
         * At 0.15 the read keeps the central 70 percent of the longer side, since 15 percent is
         * removed from each end.
         */
        private const val BORDER_LARGER_SIDE = 0.15f
    }
}
