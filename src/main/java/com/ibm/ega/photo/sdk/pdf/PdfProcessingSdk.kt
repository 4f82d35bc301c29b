/*
 * Turns a list of photo files into one PDF at the given path. Each photo is decoded scaled down
 * toward PhotoProcessingSdk.OUTPUT_RESOLUTION, turned upright by its EXIF orientation, and encoded
 * as a single-page PDF in an in-memory buffer. The buffers are then joined in input order.
 */
package com.ibm.ega.photo.sdk.pdf

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.photo.PhotoProcessingSdk
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.ppsdk.core.MatOfByte
import com.ibm.ppsdk.ish.Ish
import java.io.File
import java.io.IOException
import timber.log.Timber

class PdfProcessingSdk : PdfProcessing {

    @Throws(IOException::class)
    override fun generatePdf(photos: List<File>, file: File) {
        val startTime = System.currentTimeMillis()
        var pages = getCorrectlyRotatedPages(photos)
        val documentPath = file.getPath()
        // Pages keep the order of the input list; a photo whose decode returned null is simply
        // absent.
        Ish.concatenateSinglePagePDFs(documentPath, pages)

        Timber.d("PDF generation took ${System.currentTimeMillis() - startTime} ms")
    }

    @Throws(IOException::class)
    private fun getCorrectlyRotatedPages(images: List<File>): ArrayList<MatOfByte> {
        val pages = ArrayList<MatOfByte>()
        for (pageFile in images) {
            val pagePhotoPath = pageFile.getPath()
            val bitmapScaled =
                ImageProcessingUtil.decodeScaledBitmap(pagePhotoPath, PhotoProcessingSdk.OUTPUT_RESOLUTION)
            // This can throw IOException, which ends generation before any PDF is written.
            val rotation = ImageProcessingUtil.getRotation(pagePhotoPath)
            if (bitmapScaled != null) {
                val resultBitmap = ImageProcessingUtil.rotateImage(bitmapScaled, rotation)
                val singlePagePdf = generateSinglePagePdf(resultBitmap)
                pages.add(singlePagePdf)
                // rotateImage returns the same bitmap for angle 0, so the rotated bitmap is
                // recycled on its own only when it is a distinct object.
                if (resultBitmap != bitmapScaled) {
                    resultBitmap.recycle()
                }
                bitmapScaled.recycle()
            }
        }
        return pages
    }

    /**
     * Copies the bitmap into a Mat and has Ish write a one-page PDF into the returned byte buffer.
     */
    private fun generateSinglePagePdf(it: Bitmap): MatOfByte {
        val singlePagePdf = MatOfByte()
        Ish.writeImagePDFintoMemory(singlePagePdf, ImageProcessingUtil.bitmapToMat(it))
        return singlePagePdf
    }
}
