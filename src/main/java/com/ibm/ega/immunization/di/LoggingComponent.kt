/*
 * Builds a Dagger singleton graph that supplies a remote and a local logger, given only a
 * LoggingProvider.Configuration bound through the builder. create is the entry point. Both loggers
 * come back wrapped in Lazy, so the module's provider methods run on the first get() rather than
 * when the component is built.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.logging.LocalLogger
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.logging.RemoteLogger

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Component(modules = [LoggingModule::class])
@Singleton
internal interface LoggingComponent {
    /**
     * Get a [RemoteLogger] object to log to the EGA logging service
     */
    fun getRemoteLogger(): Lazy<RemoteLogger>

    /**
     * Repeated get() calls on this Lazy return the same singleton LocalLogger.
     */
    fun getLocalLogger(): Lazy<LocalLogger>

    companion object {
        fun create(configuration: LoggingProvider.Configuration): LoggingComponent {
            return DaggerLoggingComponent.builder()
                .configuration(configuration)
                .build()
        }
    }

    @Component.Builder
    interface ImmunizationProviderComponentBuilder {

        /**
         * Binds the configuration into the graph so every provider in LoggingModule can take it as
         * a parameter; build throws if this was never called.
         */
        @BindsInstance
        fun configuration(configuration: LoggingProvider.Configuration): ImmunizationProviderComponentBuilder

        fun build(): LoggingComponent
    }
}
