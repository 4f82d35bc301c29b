/*
 * Supplies an OrganizationProvider.Configuration built solely from the
 * CommunicationProvider.Configuration held in the Koin registry of the module given at
 * construction.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.organization.OrganizationProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [OrganizationProvider].
 */
internal class OrganizationProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, OrganizationProvider.Configuration> {

    /**
     * Each invoke resolves anew, so the result reflects the registry at call time, and a null or
     * wrongly typed result makes the cast throw.
     */
    override fun invoke(parameterList: ParameterList): OrganizationProvider.Configuration =
        OrganizationProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration)
}
