/*
 * Resolves a Koin instance by name, requesting type EgaNotificationUnreadCountUseCase with no
 * scope and empty parameters, and exposes it typed as Any.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationUnreadCountUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

class UnreadCountUseCaseHolder(private val name: String) : KoinComponent {

    private val scope: Scope? = null
    private val parameters = emptyParameterDefinition()

    /**
     * Resolved on first read, then reused.
     */
    val value: Any by lazy {
        getKoin().instanceRegistry.resolve<Any>(InstanceRequest(name, EgaNotificationUnreadCountUseCase::class, scope, parameters))
    }
}
