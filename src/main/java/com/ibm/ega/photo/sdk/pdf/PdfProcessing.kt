package com.ibm.ega.photo.sdk.pdf

import java.io.File
import java.io.IOException

/**
 * Implementations write the pages into the result file in the order of the given list.
 */
interface PdfProcessing {
    /**
     * Generates a pdf from the given files.
     * @param photos files with photos (pages)
     * @param file the result file
     */
    @Throws(IOException::class)
    fun generatePdf(photos: List<File>, file: File)
}
