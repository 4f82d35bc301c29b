/*
 * Supplies the CommunicationProvider for the organization module. The ProviderModule's
 * provideCommunicationProvider builds it from an OrganizationProvider.Configuration. get resolves
 * the configuration provider, and proxyProvideCommunicationProvider passes that configuration to
 * the module method and rejects a null return. Because this factory is itself a
 * Provider<CommunicationProvider>, it can be passed to the other factories here that take one.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link CommunicationProvider}.
 */
public final class OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
    private final OrganizationModule.ProviderModule module;

    /**
     * The configuration is read on every get, so a provider that returns a different configuration
     * leads to a differently built result.
     */
    private final Provider<OrganizationProvider.Configuration> configurationProvider;

    public OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory(
            OrganizationModule.ProviderModule module,
            Provider<OrganizationProvider.Configuration> configurationProvider) {  
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CommunicationProvider get() {  
        return provideInstance(module, configurationProvider);
    }

    public static CommunicationProvider provideInstance (
            OrganizationModule.ProviderModule module, Provider<OrganizationProvider.Configuration> configurationProvider) {  
        return proxyProvideCommunicationProvider(module, configurationProvider.get());
    }

    public static  OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory create(
            OrganizationModule.ProviderModule module,
            Provider<OrganizationProvider.Configuration> configurationProvider) {  
        return new OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
    }

    public static CommunicationProvider proxyProvideCommunicationProvider(
            OrganizationModule.ProviderModule instance, OrganizationProvider.Configuration configuration) {  
        // Throws a NullPointerException with the given message if the module returns null;
        // otherwise the module's object is returned unchanged.
        return Preconditions.checkNotNull(
                instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
