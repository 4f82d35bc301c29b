/*
 * Builds a LoggingProvider.Configuration from the communication configuration found in the Koin
 * registry of the given module. It adds two strings chosen by the environment that
 * EgaConfigProvider reports. Nothing is cached, so every invoke call queries the registry again.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.logging.LoggingProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaEnvironment
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [LoggingProvider].
 */
internal class LoggingProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, LoggingProvider.Configuration> {

    /**
     * The config provider is resolved and read separately for each string, so each choice follows
     * the environment that getConfig reports at that moment.
     */
    override fun invoke(parameterList: ParameterList): LoggingProvider.Configuration =
        LoggingProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration,
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().environment.let {
                // Only PROD maps to ega, and every other environment value falls through to
                // ega-test.
                when (it) {
                    EgaEnvironment.PROD -> "ega"
                    else -> "ega-test"
                }
            },
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().environment.let {
                // The app identifier is split the same way: PROD gets the first literal and any
                // other environment gets the second.
                when (it) {
                    EgaEnvironment.PROD -> "<PROD_LOGGING_APP_ID>"
                    else -> "<TEST_LOGGING_APP_ID>"
                }
            }
        )
}
