/*
 * Assembles a RefreshLocalNotificationUseCase from three interactors obtained through two
 * providers resolved out of the Koin registry. The data transfer interactor comes from
 * DataTransferProvider. NotificationProvider is looked up once for the checkup notification use
 * case and once again for the immunization one. The pieces are then handed to the constructor in
 * the order it expects.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class RefreshLocalNotificationUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, RefreshLocalNotificationUseCase> {
  /**
   * Each local value is fetched with its own registry lookup. If the registry returns distinct
   * NotificationProvider instances, the two notification use cases come from different providers.
   */
  override fun invoke(it: ParameterList): RefreshLocalNotificationUseCase {
    val interactor =
        get<DataTransferProvider>("").provideDataTransferInteractor()
    val checkupNotificationUseCase =
        get<NotificationProvider>("").provideCheckupNotificationUseCase()
    val immunizationNotificationUseCase =
        get<NotificationProvider>("").provideImmunizationNotificationUseCase()
    // The constructor takes the immunization use case before the checkup one, which is the reverse
    // of the order they are fetched in above, so keep the arguments in this order when editing.
    return RefreshLocalNotificationUseCase(
        interactor, immunizationNotificationUseCase,
        checkupNotificationUseCase)
  }

  // Resolves a named dependency from the module's Koin registry.
  private inline fun <reified T : Any> get(name: String): T =
      module.koinContext.instanceRegistry.resolve<T>(
          InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
