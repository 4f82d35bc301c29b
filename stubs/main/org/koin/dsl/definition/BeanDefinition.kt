// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): one definition, a
// single (created once, then kept) or a factory (created on each request), written from the
// project's callers. The callers build it with three sets of argument names; the constructor
// takes one, the two functions named BeanDefinition below take the others.
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

/** Builds an instance from the parameters of the request. */
typealias Definition<T> = (ParameterList) -> T

enum class Kind { Single, Factory }

class BeanDefinition<T>(
    val name: String = "",
    val primaryType: KClass<*>,
    val kind: Kind = Kind.Single,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val definition: Definition<T>
) {
    /** The path of the module that declared it, set when the module is loaded. */
    internal var path = ""
    private var created = false
    private var single: T? = null

    /**
     * Runs the definition with the request's parameters; a single runs only on its first request
     * and is kept.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun instance(parameters: ParameterDefinition): T {
        if (kind == Kind.Factory) return definition(parameters())
        synchronized(this) {
            if (!created) {
                single = definition(parameters())
                created = true
            }
            return single as T
        }
    }

    override fun toString() = "$kind[name='$name', class=${primaryType.qualifiedName}, path='$path']"
}

// The class parameter's type differs in each variant only so that Kotlin tells the three apart.
@JvmName("beanDefinitionOfClazz")
fun <T : Any> BeanDefinition(name: String, clazz: KClass<T>, kind: Kind, isEager: Boolean, allowOverride: Boolean,
                       definition: Definition<T>) =
    BeanDefinition(name, primaryType = clazz, kind = kind, isEager = isEager, allowOverride = allowOverride, definition = definition)

@JvmName("beanDefinitionOfDefinitionName")
fun <T : Any> BeanDefinition(definitionName: String, clazz: KClass<out T>, definitionKind: Kind, isOverride: Boolean,
                       isCreatedAtStart: Boolean, definition: Definition<T>) =
    BeanDefinition(definitionName, primaryType = clazz, kind = definitionKind, isEager = isCreatedAtStart,
        allowOverride = isOverride, definition = definition)
