/*
 * Supplies Koin with an EgaRescheduleNotificationUseCase, drawing it from the registered
 * NotificationProvider rather than the ProfileProvider used by the other registry-backed factories
 * here.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the NotificationProvider from the Koin context and takes the use case from it.
internal class RescheduleNotificationUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaRescheduleNotificationUseCase> {
    /**
     * Each invocation asks the instance registry for NotificationProvider and returns the result
     * of provideRescheduleNotificationUseCase; the ParameterList argument is not read.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.notification.NotificationProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.notification.NotificationProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideRescheduleNotificationUseCase()
}
