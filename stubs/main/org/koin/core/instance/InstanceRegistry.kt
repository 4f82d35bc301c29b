// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the registry that keeps
// the loaded definitions and resolves requests against them, written from the project's callers.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

/**
 * One lookup: a definition name ("" for unnamed), its type, a scope and the parameters. The type
 * parameter lets `resolve(request)` infer its result from the requested class.
 */
data class InstanceRequest<T : Any>(
    val qualifier: String,
    val primaryType: KClass<out T>,
    val scopeName: Scope?,
    val parameters: ParameterDefinition
)

class InstanceRegistry {

    private val definitions = ArrayList<BeanDefinition<*>>()

    /**
     * Adds [definition] under module [path]. One with the same name, type and path is replaced
     * only if the new one allows overriding; otherwise loading fails.
     */
    @Synchronized
    internal fun save(definition: BeanDefinition<*>, path: String) {
        definition.path = path
        val existing = definitions.firstOrNull {
            it.name == definition.name && it.primaryType == definition.primaryType && it.path == path
        }
        if (existing != null) {
            check(definition.allowOverride) { "Definition $definition is already declared as $existing and may not be overridden" }
            definitions.remove(existing)
        }
        definitions += definition
    }

    /** Resolves the request from outside any module. */
    fun <T : Any> resolve(request: InstanceRequest<T>): T = resolve(request, "")

    /**
     * Resolves the request as seen from module [fromPath]: definitions in that module or one of
     * its parents win over others, the nearest first. Without an unnamed match, an unnamed
     * request takes a named definition of the type; without an exact type match, a subtype.
     */
    @Suppress("UNCHECKED_CAST")
    @PublishedApi
    internal fun <T : Any> resolve(request: InstanceRequest<T>, fromPath: String): T =
        find(request, fromPath).instance(request.parameters) as T

    @Synchronized
    private fun find(request: InstanceRequest<*>, fromPath: String): BeanDefinition<*> {
        val type = request.primaryType.javaObjectType
        val exact = definitions.filter { it.primaryType.javaObjectType == type }
        val ofType = exact.ifEmpty { definitions.filter { type.isAssignableFrom(it.primaryType.javaObjectType) } }
        val candidates = ofType.filter { it.name == request.qualifier }
            .ifEmpty { if (request.qualifier.isEmpty()) ofType else emptyList() }
        val best = candidates.groupBy { rank(it.path, fromPath) }.maxByOrNull { it.key }?.value
            ?: error("No definition found for ${request.primaryType.qualifiedName} named '${request.qualifier}'" +
                " (${definitions.size} definitions loaded)")
        check(best.size == 1) { "Multiple definitions found for ${request.primaryType.qualifiedName} named '${request.qualifier}': $best" }
        return best[0]
    }

    /** Creates the singles that ask to be created when their module loads. */
    internal fun createEagerInstances(loaded: List<BeanDefinition<*>>) {
        loaded.filter { it.isEager && it.kind == Kind.Single }.forEach { it.instance(emptyParameterDefinition()) }
    }

    /** Depth of [path] if it is [fromPath] or one of its parents, else -1. */
    private fun rank(path: String, fromPath: String): Int = when {
        path.isEmpty() -> 0
        fromPath == path || fromPath.startsWith("$path.") -> path.count { it == '.' } + 1
        else -> -1
    }
}
