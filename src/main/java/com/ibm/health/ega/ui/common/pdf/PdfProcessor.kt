/*
 * Appends pages to an A4PdfDocument from an existing PDF file or from an image file. Each source
 * PDF page is rendered to a bitmap at print resolution and drawn onto a new A4 page, centered and
 * with its aspect ratio kept. An image is shown in an inflated layout that is sized to the page
 * and drawn onto it.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.ibm.health.ega.ui.R

import java.io.File

class PdfProcessor(private val context: Context) {

    fun attachPdfToPdf(pdf: A4PdfDocument, file: File) {
        val pageIterator = PdfPageIterator(file)
        try {
        while (pageIterator.hasNext()) {
            val source = pageIterator.next()
            try {
            val rectTransformer = RectTransformer()

            val sourceRect = Rect(0, 0, source.width, source.height)
            // Page sizes are in 1/72 inch, so the bitmap is sized for 150 DPI. For example, an A4
            // source of 595 x 842 gives 1239 x 1754 pixels.
            val scaledSourceRect = rectTransformer.scaleRect(sourceRect, DEFAULT_DPI, PRINT_DPI)

            val targetWidth = A4PdfDocument.PAGE_WIDTH
            val targetHeight = A4PdfDocument.PAGE_HEIGHT
            // Uses the unscaled page size, whose ratio matches the bitmap. An A4 source fills the
            // whole target as 0, 0, 595, 842.
            val scaledTargetRect = rectTransformer.fitSourceInsideTarget(
                source.width,
                source.height,
                targetWidth,
                targetHeight
            )

            val sourceBitmap = Bitmap.createBitmap(
                scaledSourceRect.width(),
                scaledSourceRect.height(),
                Bitmap.Config.ARGB_8888
            )
            source.render(sourceBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
            pdf.nextPage().let {
                it.canvas.drawBitmap(sourceBitmap, scaledSourceRect, scaledTargetRect, null)
                pdf.finishPage(it)
            }
            sourceBitmap.recycle()
            } finally {
                source.close()
            }
        }
        } finally {
            pageIterator.close()
        }
    }

    fun attachImageToPdf(pdf: A4PdfDocument, file: File) {
        // Returns null for a file it cannot decode, in which case no page is added.
        val bitmap = Drawable.createFromPath(file.absolutePath)
        bitmap?.let {
            val view = getPDFImageView(it)
            val page = pdf.nextPage()
            // The view is not attached to a window, so it has to be measured and laid out
            // explicitly to take the page size before draw.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(page.canvas.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(page.canvas.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, page.canvas.width, page.canvas.height)
            view.draw(page.canvas)
            pdf.finishPage(page)
        }
    }

    private fun getPDFImageView(bitmap: Drawable): View {
        val inflater = LayoutInflater.from(context)
        val v: View = inflater.inflate(R.layout.ega_medical_id_pdf_image_layout, null)

        val img = v.findViewById<ImageView>(R.id.ega_medical_id_pdf_image)
        img?.let {
            it.setImageDrawable(bitmap)
        }

        return v
    }

    companion object {
        private const val DEFAULT_DPI = 72
        private const val PRINT_DPI = 150
    }
}
