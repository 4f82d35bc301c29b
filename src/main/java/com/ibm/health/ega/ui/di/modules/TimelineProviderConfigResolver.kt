/*
 * Builds a TimelineProvider.Configuration from four values taken from the Koin registry of the
 * wrapped module. These are the communication configuration, the Android Context, and the OAuth
 * client id and identity provider tag from EgaConfigProvider's config. Implementing Function1 of
 * ParameterList lets an instance be used wherever such a function is expected.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [TimelineProvider].
 */
internal class TimelineProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, TimelineProvider.Configuration> {

    /**
     * All lookups happen on each call in argument order. Each is narrowed by an as cast that
     * throws on null or a mismatched type.
     */
    override fun invoke(parameterList: ParameterList): TimelineProvider.Configuration =
        TimelineProvider.Configuration(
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
