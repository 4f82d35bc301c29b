/*
 * Koin factory that builds a ClipboardHelper from the Context already registered in the module's
 * Koin context; the parameters passed to invoke are not used.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ClipboardHelperFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, ClipboardHelper> {
    override fun invoke(parameters: ParameterList): ClipboardHelper {
        // A Context must be declared before this runs. A null result throws at the non-null
        // assertion, and a result of another type fails at the cast.
        val applicationContext: Context = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            Context::class,
            null,
            emptyParameterDefinition()))!! as Context
        return ClipboardHelper(
            applicationContext
        )
    }
}
