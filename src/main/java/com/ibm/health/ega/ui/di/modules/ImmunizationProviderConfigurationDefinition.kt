/*
 * Supplies the ImmunizationProvider configuration. The passed ParameterList is unused, so callers
 * cannot override anything, and each result depends only on the container's communication
 * configuration.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.immunization.ImmunizationProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ImmunizationProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> ImmunizationProvider.Configuration {
    override fun invoke(parameters: ParameterList): ImmunizationProvider.Configuration =
        ImmunizationProvider.Configuration(communicationConfiguration = thisModule.get())
}
