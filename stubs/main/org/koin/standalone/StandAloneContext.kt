// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry): the process-wide
// container and the KoinComponent access to it, written from the project's callers. The project
// never starts Koin explicitly: the first loadKoinModules (or getKoin) creates the container.
package org.koin.standalone

import org.koin.core.Koin
import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module

object StandAloneContext {

    private var koin: Koin? = null

    @Synchronized
    fun getKoin(): Koin = koin ?: Koin(KoinContext()).also { koin = it }

    fun loadKoinModules(modules: List<Module>): Koin = getKoin().also { it.koinContext.loadModules(modules) }
}

/** A class that resolves instances from the process-wide container. */
interface KoinComponent {

    fun getKoin(): KoinContext = StandAloneContext.getKoin().koinContext

    val koin: KoinContext
        @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("koinContext") get() = getKoin()
}

/** Resolves on first read, from the container of that moment. */
inline fun <reified T : Any> KoinComponent.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()) =
    lazy { getKoin().get<T>(name, parameters) }
