/*
 * Implements PhotoProcessing by delegating to ImageProcessingUtil and the Ish library. Calls must
 * follow an order: setAppContext stores the context, loadModel needs that context to load the
 * detection model, and detectDocumentEdges throws until the model is loaded. rotateImage and
 * processImage check neither. Corners from detectDocumentEdges are meant for processImage, which
 * keystones the image at OUTPUT_RESOLUTION.
 */
package com.ibm.ega.photo.sdk.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.MatOfPoint
import com.ibm.ppsdk.ish.Ish

internal class PhotoProcessingSdk : PhotoProcessing {

    private lateinit var context: Context

    override fun setAppContext(context: Context) {
        this.context = context
    }

    override fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap {
        return ImageProcessingUtil.rotateImage(bitmap, angle)
    }

    override fun detectDocumentEdges(bitmap: Bitmap): List<Point> {
        requireInitialization()

        val points = ImageProcessingUtil.recognizeFrame(bitmap)

        // The conversion truncates each coordinate to Int.
        val pointList = PointsUtil.convertOCVPointsToPoints(points)
        // Any other count, including zero, falls back to a fixed inset rectangle.
        return if (pointList.size == NUMBER_OF_POINTS) {
            pointList
        } else {
            calculateDefaultPoints(bitmap)
        }
    }

    /**
     * Each side is inset by a tenth of that dimension using integer division. Corners run
     * top-left, top-right, bottom-right, bottom-left; for example, 1000×800 gives (100,80),
     * (900,80), (900,720), (100,720).
     */
    private fun calculateDefaultPoints(image: Bitmap): List<Point> {
        val xMin = image.width / DEFAULT_POINTS_PERCENT
        val yMin = image.height / DEFAULT_POINTS_PERCENT
        val xMax = image.width - (image.width / DEFAULT_POINTS_PERCENT)
        val yMax = image.height - (image.height / DEFAULT_POINTS_PERCENT)
        return listOf(Point(xMin, yMin), Point(xMax, yMin), Point(xMax, yMax), Point(xMin, yMax))
    }

    override fun processImage(bitmap: Bitmap, edges: List<Point>): Bitmap {
        val imageMat = keystoneImage(
            ImageProcessingUtil.bitmapToMat(bitmap),
            PointsUtil.convertPointsToOCVPoints(edges)
        )
        return ImageProcessingUtil.matToBitmap(imageMat)
    }

    override fun loadModel() {
        if (!this::context.isInitialized) {
            throw IllegalStateException("Context is not initialized. Call setAppContext() method first!")
        }
        // A second call without unloadModel in between throws from ImageProcessingUtil's check.
        ImageProcessingUtil.loadModel(context)
    }

    /**
     * Clears the loaded flag, so detectDocumentEdges throws until loadModel runs again.
     */
    override fun unloadModel() {
        ImageProcessingUtil.unloadModel()
    }

    private fun keystoneImage(imageMat: Mat, corners: Array<com.ibm.ppsdk.core.Point>): Mat {
        val aspectRatio = Ish.aspectRatioForQuad(
            MatOfPoint(*corners),
            imageMat.cols(),
            imageMat.rows(),
            -1.0
        )

        val outputMat = Mat()
        Ish.keystoneImage(
            imageMat,
            outputMat,
            MatOfPoint(*corners),
            aspectRatio,
            OUTPUT_RESOLUTION,
            true
        )
        return outputMat
    }

    private fun requireInitialization() {
        if (!ImageProcessingUtil.isModelLoaded) {
            throw IllegalStateException("Model has not been loaded, please call first loadModel(context) function.")
        }
    }

    companion object {
        /**
         * This value is public because PdfProcessingSdk also passes it as the decode size target
         * for PDF pages.
         */
        const val OUTPUT_RESOLUTION = 3868706
        private const val NUMBER_OF_POINTS = 4
        private const val DEFAULT_POINTS_PERCENT = 10
    }
}
