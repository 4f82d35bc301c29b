/*
 * Supplies Koin with the DocumentProvider configuration and is registered as a factory in
 * appModuleDefinition. Four container lookups run on each injection, and the embedded
 * communication settings are a separate instance from those held by other provider configurations.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class DocumentProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> DocumentProvider.Configuration {
    /**
     * Takes the same inputs as the profile configuration: shared communication settings,
     * application Context, OAuth client id and identity provider tag, all read on each
     * resolution.
     */
    override fun invoke(parameters: ParameterList): DocumentProvider.Configuration {
        // Comes from the CommunicationConfigurationDefinition factory, so this is a new instance
        // built from the environment and local user returned at this moment.
        val communicationConfig = thisModule.get<CommunicationProvider.Configuration>()
        val applicationContext = thisModule.get<Context>()
        // The client id and the identity provider tag come from two separate getConfig() calls on
        // the single EgaConfigProvider.
        val oAuthClientId = thisModule.get<EgaConfigProvider>().getConfig().egaOAuthClientConfig.oAuthClientId
        val identityProviderTag = thisModule.get<EgaConfigProvider>().getConfig().egaOAuthClientConfig.identityProviderTag
        return DocumentProvider.Configuration(
            communicationConfiguration = communicationConfig,
            context = applicationContext,
            oAuthClientId = oAuthClientId,
            identityProviderTag = identityProviderTag
        )
    }
}
