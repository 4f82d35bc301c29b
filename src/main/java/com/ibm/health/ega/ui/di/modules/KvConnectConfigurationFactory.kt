/*
 * Koin factory that builds a KvConnectProvider.Configuration from four values taken from the
 * module's Koin context: the communication configuration, the Context, and the OAuth client id and
 * identity provider tag from the EgaConfigProvider's config. Each value is resolved into a local
 * first, so any missing registration throws before construction starts.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class KvConnectConfigurationFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, KvConnectProvider.Configuration> {
    override fun invoke(parameters: ParameterList): KvConnectProvider.Configuration {
        val communicationConfig: CommunicationProvider.Configuration = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            CommunicationProvider.Configuration::class,
            null,
            emptyParameterDefinition()))!! as CommunicationProvider.Configuration
        val applicationContext: Context = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            Context::class,
            null,
            emptyParameterDefinition()))!! as Context
        // This local holds the OAuth client id string, not a provider. EgaConfigProvider is
        // resolved again below to read the identity provider tag.
        val egaConfigProvider: String = (thisModule.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())
        )!! as EgaConfigProvider).getConfig().egaOAuthClientConfig.oAuthClientId
        val identityProviderTag: String = (thisModule.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())
        )!! as EgaConfigProvider).getConfig().egaOAuthClientConfig.identityProviderTag

        // Arguments are positional and must stay in the constructor's order: communication config,
        // context, client id, identity provider tag. Swapping the two strings would still compile.
        return KvConnectProvider.Configuration(communicationConfig, applicationContext, egaConfigProvider, identityProviderTag)
    }
}
