/*
 * Builds a yes/no question presenter for each Koin request. It resolves the same dependencies as
 * the selection list factory: two entity stores from the master store named "temporary", the
 * update and upload use cases, and the scheduler provider. It takes no nesting flag.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class YesNoQuestionPresenterFactory(
  private val thisModule: ModuleDefinition) : Function1<ParameterList, YesNoQuestionPresenter> {
  /**
   * The scheduler provider is resolved three times: once for each entity store and once for the
   * presenter.
   */
  override operator fun invoke(paramList: ParameterList): YesNoQuestionPresenter =
      YesNoQuestionPresenter(thisModule.get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, thisModule.get<SchedulerProvider>()),
          thisModule.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, thisModule.get<SchedulerProvider>()),
          thisModule.get<UpdateAnamnesisUseCase>(),
          thisModule.get<UploadAnamnesisUseCase>(),
          thisModule.get<SchedulerProvider>())
}
