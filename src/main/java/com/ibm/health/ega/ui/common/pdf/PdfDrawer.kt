/*
 * Draws the text parts of a generated PDF page onto a Canvas with five TextPaints that share
 * TEXT_SIZE and one of two resource fonts. Titles and headings are centered on their x.
 * writeNewLine and drawBlock write from the left and leave the canvas origin shifted below the
 * drawn text, so consecutive calls stack downward without the caller adding up heights.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.ellipsize
import com.ibm.health.ega.ui.common.util.takeIfNotBlank

class PdfDrawer(val context: Context) : EgaPdfDrawer {

    override val textFontSemiBold: Typeface? = ResourcesCompat.getFont(context, R.font.ega_ibmplexsans_semibold)
    override val textFontDefault: Typeface? = ResourcesCompat.getFont(context, R.font.ega_font_default)

    /**
     * Center alignment makes drawText take x as the middle of the text, so the title methods pass
     * a center point.
     */
    override val titlePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textAlign = Paint.Align.CENTER
        textSize = EgaPdfDrawer.TEXT_SIZE
        typeface = textFontSemiBold
    }

    override val headingPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textAlign = Paint.Align.CENTER
        textSize = EgaPdfDrawer.TEXT_SIZE
        typeface = textFontSemiBold
    }

    override val labelPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textSize = EgaPdfDrawer.TEXT_SIZE
        typeface = textFontSemiBold
    }

    override val contentPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textSize = EgaPdfDrawer.TEXT_SIZE
        typeface = textFontDefault
    }

    override val datePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_02)
        textAlign = Paint.Align.CENTER
        textSize = EgaPdfDrawer.TEXT_SIZE
        typeface = textFontDefault
    }

    /**
     * Ellipsizes the resource text to limit, then draws it centered at half the canvas width on
     * baseline y.
     */
    override fun Canvas.drawTitle(y: Float, @StringRes textId: Int, limit: Int) {
        val text = context.getString(textId)

        drawText(
            text.ellipsize(limit),
            width / 2f,
            y,
            titlePaint
        )
    }

    override fun Canvas.drawTitle(
        y: Float,
        text: String,
        limit: Int,
        x: Float
    ) {
        drawText(
            text.ellipsize(limit),
            x,
            y,
            titlePaint
        )
    }

    /**
     * Drawn in full, with no ellipsizing, unlike drawTitle.
     */
    override fun Canvas.drawHeading(y: Float, @StringRes textId: Int) {
        val text = context.getString(textId)

        drawText(
            text,
            width / 2f,
            y,
            headingPaint
        )
    }

    /**
     * The net vertical origin move is lineCount * (textSize + 1) + 1, whatever y is. For example,
     * two lines at size 10 with y = 5 translate by 6 and then by a diffY of 17, which is 23 in
     * total.
     */
    override fun Canvas.writeNewLine(string: String, y: Float, font: TextPaint, x: Float?): Float {
        translate(x ?: EgaPdfDrawer.LEFT_MARGIN, y + EgaPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS)
        // Wrap width runs to one margin before the A4 edge, for example 595 - 24 - 24 = 547 when x
        // is null.
        val textLayout = StaticLayout(
            string,
            font,
            (A4PdfDocument.PAGE_WIDTH - (x ?: EgaPdfDrawer.LEFT_MARGIN) - EgaPdfDrawer.LEFT_MARGIN).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        textLayout.draw(this)

        val diffY = textLayout.lineCount * (font.textSize + EgaPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS) - y
        // undo the horizontal offset and move below the drawn text
        translate(-(x ?: EgaPdfDrawer.LEFT_MARGIN), diffY)
        return diffY
    }

    /**
     * Each line gets the same y but starts below the previous one, because writeNewLine moves the
     * origin. Null or blank values take no space.
     */
    override fun Canvas.drawBlock(
        y: Float,
        title: String?,
        property1: String?,
        property2: String?,
        x: Float?
    ) {
        title?.takeIfNotBlank()?.let { writeNewLine(it, y, labelPaint, x) }
        property1?.takeIfNotBlank()?.let { writeNewLine(it, y, contentPaint, x) }
        property2?.takeIfNotBlank()?.let { writeNewLine(it, y, contentPaint, x) }
    }
}
