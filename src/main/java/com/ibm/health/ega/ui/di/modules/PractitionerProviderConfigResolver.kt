/*
 * Creates a PractitionerProvider.Configuration whose only input is the
 * CommunicationProvider.Configuration resolved from the Koin registry reached through the stored
 * module definition.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.practitioner.PractitionerProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [PractitionerProvider].
 */
internal class PractitionerProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, PractitionerProvider.Configuration> {

    /**
     * Nothing is kept between calls, so the registry is asked again on every invoke. The non-null
     * cast throws when the lookup returns null or another type.
     */
    override fun invoke(parameterList: ParameterList): PractitionerProvider.Configuration =
        PractitionerProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration)
}
