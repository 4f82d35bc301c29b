/*
 * Serves document sources by handing every call straight to DocumentSourceRepository, with no
 * filtering or caching of its own. Each result is a list of Either values, so an error can sit
 * beside good entries as a Left element.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository
import com.ibm.ega.document.models.document.DocumentSource

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Returns all [DocumentSource]s.
 */
@Singleton
class DocumentSourceInteractor @Inject constructor(
    private val repository: DocumentSourceRepository
) : Listable<DocumentSource, EgaError>,
    Exportable<EgaError, DocumentSource> {

    /**
     * Export reuses the repository's list call, so exported sources match a normal listing
     * exactly.
     */
    override fun export(): Single<List<Either<EgaError, DocumentSource>>> =
        repository.list()

    override fun list(): Single<List<Either<EgaError, DocumentSource>>> =
        repository.list()

    /**
     * Returns a Maybe from the repository's cache-only path instead of a Single.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, DocumentSource>>> =
        repository.listCacheOnly()

    /**
     * Unlike list, this goes to the repository's refresh call.
     */
    override fun refresh(): Single<List<Either<EgaError, DocumentSource>>> = repository.refresh()
}
