package com.ibm.health.ega.ui.common.pdf

import android.graphics.Rect

class RectTransformer {

    /**
     * Scale up the passed value with the ratio between the source and the target DPI.
     * In case of a float result the value is truncated.
     */
    fun scaleUpDimension(dimension: Int, fromDpi: Int, toDpi: Int) = (dimension * (toDpi.toFloat() / fromDpi)).toInt()

    fun scaleRect(source: Rect, fromDpi: Int, toDpi: Int) = Rect(
        scaleUpDimension(source.left, fromDpi, toDpi),
        scaleUpDimension(source.top, fromDpi, toDpi),
        scaleUpDimension(source.right, fromDpi, toDpi),
        scaleUpDimension(source.bottom, fromDpi, toDpi)
    )

    /**
     * Given a source and a target size, calculate a Rect which fits the source size
     * inside the target size centered maintaining the sources aspect ratio.
     */
    fun fitSourceInsideTarget(
        sourceWidth: Int,
        sourceHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Rect {
        // Ratios are height over width; a larger value means a taller shape.
        val sourceAspectRatio = sourceHeight.toFloat() / sourceWidth
        val targetAspectRatio = targetHeight.toFloat() / targetWidth
        val scaleDown = sourceAspectRatio / targetAspectRatio

        val innerRect: Rect
        when {
            // Source taller than target: it fills the full height and is centred horizontally.
            // Example: 100x400 into 595x842 gives width 842 * 100 / 400 = 210, rect (192, 0, 402,
            // 842).
            sourceAspectRatio > targetAspectRatio -> {
                val scaleDownWidth = (targetWidth / scaleDown).toInt()
                val deltaTargetWidth = targetWidth - scaleDownWidth
                innerRect = Rect(
                    deltaTargetWidth / 2,
                    0,
                    deltaTargetWidth / 2 + scaleDownWidth,
                    targetHeight
                )
            }
            // Source wider than target: it fills the full width and is centred vertically.
            // Example: 800x600 gives height 600 * 595 / 800 = 446, rect (0, 198, 595, 644).
            sourceAspectRatio < targetAspectRatio -> {
                val scaleDownHeight = (targetHeight * scaleDown).toInt()
                val deltaTargetHeight = targetHeight - scaleDownHeight
                innerRect = Rect(
                    0,
                    deltaTargetHeight / 2,
                    targetWidth,
                    deltaTargetHeight / 2 + scaleDownHeight
                )
            }
            else -> {
                innerRect = Rect(0, 0, targetWidth, targetHeight)
            }
        }

        return innerRect
    }
}
