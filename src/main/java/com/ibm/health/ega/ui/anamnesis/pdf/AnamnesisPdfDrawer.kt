/*
 * Renders anamnesis presentations into an A4 PDF document: a centered heading on the first page,
 * then each section's title followed by its label and answer lines. Fonts and drawing primitives
 * come from the delegated PdfDrawer. The public yLinePosition is a shared vertical cursor that
 * every drawing method reads and advances. Before each section that is not first on its page, the
 * remaining height is estimated. When it is too short, the page is finished and drawing restarts
 * on a new page with the sections not yet drawn.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.EgaPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.common.util.ellipsize
import com.ibm.health.ui.util.toStandardDateString

class AnamnesisPdfDrawer(val context: Context, pdfDrawer: PdfDrawer) :
    EgaPdfDrawer by pdfDrawer {

    companion object {
        /**
         * Serves both as the starting y of the list on every page and as the minimum free height a
         * section needs.
         */
        private const val LIST_DATA_POSITION_HEIGHT = 96f
    }

    /**
     * Reset to LIST_DATA_POSITION_HEIGHT at the start of each page and advanced by 24 per title,
     * per property and per additional-text block.
     */
    var yLinePosition = 0f

    private val paintForTitle: TextPaint by lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.ega_text_01)
            textAlign = Paint.Align.LEFT
            textSize = 13f
            typeface = textFontSemiBold
        }
    }

    override val headingPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textAlign = Paint.Align.CENTER
        textSize = 19f
        typeface = textFontSemiBold
    }

    override val titlePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_text_01)
        textAlign = Paint.Align.LEFT
        textSize = 10f
        typeface = textFontSemiBold
    }

    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        drawText(text.ellipsize(limit), x, y, titlePaint)
    }

    /**
     * Only one page is opened here; any further pages are created by createNewPage while sections
     * are drawn.
     */
    fun drawPresentationPdf(response: List<AnamnesisPdfPresentation>): A4PdfDocument {
        val document = A4PdfDocument()
        val page = document.nextPage()
        page.canvas.drawHeading(64f, R.string.ega_anamnese_action_card_title)
        drawAnamnesisPdfPresentation(page.canvas, response, document)
        return document
    }

    private fun drawAnamnesisPdfPresentation(
        canvas: Canvas,
        response: List<AnamnesisPdfPresentation>,
        a4PdfDocument: A4PdfDocument
    ) {

        val x = 24f
        yLinePosition = LIST_DATA_POSITION_HEIGHT

        val mutableResponseCopy = response.toMutableList()

        response.forEach {
            // The first section on a page is never moved, so a section taller than a whole page
            // still gets drawn instead of forcing pages over and over.
            if (yLinePosition > LIST_DATA_POSITION_HEIGHT &&
                checkCursorYLimit(yLinePosition, it.anamnesisProperty)
            ) {
                createNewPage(a4PdfDocument, mutableResponseCopy)
                // Stops this loop: the recursive call draws the remaining sections and finishes
                // the last page itself.
                return
            } else {
                a4PdfDocument.page.canvas.writeNewLine(
                    it.title,
                    yLinePosition,
                    paintForTitle,
                    24f
                )
                yLinePosition += 24f
                drawAnamnesisPdfPresentation(it.anamnesisProperty, canvas)
                yLinePosition += x
                // Removing each drawn section leaves mutableResponseCopy holding only what a new
                // page still has to draw.
                mutableResponseCopy.remove(it)
            }
        }
        // Reached only when every remaining section fit, so only the last page is finished here.
        a4PdfDocument.finishPage(a4PdfDocument.page)
    }

    private fun createNewPage(
        a4PdfDocument: A4PdfDocument,
        mutableResponseCopy: List<AnamnesisPdfPresentation>
    ) {
        a4PdfDocument.finishPage(a4PdfDocument.page)
        //Crear nueva página
        val newPage = a4PdfDocument.nextPage()
        drawAnamnesisPdfPresentation(newPage.canvas, mutableResponseCopy, a4PdfDocument)
    }

    private fun checkCursorYLimit(
        cursorY: Float,
        anamnesisProperty: List<AnamnesisPdfPresentationMapper.AnamnesisProperty>
    ): Boolean {
        //cuando el PDF no tiene más espacio en su dimensión Y
        val pdfHeight = 650f
        // Estimates 20 per property. Example: cursorY 300 with 10 properties gives 650 - 200 - 300
        // = 150 > 96, so it stays on this page; cursorY 400 gives 50, which forces a new page.
        val extraPaddingAtEnd = pdfHeight - (anamnesisProperty.size * 20f) - cursorY
        return (extraPaddingAtEnd <= LIST_DATA_POSITION_HEIGHT)
    }

    private fun drawAnamnesisPdfPresentation(
        anamnesisProperties: List<AnamnesisPdfPresentationMapper.AnamnesisProperty>,
        canvas: Canvas
    ) {
        anamnesisProperties.forEach { property ->

            val x = 24f
            // The label and the answer are drawn at the same y, so they share one line.
            val y = yLinePosition

            property.label?.let {
                canvas.drawTitle(y, it, 100, x)
            }

            // A property with no usable answer still advances the cursor, drawing an empty string.
            val answerText = displayAnswerText(property.content) ?: ""

            canvas.writeNewLine(answerText, y, contentPaint, x)
            yLinePosition += x
            handleAndDrawAdditionalText(property, canvas, x)
        }
    }

    private fun handleAndDrawAdditionalText(
        anamnesisProperty: AnamnesisPdfPresentationMapper.AnamnesisProperty,
        canvas: Canvas,
        cursorX: Float
    ) {
        val additionalText = anamnesisProperty.additionalText
        val additionalLabelText = additionalText.first
        val additionalValueText = additionalText.second
        // The block is drawn only when both the label and the value of the pair are present;
        // otherwise the cursor is left unchanged.
        if (additionalLabelText != null && additionalValueText != null) {

            canvas.drawTitle(yLinePosition, additionalLabelText, x = cursorX)
            canvas.writeNewLine(additionalValueText, yLinePosition, contentPaint, cursorX)

            val answerText = displayAnswerText(anamnesisProperty.content)
            canvas.writeNewLine(answerText ?: "", yLinePosition, contentPaint, cursorX)
            yLinePosition += cursorX
        }
    }

    private fun displayAnswerText(answerValue: AnswerValue): String? {
        // With both a date and a non-empty coding, the result is the first coding's display, a
        // line break, then the formatted date.
        val answerText =
            if (answerValue.valueDate != null && answerValue.valueCoding?.isNotEmpty() == true) {
                "${answerValue.valueCoding?.firstOrNull()?.display}\n${answerValue.valueDate?.toStandardDateString()}"
            } else {
                // Otherwise the first non-null wins, in this order: date, then yes or no for the
                // boolean, then the first coding's display, then the string value; null if none is
                // set.
                answerValue.valueDate?.toStandardDateString()
                    ?: answerValue.valueBoolean?.let {
                        context.getString(if (it) R.string.ega_yes else R.string.ega_no)
                    }
                    ?: answerValue.valueCoding?.firstOrNull()?.display
                    ?: answerValue.valueString
            }
        return answerText
    }
}
