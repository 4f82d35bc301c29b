/*
 * Koin factory that builds a DataTransferProvider.Configuration from instances already registered
 * in the module's Koin context. It resolves the communication configuration and the Context. It
 * then reads the OAuth client id and the identity provider tag from the EgaConfigProvider's
 * config. All four values are passed positionally in that order.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DataTransferConfigurationFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, DataTransferProvider.Configuration> {
    override fun invoke(parameters: ParameterList): DataTransferProvider.Configuration {
        // Arguments are positional, so their order must match the Configuration constructor.
        // EgaConfigProvider is resolved and getConfig() is called separately for each of the last
        // two fields. Any resolution that returns null or another type throws before the
        // configuration is built.
        return DataTransferProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
                "",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition()))!! as CommunicationProvider.Configuration,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
                "",
                Context::class,
                null,
                emptyParameterDefinition()))!! as Context,
            (thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                "",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())
        )!! as EgaConfigProvider).getConfig().egaOAuthClientConfig.oAuthClientId,
            (thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                "",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())
        )!! as EgaConfigProvider).getConfig().egaOAuthClientConfig.identityProviderTag
        )
    }
}
