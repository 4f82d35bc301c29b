/*
 * Uploads the stored response, then updates the uploaded resource with its server flag switched by
 * toEditing. Both calls run only when the store holds an entity; with nothing stored the Maybe
 * completes without calling the interactor.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Maybe

/**
 * Upload the locally stored response entity and set the editing flag.
 */
class UploadAnamnesisUseCase(
    val anamnesisInteractor: EgaAnamnesisInteractor,
    val responseStore: EntityStore<ResponseEntity>
) {
    fun execute(): Maybe<QuestionnaireResponseResource> {
        return responseStore.load()
            .flatMapSingleElement { anamnesisEntity ->
                anamnesisInteractor.upload(anamnesisEntity.responseResource)
            }
            .flatMapSingleElement {
                // The update uses the resource returned by upload, not the stored one, so any
                // changes made by the upload are kept.
                anamnesisInteractor.update(it.copy(serverFlag = it.serverFlag.toEditing()))
            }
    }
}
