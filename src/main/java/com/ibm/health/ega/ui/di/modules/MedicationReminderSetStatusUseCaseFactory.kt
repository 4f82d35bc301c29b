/*
 * Creates a MedicationReminderSetStatusUseCase whenever Koin calls this factory, fetching both
 * dependencies from the module's instance registry. The MasterStore is looked up under the name
 * "persistent", so status changes go to the store registered with that name and not to one
 * registered as "temporary".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationReminderSetStatusUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, MedicationReminderSetStatusUseCase> {
  /**
   * The ParameterList argument is unused, and each call performs fresh registry lookups for the
   * store and the SchedulerProvider.
   */
  override fun invoke(it: ParameterList): MedicationReminderSetStatusUseCase =
      MedicationReminderSetStatusUseCase(get<MasterStore>("persistent"),
          get<SchedulerProvider>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
