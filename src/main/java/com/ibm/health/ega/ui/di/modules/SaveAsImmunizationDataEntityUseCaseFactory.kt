/*
 * Builds a SaveAsImmunizationDataEntityUseCase whose storage is an entity store for
 * ImmunizationDataEntity, taken from the MasterStore registered as "temporary". That entity store
 * is created with the resolved SchedulerProvider. A new ImmunizationDataEntityMapper is
 * constructed on every invocation and is not resolved from Koin.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.immunization.detail.usecase.SaveAsImmunizationDataEntityUseCase
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntityMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SaveAsImmunizationDataEntityUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, SaveAsImmunizationDataEntityUseCase> {
  /**
   * Using the "temporary" MasterStore here, unlike the reminder factories, means saved
   * immunization entry data lives in whichever store the module registers under that name.
   */
  override fun invoke(it: ParameterList): SaveAsImmunizationDataEntityUseCase =
      SaveAsImmunizationDataEntityUseCase(
          get<MasterStore>("temporary").getEntityStore(ImmunizationDataEntity::class.java,
              get<SchedulerProvider>("")), ImmunizationDataEntityMapper())

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
