/*
 * Builds one PDF file from the medical ID page together with its downloaded documents. zipWith
 * waits for both the document list and the drawn page. The processor then attaches the documents
 * and saves the file with the header title resource, and a failure in either source fails the
 * Single.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.health.ega.ui.R
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import java.io.File

class MedicalIdAndDocsAsPdfUseCase(
    private val medicalIdInteractor: EgaMedicalIdInteractor,
    private val documentsWithContentUseCase: DocumentsWithContentUseCase,
    private val medicalIdIdPdfProcessor: MedicalIdPdfProcessor
) {
    fun execute(): Single<File> =
        documentsWithContentUseCase.execute()
            .zipWith(medicalIdInteractor.load().map { medicalIdIdPdfProcessor.drawPdfPageFromMedicalId(it) })
            .map(medicalIdIdPdfProcessor::attachDocumentsToPdf)
            .map { medicalIdIdPdfProcessor.savePdf(it, R.string.ega_medical_id_header_title) }
}
