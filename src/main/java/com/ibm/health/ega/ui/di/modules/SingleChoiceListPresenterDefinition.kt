package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition of [SingleChoiceListPresenter]
 */
internal object SingleChoiceListPresenterDefinition : (ModuleDefinition) -> Unit {
  override fun invoke(module: ModuleDefinition) {
    module.apply {
      // Each lookup builds a new presenter. The parameters are destructured by position, so
      // callers must pass isNested first and questionIdFromCombinedQuestion second. The selection mapper is
      // constructed here, not resolved, so every presenter gets its own instance.
      factory { (isNested: Boolean, questionIdFromCombinedQuestion: String?) ->
        SingleChoiceListPresenter(
                questionnaireStore = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                selectionListPresentationMapper = AnamnesisSelectionListPresentationMapper(),
                isNested = isNested,
                questionIdFromCombinedQuestion = questionIdFromCombinedQuestion,
                responseStore = get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, get()),
                updateAnamnesisUseCase = get(),
                uploadAnamnesisUseCase = get(),
                schedulerProvider = get())
      }
    }
  }
}
