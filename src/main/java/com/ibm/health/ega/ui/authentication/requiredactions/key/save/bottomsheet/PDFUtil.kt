/*
 * Renders a view onto a single A4-sized PDF page and writes the document to the given file,
 * returning that same file.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.graphics.pdf.PdfDocument
import android.view.View

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PDFUtil {

    private const val PAGE_HEIGHT: Int = 842
    private const val PAGE_WIDTH: Int = 595



    @Throws(IOException::class)
    fun generatePDF(file: File, content: View?): File {
        val pdfDocument = PdfDocument()


        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create()

        val page = pdfDocument.startPage(pageInfo)


        // EXACTLY specs make the view fill the whole page canvas, so its layout follows the page
        // size rather than its on-screen size.
        val widthMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(page.canvas.width, View.MeasureSpec.EXACTLY);
        val heightMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(page.canvas.height, View.MeasureSpec.EXACTLY);
        // If content is null, the result is still a valid one-page PDF, just blank.
        content?.measure(widthMeasureSpec, heightMeasureSpec)
        content?.layout(0, 0, page.canvas.width, page.canvas.height);
        content?.draw(page.canvas);


        pdfDocument.finishPage(page)

        // close runs even if opening or writing the file throws, and the IOException then reaches
        // the caller.
        try {
            FileOutputStream(file).use { outputStream -> pdfDocument.writeTo(outputStream) }
        } finally {
            pdfDocument.close()
        }

        return file
    }
}
