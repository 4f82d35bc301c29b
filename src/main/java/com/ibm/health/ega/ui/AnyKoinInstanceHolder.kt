/*
 * Resolves a Koin instance by name from the instance registry, requesting type Any with no scope
 * and empty parameters.
 */
package com.ibm.health.ega.ui

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

class AnyKoinInstanceHolder(private val name: String) : KoinComponent {

    private val scope: Scope? = null
    private val parameters = emptyParameterDefinition()

    /**
     * Resolved only on first read, then reused.
     */
    val value: Any by lazy {
        getKoin().instanceRegistry.resolve<Any>(InstanceRequest(name, Any::class, scope, parameters))
    }
}
