/*
 * Wires the logging object graph from a configuration given through the builder. The configuration
 * feeds a communication provider, and the configuration and that provider together produce a
 * remote logger. A local logger needs only the configuration. initialize fills all four provider
 * fields, and each module-backed provider is wrapped in DoubleCheck so it builds its value once
 * and then returns that same value. The getters return Lazy wrappers, so a logger is not created
 * until get is called on the wrapper.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LocalLogger;
import com.ibm.ega.logging.LoggingProvider;
import com.ibm.ega.logging.RemoteLogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoggingComponent implements LoggingComponent {
    private Provider<LoggingProvider.Configuration> configurationProvider;

    private Provider<CommunicationProvider> provideCommunicationProvider;

    private Provider<RemoteLogger> provideRemoteLoggerProvider;

    private Provider<LocalLogger> provideLocalLoggerProvider;

    private DaggerLoggingComponent(Builder builder) {
        initialize(builder);
    }

    public static LoggingComponent.ImmunizationProviderComponentBuilder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // build has already rejected a missing configuration, so this always wraps a set value.
        this.configurationProvider = InstanceFactory.create(builder.configuration);
        this.provideCommunicationProvider =
                DoubleCheck.provider(
                        LoggingModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                                builder.providerModule, configurationProvider));
        // This must be assigned after the communication provider field because it takes that field
        // as input. Reordering the two would pass a null field.
        this.provideRemoteLoggerProvider =
                DoubleCheck.provider(
                        LoggingModule_ProviderModule_ProvideRemoteLoggerFactory.create(
                                builder.providerModule,
                                configurationProvider,
                                provideCommunicationProvider));
        this.provideLocalLoggerProvider =
                DoubleCheck.provider(
                        LoggingModule_ProviderModule_ProvideLocalLoggerFactory.create(
                                builder.providerModule, configurationProvider));
    }

    @Override
    public Lazy<RemoteLogger> getRemoteLogger() {
        return DoubleCheck.lazy(provideRemoteLoggerProvider);
    }

    @Override
    public Lazy<LocalLogger> getLocalLogger() {
        return DoubleCheck.lazy(provideLocalLoggerProvider);
    }

    private static final class Builder implements LoggingComponent.ImmunizationProviderComponentBuilder {
        private LoggingModule.ProviderModule providerModule;
        private LoggingProvider.Configuration configuration;

        @Override
        public LoggingComponent build() {
            // A missing module falls back to a default one, whereas a missing configuration fails
            // the build below.
            if (providerModule == null) {
                this.providerModule = new LoggingModule.ProviderModule();
            }
            if (configuration == null) {
                throw new IllegalStateException(LoggingProvider.Configuration.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoggingComponent(this);
        }

        @Override
        public Builder configuration(LoggingProvider.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }
    }
}
