/*
 * Declares document access beyond the base Interactor, returning RxJava Singles that carry
 * EgaError on the Either's left side.
 */
package com.ibm.ega.document

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.document.models.document.Document

import io.reactivex.Single

interface EgaDocumentInteractor : Interactor<String, Document, EgaError> {
    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>>

    fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>>
}
