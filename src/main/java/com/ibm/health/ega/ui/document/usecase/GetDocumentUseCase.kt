/*
 * Adapts the document interactor to the GetUseCase contract: get passes the id lookup straight
 * through, and list applies sequence to each list the interactor emits.
 */
package com.ibm.health.ega.ui.document.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetDocumentUseCase(private val interactor: EgaDocumentInteractor) :
    GetUseCase<Document> {
    override fun get(id: String): Maybe<Document> = interactor.get(id)
    override fun list(): Single<List<Document>> = interactor.list().map { list -> list.sequence() }
}
