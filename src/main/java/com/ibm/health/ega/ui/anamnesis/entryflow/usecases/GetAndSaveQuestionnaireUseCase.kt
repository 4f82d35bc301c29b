/*
 * Fetches the questionnaire from the interactor with a fixed argument, converts it with
 * QuestionnaireMapper and saves it in the questionnaire store, emitting whatever the store's save
 * emits; errors from either step end the Single.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Single

/**
 * Retrieve the questionnaire and map it for storage.
 */
class GetAndSaveQuestionnaireUseCase(
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>
) {

    fun execute(): Single<QuestionnaireEntity> {
        return anamnesisInteractor
            .getQuestionnaire("NONE")
            .flatMap {
                questionnaireStore.save(QuestionnaireMapper.toEntity(it))
            }
    }
}
