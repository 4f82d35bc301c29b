/*
 * Resolves NotificationProvider from the Koin registry reachable through the module and returns
 * its notification center interactor. Consumers can then depend on the interactor without knowing
 * the provider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.NotificationProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class NotificationCenterInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, EgaNotificationCenterInteractor> {
    override fun invoke(it: ParameterList): EgaNotificationCenterInteractor {
        // Resolution happens inside invoke, so the registry is consulted only when this definition
        // is requested, not when the factory is created.
        return module.koinContext.instanceRegistry.resolve<Any>(
            InstanceRequest(
                "",
                NotificationProvider::class,
                null,
                emptyParameterDefinition()
            )
        )
            .let { (it as NotificationProvider).provideNotificationCenterInteractor() }
    }
}
