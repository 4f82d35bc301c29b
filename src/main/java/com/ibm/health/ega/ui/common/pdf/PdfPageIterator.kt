/*
 * Iterates the pages of a PDF file in order through a PdfRenderer opened read-only. Each returned
 * page must be closed before next is called, and close releases the renderer after use.
 */
package com.ibm.health.ega.ui.common.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.IOException

class PdfPageIterator(file: File) : Iterator<PdfRenderer.Page> {

    private val renderer: PdfRenderer
    private var currentPage = -1
    private val pageCount: Int

    init {
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            ?: throw IOException("Error reading File")
        renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            descriptor.close()
            throw e
        }
        pageCount = renderer.pageCount
    }

    override fun hasNext(): Boolean {
        return currentPage < pageCount - 1
    }

    override fun next(): PdfRenderer.Page {
        return renderer.openPage(++currentPage)
    }

    fun close() {
        renderer.close()
    }
}
