package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CommunicationConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> CommunicationProvider.Configuration {
    /**
     * Reads environment and localUser from EgaConfigProvider on every resolution; every provider
     * configuration registered in appModuleDefinition embeds an equal one.
     */
    override fun invoke(parameters: ParameterList): CommunicationProvider.Configuration {
        val environment = thisModule.get<EgaConfigProvider>().getConfig().environment.environment
        val localUser =
            thisModule.get<EgaConfigProvider>().getConfig().egaOAuthClientConfig.localUser


        return CommunicationProvider.Configuration(
            environment = environment,
            localUser = localUser
        )
    }
}
