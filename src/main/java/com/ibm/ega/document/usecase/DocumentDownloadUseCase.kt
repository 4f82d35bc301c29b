/*
 * Exports the files of all documents and supplies single documents with their file content. export
 * lists documents through the interactor, loads each listed one via documentWithFile, merges the
 * results, logs failures and returns the remaining files wrapped as Right. documentWithFile loads
 * a document by id and fetches file content only when its file is null.
 */
package com.ibm.ega.document.usecase

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import java.io.File

/**
 * Default implementation of [EgaDocumentDownloadUseCase].
 */
class DocumentDownloadUseCase(private val documentInteractor: EgaDocumentInteractor) :
    EgaDocumentDownloadUseCase {

    override fun export(): Single<List<Either<EgaError, File>>> =
        documentInteractor.list()
            .flatMap { list ->
                if (list.isEmpty()) {
                    // Short-circuits an empty list, since reducing zero items emits nothing and
                    // toSingle would then fail instead of yielding an empty result.
                    Single.just(emptyList<Either<EgaError, File>>())
                } else {
                    Single.just(list).toObservable()
                        .flatMapIterable { it }
                        .flatMap {
                            when (it) {
                                is Either.Left -> {
                                    // Listing failures stay Left until the sequencing step.
                                    Observable.just<Either<EgaError, Document>>(Left(it.a))
                                }
                                is Either.Right -> {
                                    val documentId = it.b.provideIdentifier()
                                    documentWithFile(documentId).toObservable()
                                        .map<Either<EgaError, Document>> { Right(it) }
                                }
                            }
                        }
                        .map { listOf(it) }
                        .reduce { t1: List<Either<EgaError, Document>>, t2: List<Either<EgaError, Document>> -> t1 + t2 }
                        .toSingle()
                        .map {
                            // The lambda passed to sequence logs each error through Timber;
                            // documents without a file are dropped next.
                            it.sequence { error ->
                                Timber.e(error.asException())
                            }
                        }
                        .map { documents -> documents.mapNotNull { it.file } }
                        .map { files ->
                            files.map { Either.right(it) }
                        }
                }
            }

    // It is necessary to check if the document contain the file or not.
    // If not, need to fetch the file content.
    override fun documentWithFile(id: String): Maybe<Document> {
        // A document that already has a file fails the filter, so the toSingle(document) default
        // returns it as loaded; otherwise the fetched document with content is returned.
        return documentInteractor.get(id).flatMap { document ->
            Maybe.just(document)
                .filter { it.file == null }
                .flatMap { documentInteractor.documentWithFileContent(it.provideIdentifier()).toMaybe() }
                .fold().toSingle(
                    document
                ).toMaybe()
        }
    }
}
