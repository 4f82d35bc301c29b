package com.ibm.ega.document.data.repository.documents

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.document.file.isSupportedFileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The [Document] [StandardRepository]
 * Create/createEditCopy is implemented by using a running identifier:
 * * [networkDataSource] the datasource to load the data from the network.
 * * [cacheDataSource] the datasource to store the data in caches.
 * * [medicalCaseInteractor] interactor for medical cases
 *
 * Delete is overwritten to check the medical case feature toggle first
 */
@Singleton
class DocumentRepository @Inject constructor(
    val networkDataSource: DocumentNetworkDataSource,
    cacheDataSource: Cache<in String, Document>,
    val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Document, EgaError>(
    cacheDataSource, networkDataSource, DocumentModelTransformer
) {

    val cacheDataSource: Cache<String, Document> = cacheDataSource

    /**
     * Single.just evaluates its argument on call, so the counter advances when create() is called,
     * not on subscription. The first calls yield "local-0", then "local-1".
     */
    override fun create(): Single<Document> =
        Single.just(identifierCount++)
            .map { Document.create("${localIdentifierPrefix}$it") }

    /**
     * This shares the counter with create(), so copies and new documents never get the same local
     * id from this instance.
     */
    override fun createEditCopy(item: Document): Single<Document> =
        Single.just(identifierCount++)
            .map { item.copy(localIdentifier = "${localIdentifierPrefix}$it") }

    /**
     * A cached document is used only if its file type is supported. Otherwise, including a cache
     * miss, it is loaded from the network.
     */
    fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>> =
        cacheDataSource.get(documentId)
            .filter { it.file.isSupportedFileType() }
            .map<Either<EgaError, Document>> { Either.right(it) }
            .switchIfEmpty(Single.defer {
                // The defer means the network is only contacted once the cache check comes up
                // empty.
                networkDataSource.getDocumentWithFileContent(documentId)
                    .flatMap { either ->
                        // a loaded document is cached first, an error is passed on unchanged
                        either.fold(
                            { Single.just(either) },
                            { document ->
                                cacheDataSource.save(document).map<Either<EgaError, Document>> { _ ->
                                    Either.right(document)
                                }
                            }
                        )
                    }
            })

    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> =
        networkDataSource.getDocumentsForMedicalId()


    companion object {
        const val localIdentifierPrefix = "local-"
    }

    /**
     * This is held in memory only and restarts at 0 with each new instance.
     */
    private var identifierCount = 0

    /**
     * Reads whether the medical case feature is active before deleting the document; if it is,
     * the document's entries are removed from all medical cases first.
     */
    override fun delete(item: Document): Single<Document> =
        toggleInteractor
            .getFeatureConfig()
            .map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
            .flatMap { isMedicalCaseActive ->
                if (isMedicalCaseActive) medicalCaseInteractor.deleteEntryFromAllMedicalCases(ObjectType.DOCUMENT, item.identifier).flatMap { super.delete(item) }
                else super.delete(item)
            }
}
