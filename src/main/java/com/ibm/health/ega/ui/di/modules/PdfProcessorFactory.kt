/*
 * Builds a PdfProcessor around the Android Context registered in Koin, looking the Context up
 * through the module's instance registry on each invoke.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.health.ega.ui.common.pdf.PdfProcessor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class PdfProcessorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, PdfProcessor> {
    override fun invoke(it: ParameterList): PdfProcessor {
        // The registry lookup returns Any, so it is cast to Context here. Each call also
        // constructs a new processor.
        return PdfProcessor(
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
