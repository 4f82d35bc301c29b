/*
 * Assembles a NotificationProvider.Configuration from the Koin registry of the wrapped module. It
 * combines the communication configuration, the Android Context and two OAuth fields from
 * EgaConfigProvider. The Context is fetched into a local variable before the constructor call, and
 * this fixes the order of the lookups.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [NotificationProvider].
 */
internal class NotificationProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, NotificationProvider.Configuration> {

    /**
     * Because of that order, a failure to resolve or cast the Context surfaces before the
     * communication configuration is ever requested.
     */
    override fun invoke(parameterList: ParameterList): NotificationProvider.Configuration {
        // The context is resolved before the communication configuration
        val context = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
            Context::class,
            null,
            emptyParameterDefinition())) as Context
        // The remaining three lookups run left to right in argument order. EgaConfigProvider is
        // resolved once for the client id and again for the tag.
        return NotificationProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration,
            context,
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
}
