/*
 * Builds a Dagger logging component from a Configuration and hands out local or remote EgaLogger
 * instances from it. The constructor is private, so instances come only through Factory. Each
 * provide call asks the component for its provider and calls get() on it. The component's scoping
 * decides whether that yields a fresh logger.
 */
package com.ibm.ega.logging

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.immunization.di.LoggingComponent

/**
 * Entry point for logging package. Use this provider to obtain an [EgaLogger] that logs locally or
 * remotely. See [Factory].
 * */
class LoggingProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Created once, when the provider is constructed, and shared by both provide methods.
     */
    private val daggerComponent = LoggingComponent.create(configuration)

    fun provideRemoteLogger(): EgaLogger = daggerComponent.getRemoteLogger().get()

    fun provideLocalLogger(): EgaLogger = daggerComponent.getLocalLogger().get()

    object Factory : DependencyProvider.Factory<Configuration, LoggingProvider>() {
        override fun create(configuration: Configuration): LoggingProvider {
            return LoggingProvider(configuration)
        }
    }

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val appName: String,
        val apiKey: String
    )
}
