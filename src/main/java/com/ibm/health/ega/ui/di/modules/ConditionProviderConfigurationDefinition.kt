/*
 * Produces a ConditionProvider configuration whose only input is the communication configuration.
 * That configuration is itself rebuilt from the current EgaConfigProvider config on each
 * resolution.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.condition.ConditionProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ConditionProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> ConditionProvider.Configuration {
    override fun invoke(parameters: ParameterList): ConditionProvider.Configuration =
        ConditionProvider.Configuration(communicationConfiguration = thisModule.get())
}
