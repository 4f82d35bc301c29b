/*
 * Creates a WipePersistentStoresForUserUseCase from four inputs: the local user read from the
 * OAuth client section of the EGA config, two typed entity stores carved out of the "persistent"
 * MasterStore, and a LocalUserMapper. One entity store holds RegistrationStates and the other
 * holds Prerequisites, each opened with the resolved SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.authentication.ui.RegistrationStates
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class WipePersistentStoresForUserUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, WipePersistentStoresForUserUseCase> {
  /**
   * The config is read at invocation time through getConfig(), so the localUser value is captured
   * when the use case is built and not when it runs.
   */
  override fun invoke(it: ParameterList): WipePersistentStoresForUserUseCase =
      WipePersistentStoresForUserUseCase(get<EgaConfigProvider>("").getConfig().egaOAuthClientConfig.localUser,
          get<MasterStore>("persistent").getEntityStore(RegistrationStates::class.java,
              get<SchedulerProvider>("")),
          get<MasterStore>("persistent").getEntityStore(PrerequisitesFulfilledUseCase.Prerequisites::class.java,
              get<SchedulerProvider>("")), get<LocalUserMapper>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
