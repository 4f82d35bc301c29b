/*
 * Displays a bitmap scaled to fit its frame and lays polygonView over it as crop vertices,
 * converting points between original-bitmap pixels and on-screen pixels. initView defers its work
 * to sourceFrame.post; it then stores the bitmap, shows a scaled copy in sourceImageView,
 * downscales the given edge points and shows them on the polygon. getCroppedArea reverses the
 * mapping, upscaling the polygon's current points back to original-bitmap pixels. Both directions
 * depend on tempBitmap, which is read back from the image view; while it is null they return empty
 * lists.
 */
package com.ibm.health.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ibm.health.ui.R
import kotlinx.android.synthetic.main.ega_document_image_crop_view.view.*

/**
 * Shows a restricted bitmap with polygon view points decorating them to the user for interaction.
 * Enables min modifications to the points given.
 **/
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    // Original-resolution bitmap that both scale factors are computed against; replaced in
    // initView.
    private var original: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    // The scaled bitmap actually shown; its size defines on-screen coordinates and the polygon's
    // bounds.
    private var tempBitmap: Bitmap? = null

    init {
        inflate(context, R.layout.ega_document_image_crop_view, this)
    }

    /**
     * Setup to handle crop flow.
     *
     * @param bitmap Bitmap to be displayed
     * @param edges List of [Point] to set initial crop (edges of document).
     */
    fun initView(bitmap: Bitmap, edges: List<Point> = listOf()) {
        // Posted so that sourceFrame has its laid-out width and height, which feed
        // createScaledBitmap.
        sourceFrame.post {
            this.original = bitmap
            setBitmap(original)
            decorateImage(edges)
        }
    }

    /**
     * @return List of [Point] representing all vertices in an upscaled factor.
     */
    fun getCroppedArea(): List<Point> {
        // Called before the posted setup has run, tempBitmap is still null and this returns an
        // empty list.
        return upScalePoints()
    }

    private fun decorateImage(edgePoints: List<Point>) {

        val scalePoints = downScalePoints(edgePoints)

        val orderedPoints = polygonView.getOrderedPoints(scalePoints)
        showPolygonViewWithPoints(orderedPoints)
    }

    // Example: a 4000x3000 original shown as 1000x750 gives factor (4.0, 4.0), so a vertex at
    // (500, 375) returns (2000, 1500).
    private fun upScalePoints(): List<Point> {
        return tempBitmap?.let { bitmap ->
            polygonView.getPoints().values.map { point ->
                point.times(
                    calculateFactorForUpScale(bitmap, original)
                )
            }
        } ?: listOf()
    }

    private fun downScalePoints(scalePoints: List<Point>): List<Point> {
        return tempBitmap?.let { bitmap ->
            scalePoints.map {
                it.times(
                    calculateFactorForDownScale(bitmap, original)
                )
            }
        } ?: listOf()
    }

    private fun setBitmap(original: Bitmap) {
        val scaledBitmap = createScaledBitmap(original, sourceFrame.width, sourceFrame.height)
        sourceImageView.setImageBitmap(scaledBitmap)

        // If the drawable is not a BitmapDrawable, tempBitmap becomes null and neither the points
        // nor the polygon are shown.
        val tempBitmapDrawable: BitmapDrawable? = sourceImageView.drawable as? BitmapDrawable
        tempBitmap = tempBitmapDrawable?.bitmap
    }

    private fun createScaledBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        // ScaleToFit.CENTER keeps the aspect ratio, so a 4000x3000 bitmap in a 1000x1000 frame
        // becomes 1000x750.
        matrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun showPolygonViewWithPoints(pointsMap: Map<Int, Point>) {
        tempBitmap?.let { bitmap ->
            val padding = context.resources.getDimension(R.dimen.ega_grid_four).toInt()

            polygonView.setPoints(pointsMap)
            polygonView.visibility = View.VISIBLE

            // Sized to the shown bitmap plus padding and centered in the frame, so the overlay
            // covers the scaled image.
            val layoutParams = LayoutParams(bitmap.width + padding, bitmap.height + padding)
            layoutParams.gravity = Gravity.CENTER
            polygonView.layoutParams = layoutParams
        }
    }

    // toInt truncates fractions, so a down-then-up round trip can shift a vertex by a few original
    // pixels.
    private fun Point.times(calculatedFactor: Pair<Float, Float>): Point {
        return Point(
            (x * calculatedFactor.first).toInt(),
            (y * calculatedFactor.second).toInt()
        )
    }

    // Shown size over original size; 1000/4000 gives 0.25 per axis.
    private fun calculateFactorForDownScale(
        smallBitmap: Bitmap,
        original: Bitmap
    ): Pair<Float, Float> {
        return Pair(
            smallBitmap.width.toFloat() / original.width,
            smallBitmap.height.toFloat() / original.height
        )
    }

    private fun calculateFactorForUpScale(
        smallBitmap: Bitmap,
        original: Bitmap
    ): Pair<Float, Float> {
        return Pair(
            original.width.toFloat() / smallBitmap.width,
            original.height.toFloat() / smallBitmap.height
        )
    }
}
