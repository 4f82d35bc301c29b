/*
 * Gives Koin a MedicationReminderWatchTimingUseCase backed by the MasterStore named "persistent"
 * and the SchedulerProvider, both resolved from the module's registry. It mirrors the set-timing
 * factory's store name, which keeps the watched and the written timing data in the same store.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationReminderWatchTimingUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, MedicationReminderWatchTimingUseCase> {
  /**
   * The ParameterList is ignored, and each invocation repeats both registry lookups before calling
   * the constructor.
   */
  override fun invoke(it: ParameterList): MedicationReminderWatchTimingUseCase =
      MedicationReminderWatchTimingUseCase(get<MasterStore>("persistent"),
          get<SchedulerProvider>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
