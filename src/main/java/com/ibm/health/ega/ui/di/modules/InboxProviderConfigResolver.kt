/*
 * Builds an InboxProvider.Configuration by looking up its dependencies in the Koin registry of the
 * module passed in at construction. Each invoke call resolves the communication configuration, the
 * Android Context and the EgaConfigProvider. It then takes the OAuth client id and the identity
 * provider tag from that provider's config.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [InboxProvider].
 */
internal class InboxProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, InboxProvider.Configuration> {

    /**
     * Kotlin evaluates the arguments left to right, so the registry is queried in constructor
     * order. Each as cast throws if resolve yields null or an object of another type.
     */
    override fun invoke(parameterList: ParameterList): InboxProvider.Configuration =
        InboxProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                Context::class,
                null,
                emptyParameterDefinition())) as Context,
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().egaOAuthClientConfig.oAuthClientId,
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().egaOAuthClientConfig.identityProviderTag
        )
}
