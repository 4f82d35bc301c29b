package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition of [AnamnesisDatePickerPresenter]
 */
internal object AnamnesisDatePickerPresenterDefinition : (ModuleDefinition) -> Unit {
  override fun invoke(module: ModuleDefinition) {
    module.apply {
      // A new presenter is built per lookup, with selectedLinkId taken from the first lookup
      // parameter. Both entity stores are read from the MasterStore qualified as "temporary".
      factory { (selectedLinkId: String) ->
        AnamnesisDatePickerPresenter(
                scheduler = get(),
                updateAnamnesisUseCase = get(),
                questionnaireStore = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                uploadAnamnesisUseCase = get(),
                selectedLinkId = selectedLinkId,
                responseStore = get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, get()))
      }
    }
  }
}
