/*
 * Produces a WipeUserUseCase that combines the profile-clearing use case, the MasterStore
 * registered as "temporary", and a WipePersistentStoresForUserUseCase. The last one is itself
 * resolved from Koin, so the module must register it, for example through its own factory in this
 * package, before this factory is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class WipeUserUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, WipeUserUseCase> {
  /**
   * The temporary store is passed in whole, while persistent data is reached only through the
   * resolved wipe use case.
   */
  override fun invoke(it: ParameterList): WipeUserUseCase =
      WipeUserUseCase(get<EgaClearProfileUseCase>(""), get<MasterStore>("temporary"),
          get<WipePersistentStoresForUserUseCase>(""))

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
