/*
 * Builds GetAnamnesisQuestionsPresentationUseCase instances for Koin through the module definition
 * the factory holds. Each invocation resolves its dependencies anew: yes and no options that pair
 * a string resource with a value from the graph, and questionnaire and response stores taken from
 * the MasterStore bound under "temporary".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.booleanquestion.BooleanOption
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements the function type Koin expects for a definition, so an instance can be passed
 * wherever a parameterised factory lambda would go.
 */
internal class GetAnamnesisQuestionsPresentationUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> GetAnamnesisQuestionsPresentationUseCase {
    override fun invoke(params: ParameterList): GetAnamnesisQuestionsPresentationUseCase {
        return GetAnamnesisQuestionsPresentationUseCase(
            yesOption = BooleanOption(R.string.ega_yes, module.get()),
            noOption = BooleanOption(R.string.ega_no, module.get()),
            questionnaireStore = module.get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, module.get()),
            responseResponseStore = module.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, module.get())
        )
    }
}
