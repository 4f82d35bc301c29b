/*
 * Builds a PdfSaver from the Android Context bound in the Koin registry, resolved through the
 * module when the definition is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class PdfSaverFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, PdfSaver> {
    override fun invoke(it: ParameterList): PdfSaver {
        // A new saver is constructed on every call. The cast fails with ClassCastException if the
        // bound entry is not a Context.
        return PdfSaver(
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    Context::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as Context
        )
    }
}
