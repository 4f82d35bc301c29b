/*
 * Koin factory that builds a GdtProvider.Configuration by wrapping the
 * CommunicationProvider.Configuration resolved from the module's Koin context. The parameters
 * passed to invoke are ignored.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.gdt.GdtProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GdtConfigurationFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, GdtProvider.Configuration> {
    override fun invoke(parameters: ParameterList): GdtProvider.Configuration {
        // Resolution throws if no CommunicationProvider.Configuration is registered, which fails
        // the non-null assertion, or if the result has another type, which fails the cast.
        val communicationConfig: CommunicationProvider.Configuration = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            CommunicationProvider.Configuration::class,
            null,
            emptyParameterDefinition()))!! as CommunicationProvider.Configuration

        return GdtProvider.Configuration(
            communicationConfig
        )
    }
}
