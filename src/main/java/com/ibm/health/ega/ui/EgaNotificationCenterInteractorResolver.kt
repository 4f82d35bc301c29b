/*
 * Fetches an EgaNotificationCenterInteractor from Koin's instance registry by this name and class,
 * with a null scope and empty parameters.
 */
package com.ibm.health.ega.ui

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

class EgaNotificationCenterInteractorResolver(private val name: String) : KoinComponent {
    private val scope: Scope? = null
    private val function: () -> ParameterList = emptyParameterDefinition()

    /**
     * Resolved once per instance, on first read; if Koin throws, the exception propagates and the
     * next read tries again.
     */
    val value: Any by lazy {
        getKoin().instanceRegistry.resolve<Any>(
            InstanceRequest(
                this.name,
                EgaNotificationCenterInteractor::class,
                scope,
                function
            )
        )
    }
}
