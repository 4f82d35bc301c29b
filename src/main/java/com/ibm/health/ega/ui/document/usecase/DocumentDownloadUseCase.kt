/*
 * Loads one document together with its file content by id from the document interactor and returns
 * it as a Single after applying fold.
 */
package com.ibm.health.ega.ui.document.usecase

import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import io.reactivex.Single

class DocumentDownloadUseCase(private val documentInteractor: EgaDocumentInteractor) {
    fun documentWithFile(id: String): Single<Document> {
        return documentInteractor.documentWithFileContent(id).toMaybe()
            .toSingle()
            .fold()
    }
}
