/*
 * Reads and writes documents through the shared StandardInteractor logic over DocumentRepository,
 * keyed by each Document's localIdentifier. get is extended so that a missing document goes to
 * ifEmptyDeleteFromMedicalCases with the DOCUMENT object type, the toggle interactor and the
 * medical case interactor. The medical-ID listing and the file-content lookup go to the repository
 * directly.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.data.repository.documents.DocumentRepository
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Items are keyed by localIdentifier, the same key the document cache uses.
 */
@Singleton
class DocumentInteractorImpl @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, Document, EgaError>(
    repository = documentRepository,
    identifierProvider = Document::localIdentifier
), EgaDocumentInteractor {

    /**
     * A document that no longer exists is also removed from the medical cases that list it.
     */
    override fun get(id: String): Maybe<Document> =
        super.get(id).ifEmptyDeleteFromMedicalCases(
            id,
            ObjectType.DOCUMENT,
            toggleInteractor,
            medicalCaseInteractor
        )

    /**
     * Skips StandardInteractor and the medical-case cleanup. Each document comes back as its own
     * Either, so a failure can be reported per entry.
     */
    override fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> =
        documentRepository.getDocumentsForMedicalId()

    /**
     * Unlike get, this asks the repository for the document together with its file content and
     * reports failure as a Left.
     */
    override fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>> =
        documentRepository.documentWithFileContent(documentId)
}
