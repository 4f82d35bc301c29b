/*
 * Resolves a MasterStore from the Koin instance registry by the name given at construction, and
 * waits until value is first read to do so.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent

class MasterStoreLookup(private val name: String): KoinComponent {

    private val scope: Scope? = null
    private val parameters = emptyParameterDefinition()

    /**
     * The lazy delegate resolves once, with no scope and empty parameters, then returns that same
     * instance on every later read.
     */
    val value: MasterStore by lazy { getKoin().instanceRegistry.resolve(InstanceRequest(name, MasterStore::class, scope, parameters)) }


}
