/*
 * Loads the medical ID after clearing its cache and pairs it with its documents in one result.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

class MedicalIdWithDocumentsUseCase(
    private val egaDocumentInteractor: EgaDocumentInteractor,
    private val egaMedicalIdInteractor: EgaMedicalIdInteractor
) {
    /**
     * Because andThen waits for the cache clear, load reads fresh data, but the document request
     * is not ordered after the clear; zipWith emits once both succeed and fails if either fails.
     */
    fun execute(): Single<Pair<MedicalId, List<Document>>> =
        egaMedicalIdInteractor.clearCache()
            .andThen(egaMedicalIdInteractor.load())
            .zipWith(
                egaDocumentInteractor.getDocumentsForMedicalId().map { it.sequence() })
}
