/*
 * Supplies the objects behind LoggingComponent, all derived from the one bound
 * LoggingProvider.Configuration. The CommunicationProvider is built from the configuration's
 * communication settings. The remote logger takes its default Gson from that provider, and the
 * network connector also comes from it. The local logger needs only the environment. Every
 * provider here is singleton-scoped, so each object is created at most once per component.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.logging.LocalLogger
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.logging.RemoteLogger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module(includes = [LoggingModule.ProviderModule::class])
internal class LoggingModule {

    /**
     * Provider module for EGA's LoggingProvider.
     */
    @Module
    internal class ProviderModule {
        @Singleton
        @Provides
        fun provideRemoteLogger(
            configuration: LoggingProvider.Configuration,
            communicationProvider: CommunicationProvider
        ): RemoteLogger {
            // The remote logger gets a freshly built OkHttpClient of its own, not one taken from
            // the communication provider, and runs on SchedulerProvider.default.
            return RemoteLogger(
                configuration.apiKey,
                configuration.appName,
                configuration.communicationConfiguration.environment,
                OkHttpClient.Builder().build(),
                communicationProvider.provideDefaultGson(),
                SchedulerProvider.default
            )
        }

        @Provides
        @Singleton
        fun provideLocalLogger(
            configuration: LoggingProvider.Configuration
        ): LocalLogger {
            // Uses the same environment value as the remote logger, so both loggers are set up for
            // one environment.
            return LocalLogger(configuration.communicationConfiguration.environment)
        }

        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector {
            // Delegates to the singleton CommunicationProvider below, so the connector follows the
            // same communication configuration.
            return communicationProvider.provideNetworkConnector()
        }

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: LoggingProvider.Configuration): CommunicationProvider {
            // The Factory builds the provider from the communication part of the configuration.
            // Because it is singleton-scoped, the remote logger and the network connector share
            // one instance.
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }
    }
}
