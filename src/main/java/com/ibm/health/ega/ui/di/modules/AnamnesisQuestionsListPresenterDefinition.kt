/*
 * Tells Koin how to build an AnamnesisQuestionsListPresenter. It applies its definition to
 * whatever module definition it is invoked with, and the presenter's collaborators are resolved
 * from that module at lookup time.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition of [AnamnesisQuestionsListPresenter]
 */
internal object AnamnesisQuestionsListPresenterDefinition : (ModuleDefinition) -> Unit {
  override fun invoke(module: ModuleDefinition) {
    module.apply {
      // Each lookup builds a new presenter and takes no lookup parameters. The questionnaire and
      // response stores both come from the MasterStore qualified as "temporary", and the remaining
      // dependencies are resolved by type.
      factory {
        AnamnesisQuestionsListPresenter(
                getQuestionsUseCase = get(),
                questionnaireStore = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                responseStore = get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, get()),
                updateAnamnesisUseCase = get(),
                uploadAnamnesisUseCase = get(),
                schedulerProvider = get())
      }
    }
  }
}
