/*
 * Koin factory that builds an OrganizationInfoProvider by resolving the OrganizationProvider from
 * the module's Koin context and passing in the organization interactor that provider supplies.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrganizationInfoProviderFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, OrganizationInfoProvider> {
    override fun invoke(parameters: ParameterList): OrganizationInfoProvider {
        val organizationProvider: OrganizationProvider = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            OrganizationProvider::class,
            null,
            emptyParameterDefinition()))!! as OrganizationProvider

        // Only the interactor is handed over, not the OrganizationProvider itself.
        // provideOrganizationInteractor() is called once per invocation of this factory.
        return OrganizationInfoProvider(
            organizationProvider.provideOrganizationInteractor()
        )
    }
}
