// Stand-in for Koin 1.0 for Android (org.koin:koin-android, not served by any registry): access
// to the container from activities, fragments, services and the application, written from the
// project's callers.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.getKoin().koinContext

/** Resolves on first read, from the container of that moment. */
inline fun <reified T : Any> ComponentCallbacks.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()) =
    lazy { getKoin().get<T>(name, parameters) }
