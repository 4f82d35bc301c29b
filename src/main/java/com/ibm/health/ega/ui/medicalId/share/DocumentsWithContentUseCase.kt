/*
 * Fetches the documents attached to the medical ID and downloads each one with its file, then
 * gathers the results into a single list.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class DocumentsWithContentUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val documentDownloadUseCase: EgaDocumentDownloadUseCase
) {
    fun execute(): Single<List<Document>> {
        return documentInteractor
            .getDocumentsForMedicalId()
            .flatMapObservable { eitherDocuments ->
                eitherDocuments.sequence()
                    .toObservable()
            }
            .flatMap { document: Document ->
                documentDownloadUseCase.documentWithFile(document.identifier)
                    .toObservable()
            }
            .toList()
    }
}
