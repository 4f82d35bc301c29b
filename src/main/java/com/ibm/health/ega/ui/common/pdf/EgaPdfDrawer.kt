package com.ibm.health.ega.ui.common.pdf

import android.graphics.Canvas
import android.graphics.Typeface
import android.text.TextPaint

import androidx.annotation.StringRes

interface EgaPdfDrawer {
    val titlePaint: TextPaint
    val headingPaint: TextPaint

    val labelPaint: TextPaint
    val contentPaint: TextPaint

    val datePaint: TextPaint

    /**
     * Nullable because a font resource may fail to load; the paints then fall back to the default
     * typeface.
     */
    val textFontSemiBold: Typeface?
    val textFontDefault: Typeface?

    fun Canvas.drawTitle(
        y: Float,
        @StringRes textId: Int,
        limit: Int = 30
    )

    /**
     * @param x horizontal center of the title, by default the middle of the canvas
     */
    fun Canvas.drawTitle(
        y: Float,
        text: String,
        limit: Int = 30,
        x: Float = width / 2f
    )

    fun Canvas.drawHeading(y: Float, @StringRes textId: Int)

    /**
     * @param x if null, it is aligned with the [LEFT_MARGIN]. If present, the text starts at [x]
     * @return the vertical translation applied after drawing, i.e. the height of the block minus [y].
     */
    fun Canvas.writeNewLine(string: String, y: Float, font: TextPaint, x: Float? = null): Float

    /**
     * @param x Optional parameter. If null, it is aligned with the [LEFT_MARGIN]. If present, the text starts at [x]
     */
    fun Canvas.drawBlock(
        y: Float,
        title: String?,
        property1: String?,
        property2: String? = null,
        x: Float? = null
    )

    companion object {
        const val TEXT_SIZE = 10f
        const val LEFT_MARGIN = 24f
        // Both side margins together: 2 * 24 = 48 points, leaving 547 of the 595-point page width
        // for text.
        const val TOTAL_MARGIN = 2 * LEFT_MARGIN
        // Added above every written line, so each line of a block takes TEXT_SIZE + 1 = 11 points.
        const val MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS = 1f
        const val MARGIN_TOP_BETWEEN_BLOCKS = 12f
    }
}
