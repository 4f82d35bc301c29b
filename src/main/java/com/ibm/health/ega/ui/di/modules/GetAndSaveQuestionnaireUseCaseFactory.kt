/*
 * Creates a GetAndSaveQuestionnaireUseCase that pairs the anamnesis interactor with the
 * questionnaire entity store of the MasterStore named "temporary". The factory holds the module
 * definition and resolves both of these from the Koin graph on each invocation.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class GetAndSaveQuestionnaireUseCaseFactory(private val module: ModuleDefinition) : (ParameterList) -> GetAndSaveQuestionnaireUseCase {
    override fun invoke(params: ParameterList): GetAndSaveQuestionnaireUseCase {
        // The interactor is requested from the AnamnesisProvider on every call rather than
        // resolved as a direct binding.
        val anamnesisInteractor = module.get<AnamnesisProvider>().provideAnamnesisInteractor()
        return GetAndSaveQuestionnaireUseCase(
            anamnesisInteractor = anamnesisInteractor,
            questionnaireStore = module.get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, module.get())
        )
    }
}
