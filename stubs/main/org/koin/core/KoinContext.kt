// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the container that
// loads modules and resolves instances, written from the project's callers.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.Module

class KoinContext {

    val instanceRegistry = InstanceRegistry()

    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))

    /** Registers the definitions of [modules] and their sub-modules, then creates the eager singles. */
    internal fun loadModules(modules: List<Module>) {
        val loaded = ArrayList<ModuleDefinition>()
        fun collect(module: ModuleDefinition) {
            loaded += module
            module.subModules.forEach(::collect)
        }
        modules.forEach { collect(it(this)) }
        loaded.forEach { module -> module.definitions.forEach { instanceRegistry.save(it, module.path) } }
        instanceRegistry.createEagerInstances(loaded.flatMap { it.definitions })
    }
}

/** What StandAloneContext hands out: the running container. */
class Koin(val koinContext: KoinContext)
