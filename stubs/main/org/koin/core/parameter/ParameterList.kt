// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the parameters that a
// caller hands to a definition, written from the project's callers.
package org.koin.core.parameter

/** Builds the parameters of one request; called only when a definition is run. */
typealias ParameterDefinition = () -> ParameterList

/** The values passed with one request, read by position (also by destructuring). */
class ParameterList(vararg val values: Any?) {

    operator fun <T> component1(): T = elementAt(0)
    operator fun <T> component2(): T = elementAt(1)
    operator fun <T> component3(): T = elementAt(2)

    @Suppress("UNCHECKED_CAST")
    private fun <T> elementAt(i: Int): T {
        check(i < values.size) { "No parameter #${i + 1} in $this" }
        return values[i] as T
    }

    override fun toString() = "ParameterList${values.contentToString()}"
}

fun parametersOf(vararg values: Any?) = ParameterList(*values)

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
