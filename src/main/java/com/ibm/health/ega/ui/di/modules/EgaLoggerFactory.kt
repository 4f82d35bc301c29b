/*
 * Koin factory that supplies an EgaLogger by resolving the LoggingProvider from the module's Koin
 * context and asking it for its remote logger.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.logging.EgaLogger
import com.ibm.ega.logging.LoggingProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class EgaLoggerFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, EgaLogger> {
    override fun invoke(parameters: ParameterList): EgaLogger {
        // A missing LoggingProvider makes the non-null assertion throw before any logger is
        // requested. provideRemoteLogger() is called once per invocation.
        return (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
                "",
                LoggingProvider::class,
                null,
                emptyParameterDefinition()))!! as LoggingProvider).provideRemoteLogger()
    }
}
