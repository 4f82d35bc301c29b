/*
 * Builds the AnamnesisProvider configuration for Koin. appModuleDefinition registers it as a
 * factory, so every injection creates a new instance that wraps a newly resolved communication
 * configuration.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AnamnesisProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> AnamnesisProvider.Configuration {
    override fun invoke(parameters: ParameterList): AnamnesisProvider.Configuration =
        AnamnesisProvider.Configuration(communicationConfiguration = thisModule.get())
}
