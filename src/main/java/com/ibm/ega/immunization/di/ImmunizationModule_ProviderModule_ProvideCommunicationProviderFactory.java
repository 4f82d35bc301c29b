/*
 * Supplies a CommunicationProvider by passing the immunization configuration to the module. get
 * reads the configuration provider on each call and forwards the value through the proxy method.
 * The proxy calls the module and rejects a null result, and no instance is held between calls.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory
        implements Factory<CommunicationProvider> {
    private final ImmunizationModule.ProviderModule module;

    /**
     * Configuration of the immunization provider, the only input the module needs to build the
     * communication provider.
     */
    private final Provider<ImmunizationProvider.Configuration> configurationProvider;

    public ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory(
            ImmunizationModule.ProviderModule module,
            Provider<ImmunizationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CommunicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static CommunicationProvider provideInstance(
            ImmunizationModule.ProviderModule module,
            Provider<ImmunizationProvider.Configuration> configurationProvider) {
        // The configuration is resolved on every call, so the communication provider is always
        // built from the provider's current value.
        return proxyProvideCommunicationProvider(module, configurationProvider.get());
    }

    public static ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory create(
            ImmunizationModule.ProviderModule module,
            Provider<ImmunizationProvider.Configuration> configurationProvider) {
        return new ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory(
                module, configurationProvider);
    }

    public static CommunicationProvider proxyProvideCommunicationProvider(
            ImmunizationModule.ProviderModule instance,
            ImmunizationProvider.Configuration configuration) {
        // A null return from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
