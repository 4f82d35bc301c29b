/*
 * Wraps drawing, attaching and saving a medical ID PDF behind one class, each step handing off to
 * an injected collaborator. attachDocumentsToPdf changes the given PDF and returns that same
 * object, so its result can go straight to savePdf.
 */
package com.ibm.health.ega.ui.medicalId.share

import androidx.annotation.StringRes
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.PdfProcessor
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import java.io.File
import java.io.IOException

/**
 * Processes the pdf creation process.
 */
class MedicalIdPdfProcessor internal constructor(
    private val pdfProcessor: PdfProcessor,
    private val medicalIdPdfDrawer: MedicalIdPdfDrawer,
    private val pdfSaver: PdfSaver
) {

    fun drawPdfPageFromMedicalId(medicalId: MedicalId): A4PdfDocument =
        medicalIdPdfDrawer.drawPdf(medicalId)

    @Throws(IOException::class)
    fun savePdf(a4PdfDocument: A4PdfDocument, @StringRes nameResId: Int): File =
        pdfSaver.savePdf(a4PdfDocument, nameResId)

    fun attachDocumentsToPdf(documentsAndPdf : Pair<List<Document>, A4PdfDocument>): A4PdfDocument {
        val (documents, pdf) = documentsAndPdf
        documents.forEach {
            // Documents without a file are skipped; any type other than PDF is attached as an
            // image.
            it.file?.apply {
                if(it.fileType == FileType.PDF) pdfProcessor.attachPdfToPdf(pdf, this)
                else pdfProcessor.attachImageToPdf(pdf, this)
            }
        }
        return pdf
    }
}
