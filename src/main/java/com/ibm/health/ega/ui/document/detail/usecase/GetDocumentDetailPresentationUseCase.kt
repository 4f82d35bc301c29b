/*
 * Builds the detail screen's presentation for a single document id by combining two reactive
 * sources. One loads the document. The other lists medical cases linked to that document id, but
 * only when the feature flag is on. Both results are zipped and handed to the presentation mapper.
 */
package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentation
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentationMapper
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetDocumentDetailPresentationUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val documentDetailPresentationMapper: DocumentDetailPresentationMapper
) {

    fun execute(documentId: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<DocumentDetailPresentation> {
        // zip emits only after both sources succeed, and an error from either one fails the whole
        // result.
        return Single.zip(documentId.let(::createDocumentObservable),
            createMedicalCaseObservable(documentId, isMedicalCaseFeatureEnabled),
            BiFunction { document: Document, medicalCase: List<MedicalCase> ->
                documentDetailPresentationMapper.toPresentation(document, medicalCase)
            })
    }

    private fun createDocumentObservable(documentId: String): Single<Document> {
        // toSingle turns the lookup into a Single, so a lookup that yields no document fails the
        // zip instead of producing a presentation.
        return documentInteractor.get(documentId).toSingle()
    }

    private fun createMedicalCaseObservable(
        documentId: String,
        isFeatureEnabled: Boolean
    ): Single<List<MedicalCase>> {
        // With the flag off, no medical case query runs; an empty list keeps the zip's second
        // source valid, so the mapper gets an empty list.
        return if (isFeatureEnabled) {
            medicalCaseInteractor.listForId(
                documentId,
                ObjectType.DOCUMENT
            )
        } else {
            Single.just(emptyList())
        }
    }
}
