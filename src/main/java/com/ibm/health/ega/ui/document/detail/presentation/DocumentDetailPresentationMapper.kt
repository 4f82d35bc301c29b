/*
 * Builds a DocumentDetailPresentation from a Document and its MedicalCase list. toPresentation
 * reads the document's fields directly, hands the file type to mapToAttachmentFileType and the
 * cases to mapMedicalCases, then assembles the result. The feature config provider is the mapper's
 * only state, and it decides whether the medical-id entry gets a value.
 */
package com.ibm.health.ega.ui.document.detail.presentation

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class DocumentDetailPresentationMapper(
        private val featureConfigProvider: EgaFeatureConfigProvider
) {

    fun toPresentation(
            document: Document,
            medicalCases: List<MedicalCase>
    ): DocumentDetailPresentation {

        val titleStr = document.title
        // Falls back to the unknown-source string when meta, author or the author's source is
        // null.
        val resSource = document.meta?.author?.source ?: R.string.ega_unknown
        // A missing meta or author is treated the same as an author without the up arrow.
        val hasArrow = document.meta?.author?.isUpArrow ?: false
        val fType = mapToAttachmentFileType(document.fileType)
        // Each document yields exactly one attachment, identified by provideIdentifier() and
        // carrying the mapped type and the file name.
        val att = listOf(
                EgaAttachment.SlimAttachment(document.provideIdentifier(), fType, document.fileName)
        )
        // With MEDICAL_ID active, medicalId becomes ega_yes or ega_no according to
        // document.medicalId; otherwise it is null. The info label is simply the file type's
        // extension.
        return DocumentDetailPresentation(
                title = titleStr,
                sourceResId = resSource,
                sourceIsUpArrow = hasArrow,
                attachment = att,
                attachmentsInfoLabel = document.fileType.extension,
                creationDateString = document.creationDate?.toStandardDateString(),
                medicalId = if (featureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_ID))
                    if (document.medicalId) R.string.ega_yes else R.string.ega_no
                else null,
                docTypeValue = document.documentType?.text,
                origin = document.origin?.text,
                note = document.note,
                document = document,
                medicalCases = mapMedicalCases(medicalCases)
        )
    }

    private fun mapToAttachmentFileType(fileType: FileType): EgaAttachment.FileType {
        // Any file type other than these six falls through to UNKNOWN.
        return when (fileType) {
            FileType.JPEG -> EgaAttachment.FileType.JPEG
            FileType.PNG -> EgaAttachment.FileType.PNG
            FileType.GIF -> EgaAttachment.FileType.GIF
            FileType.WEBP -> EgaAttachment.FileType.WEBP
            FileType.PDF -> EgaAttachment.FileType.PDF
            FileType.PKCS7MIME -> EgaAttachment.FileType.PKCS7MIME
            else -> EgaAttachment.FileType.UNKNOWN
        }
    }

    // Medical cases without a name are skipped
    private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> {
        // Named cases keep their input order, and an empty input list gives an empty result.
        return medicalCases.mapNotNull {
            val name = it.name ?: return@mapNotNull null
            MedicalCaseEntryPresentation(it.identifier, name)
        }
    }

}
