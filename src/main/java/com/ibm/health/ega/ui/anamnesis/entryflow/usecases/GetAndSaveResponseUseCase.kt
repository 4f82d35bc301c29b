/*
 * Fetches the response resource for a questionnaire version, wraps it in a ResponseEntity with the
 * flag set to false and saves it in the response store. The emitted entity is the result of that
 * save.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Single

/**
 * Retrieve the QuestionnaireResponse resource and map for storage.
 */
class GetAndSaveResponseUseCase(
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val responseStore: EntityStore<ResponseEntity>
) {
    fun execute(version: String): Single<ResponseEntity> {
        return anamnesisInteractor
            .getAnamnesis(version)
            .flatMap {
                responseStore.save(ResponseEntity(it, false))
            }
    }
}
