/*
 * Builds a DeleteImmunizationUseCase for Koin by resolving its collaborators from the module's
 * instance registry every time the factory is invoked. The use case does not get the
 * ImmunizationProvider itself: it gets the interactor that the provider hands out. The timeline
 * delete use case is passed in as resolved.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.health.ega.ui.immunization.detail.usecase.DeleteImmunizationUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteImmunizationUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, DeleteImmunizationUseCase> {
  /**
   * The incoming ParameterList is ignored, so the result depends only on what the module has
   * registered under these types and names.
   */
  override fun invoke(it: ParameterList): DeleteImmunizationUseCase =
      DeleteImmunizationUseCase(get<ImmunizationProvider>("").provideImmunizationInteractor(),
          get<EgaDeleteTimelineItemUseCase>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
