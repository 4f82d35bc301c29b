/*
 * Produces a MedicationReminderWatchStatusUseCase for Koin from the MasterStore registered as
 * "persistent" and the SchedulerProvider. Because the set-status factory resolves the same named
 * store, the watching and setting use cases work against one store as long as the registry returns
 * a shared instance.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationReminderWatchStatusUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, MedicationReminderWatchStatusUseCase> {
  /**
   * Dependencies are resolved lazily, at invocation and not at construction, so they only need to
   * be registered by the time Koin first asks for this use case.
   */
  override fun invoke(it: ParameterList): MedicationReminderWatchStatusUseCase =
      MedicationReminderWatchStatusUseCase(get<MasterStore>("persistent"),
          get<SchedulerProvider>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
