/*
 * Resolves a Koin instance by name, requesting type ClearCacheUseCase with no scope and empty
 * parameters, and exposes it typed as Any.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

class ClearCacheUseCaseHolder(private val name: String) : KoinComponent {

    private val scope: Scope? = null
    private val parameters = emptyParameterDefinition()

    /**
     * Resolved on first read, then reused.
     */
    val value: Any by lazy {
        getKoin().instanceRegistry.resolve<Any>(InstanceRequest(name, ClearCacheUseCase::class, scope, parameters))
    }
}
