/*
 * Serves document types by handing every call straight to DocumentTypeRepository, with no
 * filtering or caching of its own. Each result is a list of Either values, so an error can sit
 * beside good entries as a Left element.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.document.data.repository.types.DocumentTypeRepository
import com.ibm.ega.document.models.document.DocumentType

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Returns all [DocumentType]s.
 */
@Singleton
class DocumentTypeInteractor @Inject constructor(
    private val repository: DocumentTypeRepository
) : Listable<DocumentType, EgaError>,
    Exportable<EgaError, DocumentType> {

    /**
     * Export reuses the repository's list call, so exported types match a normal listing.
     */
    override fun export(): Single<List<Either<EgaError, DocumentType>>> =
        repository.list()

    override fun list(): Single<List<Either<EgaError, DocumentType>>> =
        repository.list()

    /**
     * Returns a Maybe from the repository's cache-only path instead of a Single.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, DocumentType>>> =
        repository.listCacheOnly()

    /**
     * Unlike list, this goes to the repository's refresh call.
     */
    override fun refresh(): Single<List<Either<EgaError, DocumentType>>> = repository.refresh()
}
