/*
 * Assembles the ProfileProvider configuration for Koin. DocumentProviderConfigurationDefinition
 * performs the identical four lookups, so the two stay aligned only if they are edited together.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ProfileProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> ProfileProvider.Configuration {
    /**
     * Combines the shared communication configuration with the application Context, OAuth client
     * id and identity provider tag, all read each time this factory is resolved.
     */
    override fun invoke(parameters: ParameterList): ProfileProvider.Configuration {
        // Resolved through the CommunicationConfigurationDefinition factory, so this instance is
        // created for this call and is not shared with any other provider configuration.
        val communicationConfig = thisModule.get<CommunicationProvider.Configuration>()
        val applicationContext = thisModule.get<Context>()
        // oAuthClientId and identityProviderTag each trigger their own getConfig() call rather
        // than sharing one result.
        val oAuthClientId = thisModule.get<EgaConfigProvider>().getConfig().egaOAuthClientConfig.oAuthClientId
        val identityProviderTag = thisModule.get<EgaConfigProvider>().getConfig().egaOAuthClientConfig.identityProviderTag
        return ProfileProvider.Configuration(
            communicationConfiguration = communicationConfig,
            context = applicationContext,
            oAuthClientId = oAuthClientId,
            identityProviderTag = identityProviderTag
        )
    }
}
