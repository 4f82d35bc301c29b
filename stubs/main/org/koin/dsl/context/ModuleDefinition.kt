// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the receiver of
// `module { ... }`, which collects definitions and sub-modules, written from the project's callers.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind

class ModuleDefinition(val path: String, val koinContext: KoinContext) {

    /** The definitions of this module; loading registers them under [path]. */
    val definitions: MutableList<BeanDefinition<*>> = ArrayList()
    internal val subModules = ArrayList<ModuleDefinition>()

    /** Declares a single of type [T]: created on its first request, then shared. */
    inline fun <reified T : Any> single(name: String = "", override: Boolean = false, noinline definition: Definition<T>) {
        definitions += BeanDefinition(name, primaryType = T::class, kind = Kind.Single, allowOverride = override, definition = definition)
    }

    /** Declares a factory of type [T]: created anew on each request. */
    inline fun <reified T : Any> factory(name: String = "", override: Boolean = false, noinline definition: Definition<T>) {
        definitions += BeanDefinition(name, primaryType = T::class, kind = Kind.Factory, allowOverride = override, definition = definition)
    }

    /** Declares a sub-module; its definitions see this module's, and win over them. */
    fun module(path: String, definition: ModuleDefinition.() -> Unit) {
        subModules += ModuleDefinition(if (this.path.isEmpty()) path else "${this.path}.$path", koinContext).apply(definition)
    }

    /** Resolves an instance as seen from this module. */
    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters), path)
}
