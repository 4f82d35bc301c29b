/*
 * Supplies Koin with a MedicationReminderSetTimingUseCase, wiring it to the MasterStore registered
 * as "persistent" and to the SchedulerProvider. The wiring is the same as the set-status factory
 * in this package, so a change to how reminder stores are named has to be made in both places.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationReminderSetTimingUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, MedicationReminderSetTimingUseCase> {
  /**
   * Nothing is read from the ParameterList, so callers cannot swap in a different store or
   * scheduler at injection time.
   */
  override fun invoke(it: ParameterList): MedicationReminderSetTimingUseCase =
      MedicationReminderSetTimingUseCase(get<MasterStore>("persistent"),
          get<SchedulerProvider>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
