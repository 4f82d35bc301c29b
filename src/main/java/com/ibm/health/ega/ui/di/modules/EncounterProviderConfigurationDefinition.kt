/*
 * Creates an EncounterProvider configuration for Koin. thisModule.get() infers its type from the
 * constructor parameter, so a matching definition must be registered in the same container.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.encounter.EncounterProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class EncounterProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> EncounterProvider.Configuration {
    override fun invoke(parameters: ParameterList): EncounterProvider.Configuration =
        EncounterProvider.Configuration(communicationConfiguration = thisModule.get())
}
