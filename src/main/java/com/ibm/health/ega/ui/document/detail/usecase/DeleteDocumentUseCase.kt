/*
 * Deletes a document in order: its timeline entry goes first, and only once that deletion emits
 * does the document interactor delete the document and then remove it, with the final Single
 * emitting the removed document.
 */
package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.util.toTimelineItem
import io.reactivex.Single

class DeleteDocumentUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) {

    fun execute(document: Document): Single<Document> {
        return deleteTimelineItemUseCase.delete(document.toTimelineItem())
            .flatMapSingle {
                documentInteractor.delete(document).flatMap {
                    // remove receives the document emitted by delete, not the original argument,
                    // so any changes delete makes to it carry through.
                    documentInteractor.remove(
                        it
                    )
                }
            }
    }
}
