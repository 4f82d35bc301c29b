/*
 * Creates a new SnoozeNotificationUseCase on each invocation, needing no Koin lookup and
 * disregarding the ParameterList it receives.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.notification.usecase.SnoozeNotificationUseCase
import org.koin.core.parameter.ParameterList

internal object SnoozeNotificationUseCaseFactory : Function1<ParameterList, SnoozeNotificationUseCase> {
    override fun invoke(it: ParameterList) = SnoozeNotificationUseCase()
}
