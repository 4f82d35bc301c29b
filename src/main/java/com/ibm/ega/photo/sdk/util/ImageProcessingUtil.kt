package com.ibm.ega.photo.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.Point
import com.ibm.ppsdk.ish.DetectDocumentParameters
import com.ibm.ppsdk.ish.Ish
import com.ibm.ppsdk.ish.Utils
import java.io.IOException
import kotlin.math.roundToInt
import kotlin.math.sqrt

object ImageProcessingUtil {
    private const val MODEL_NAME = "model.dat"

    /**
     * Model loaded.
     */
    @Volatile
    var isModelLoaded = false

    /**
     * Initializing of native shared libraries.
     */
    fun loadNativeLibrary() {
        Utils.loadNativeLibrary()
    }

    /**
     * Loads the model, if not already initialized.
     */
    @Synchronized
    fun loadModel(context: Context) {
        // A second call throws IllegalStateException until unloadModel() resets the flag.
        check(!isModelLoaded) { ImageProcessingUtil::class.java.name + " is already initialized!" }
        // run() executes the block on the calling thread, so the flag holds the load result before
        // this returns; it stays false if loading fails.
        Thread { isModelLoaded = Ish.loadModelFromAssets(context.assets, MODEL_NAME) }.run()
    }

    /**
     * Unloads the model.
     */
    @Synchronized
    fun unloadModel() {
        Ish.unloadModel()
        isModelLoaded = false
    }

    /**
     * Detects document borders on the provided image.
     */
    fun recognizeFrame(bitmap: Bitmap): Array<Point> {
        val processingImageMat = bitmapToMat(bitmap)
        return detectDocumentCorners(processingImageMat)
    }

    /**
     * Converts bitmap image to internal OCV Mat format.
     */
    fun bitmapToMat(bitmap: Bitmap): Mat {
        // The copy gives the converter an ARGB_8888 input whatever the source config is, and
        // leaves the caller's bitmap untouched.
        val bmpCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val mat = Mat()
        Utils.bitmapToMat(bmpCopy, mat)
        return mat
    }

    /**
     * Converts OCV Mat format image to bitmap.
     */
    fun matToBitmap(mat: Mat): Bitmap {
        // The output size follows the Mat, cols as width and rows as height.
        val output = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, output)
        return output
    }

    /**
     * Decodes image and scales it to reduce memory consumption.
     */
    fun decodeScaledBitmap(path: String, requiredSize: Int): Bitmap? {
        // Read the image bounds only
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, o)
        val sampleSize = calculateInSampleSize(o.outWidth, o.outHeight, requiredSize)
        val scaledWidth = calculateScaledWidth(o.outWidth, o.outHeight, requiredSize)
        val o2 = BitmapFactory.Options()
        o2.inScaled = true
        o2.inSampleSize = sampleSize
        // The decoder scales the sampled width by inTargetDensity / inDensity. For example,
        // 5000x4000 with a requested 3000000 gives sample size 2 and scaled width 1936, so 2500 *
        // 3872 / 5000 = 1936.
        o2.inDensity = o.outWidth
        o2.inTargetDensity = scaledWidth * o2.inSampleSize
        return BitmapFactory.decodeFile(path, o2)
    }

    /**
     * Calculates magnification factor by requested resolution of output image.
     * @param bitmapWidth input image width
     * @param bitmapHeight input image height
     * @param requestedHalfResolution requested pixel count
     * @return magnification factor
     */
    private fun calculateInSampleSize(
        bitmapWidth: Int,
        bitmapHeight: Int,
        requestedHalfResolution: Int
    ): Int {
        var width = bitmapWidth
        var height = bitmapHeight
        var inSampleSize = 1
        // Halves both sides until half the pixel count drops below the request. For example,
        // 4000x3000 with 3000000 gives 6000000, then 1500000, so the result is 2.
        while (width * height / 2 >= requestedHalfResolution) {
            width /= 2
            height /= 2
            inSampleSize *= 2
        }
        return inSampleSize
    }

    /**
     * Calculates scaled width by requested resolution of output image.
     * @param bitmapWidth input image width
     * @param bitmapHeight input image height
     * @param requestedHalfResolution requested pixel count
     * @return width adjusted to requested output resolution
     */
    private fun calculateScaledWidth(
        bitmapWidth: Int,
        bitmapHeight: Int,
        requestedHalfResolution: Int
    ): Int {
        // This shrinks both sides by sqrt(pixels / request). For example, 4000x3000 with 3000000
        // gives sqrt(4) = 2, so the width is 2000. Images at or below the request keep their
        // width.
        val res = bitmapWidth * bitmapHeight
        return if (res > requestedHalfResolution) {
            (bitmapWidth / sqrt(res.toDouble() / requestedHalfResolution)).roundToInt()
        } else {
            bitmapWidth
        }
    }

    /**
     * Reads metadata from image file and extract rotation information.
     * @param fileName path to image file
     * @return rotation factor
     * @throws IOException
     */
    @Throws(IOException::class)
    fun getRotation(fileName: String): Float {
        val exifInterface = ExifInterface(fileName)
        val attribute = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only the three pure rotations are mapped; a missing tag, flips and transposes all give
        // 0.
        return when (attribute) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }

    /**
     * Rotates image regarding required rotation.
     * @param bitmap to process
     * @param angle how much to rotate
     * @return rotated image
     */
    fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap {
        // Returns the input itself, not a copy, so callers must compare instances before
        // recycling.
        if (angle == 0f) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Built once on first detection and reused for every later call.
     */
    private val PARAMS: DetectDocumentParameters by lazy { getDocumentDetectParams() }

    private fun detectDocumentCorners(src: Mat): Array<Point> {
        val ddRes = Ish.detectDocument(src, PARAMS)
        return ddRes.get_corners().toArray()
    }

    internal fun getDocumentDetectParams(): DetectDocumentParameters {
        val ddParams = DetectDocumentParameters()
        ddParams.set_resizeB(true)
        ddParams.set_resize_resolution(200000)
        ddParams.set_scaleResult(1.0)
        ddParams.set_logTimes(true)
        return ddParams
    }
}
