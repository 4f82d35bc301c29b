/*
 * Builds a selection list presenter each time Koin requests one. The caller supplies a nesting
 * flag as the first lookup parameter. Everything else is resolved from the module captured at
 * construction, with both entity stores taken from the master store named "temporary".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AnamnesisSelectionListPresenterFactory(
  private val thisModule: ModuleDefinition) : Function1<ParameterList, AnamnesisSelectionListPresenter> {
  override operator fun invoke(paramList: ParameterList): AnamnesisSelectionListPresenter {
    // The first positional lookup parameter, cast to Boolean by inference, so callers must pass a
    // Boolean first or the cast fails.
    val isNested: Boolean = paramList.component1()
    // dependencies are resolved in this order before the presenter is built
    val questionnaireStore = thisModule.get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, thisModule.get<SchedulerProvider>())
    val responseStore = thisModule.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, thisModule.get<SchedulerProvider>())
    val updateAnamnesisUseCase = thisModule.get<UpdateAnamnesisUseCase>()
    val uploadAnamnesisUseCase = thisModule.get<UploadAnamnesisUseCase>()
    // The mapper is created here rather than resolved from the module, so each presenter gets its
    // own instance.
    val mapper = AnamnesisSelectionListPresentationMapper()
    val schedulerProvider = thisModule.get<SchedulerProvider>()
    return AnamnesisSelectionListPresenter(questionnaireStore,
        mapper, schedulerProvider,
        isNested, uploadAnamnesisUseCase,
        responseStore,
        updateAnamnesisUseCase)
  }
}
