/*
 * Builds a questionnaire presenter each time Koin requests one, resolving the two use cases and
 * the scheduler provider from the module captured at construction. Lookup parameters are ignored.
 * Resolution happens on every call, so each presenter receives whatever instances the module
 * provides at that moment.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.GetAndSaveQuestionnairePresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class GetAndSaveQuestionnairePresenterFactory(
  private val thisModule: ModuleDefinition) : Function1<ParameterList, GetAndSaveQuestionnairePresenter> {
  override operator fun invoke(paramList: ParameterList): GetAndSaveQuestionnairePresenter =
      GetAndSaveQuestionnairePresenter(thisModule.get<GetAndSaveQuestionnaireUseCase>(),
          thisModule.get<GetAndSaveResponseUseCase>(), thisModule.get<SchedulerProvider>())
}
