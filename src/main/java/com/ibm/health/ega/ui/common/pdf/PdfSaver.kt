/*
 * Writes a finished A4PdfDocument to <name>.pdf in the directory from Constants.getCacheDir and
 * returns that file. The name comes either from a string resource or directly from the caller.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.common.util.Constants

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfSaver(private val context: Context) {

    @Throws(IOException::class)
    fun savePdf(pdf: A4PdfDocument, @StringRes fileNameResId: Int): File {
        val pdfCacheDir = Constants.getCacheDir(context)
        val actualFileName = context.getString(fileNameResId)
        val pdfFile = File(pdfCacheDir, "$actualFileName.pdf")

        // write the document content
        try {
            FileOutputStream(pdfFile).use { pdf.writeTo(it) }
        } finally {
            // Closes the document even when writing fails, so it cannot be used again after either
            // overload. An existing file with the same name is overwritten.
            pdf.close()
        }

        return pdfFile
    }

    fun savePdf(pdf: A4PdfDocument, fileName: String): File {
        val pdfCacheDir = Constants.getCacheDir(context)
        val pdfFile = File(pdfCacheDir, "$fileName.pdf")

        // write the document content
        try {
            FileOutputStream(pdfFile).use { pdf.writeTo(it) }
        } finally {
            pdf.close()
        }

        return pdfFile
    }
}
