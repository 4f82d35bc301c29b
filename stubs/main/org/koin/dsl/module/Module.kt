// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the `module { ... }`
// entry of the DSL, written from the project's callers.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

/** A module not yet loaded: builds its definitions for the context that loads it. */
typealias Module = (KoinContext) -> ModuleDefinition

fun module(path: String = "", definition: ModuleDefinition.() -> Unit): Module =
    { context -> ModuleDefinition(path, context).apply(definition) }
