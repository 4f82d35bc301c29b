/*
 * Builds the CommunicationProvider for the graph by passing the current
 * PractitionerProvider.Configuration into ProviderModule.provideCommunicationProvider. get()
 * delegates to the static provideInstance, which reads the configuration from its Provider at that
 * moment. That value then goes to proxyProvideCommunicationProvider, which calls the module and
 * rejects a null result. The static methods let the same construction run without a factory
 * instance, given a module and either a Provider or a ready Configuration.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory
        implements Factory<CommunicationProvider> {
    private final ProviderModule module;

    /**
     * Read again on every get(); this class keeps no built CommunicationProvider between calls.
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CommunicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static CommunicationProvider provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideCommunicationProvider(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory(
                module, configurationProvider);
    }

    public static CommunicationProvider proxyProvideCommunicationProvider(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // checkNotNull returns the module's value unchanged when it is non-null, and otherwise
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideCommunicationProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
