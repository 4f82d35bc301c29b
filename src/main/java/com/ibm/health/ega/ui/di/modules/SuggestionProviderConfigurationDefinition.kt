/*
 * Builds a SuggestionProvider configuration from the communication configuration. Because it is a
 * factory, each injection reflects whatever EgaConfigProvider returns at that moment.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.condition.SuggestionProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SuggestionProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> SuggestionProvider.Configuration {
    override fun invoke(parameters: ParameterList): SuggestionProvider.Configuration =
        SuggestionProvider.Configuration(communicationConfiguration = thisModule.get())
}
