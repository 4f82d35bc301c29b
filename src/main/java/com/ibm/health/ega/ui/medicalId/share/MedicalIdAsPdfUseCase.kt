/*
 * Draws only the loaded medical ID onto a PDF page and saves it with the header title resource,
 * without fetching any documents.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.health.ega.ui.R
import io.reactivex.Single
import java.io.File

class MedicalIdAsPdfUseCase(
    private val medicalIdInteractor: EgaMedicalIdInteractor,
    private val medicalIdPdfProcessor: MedicalIdPdfProcessor
) {
    fun execute(): Single<File> =
        medicalIdInteractor.load()
            .map { medicalIdPdfProcessor.drawPdfPageFromMedicalId(it) }
            .map { medicalIdPdfProcessor.savePdf(it, R.string.ega_medical_id_header_title) }
}
