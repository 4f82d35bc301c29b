/*
 * Supplies the organization URL string by passing the resolved OrganizationProvider.Configuration
 * to the ProviderModule's provideOrganizationUrl method. get resolves the configuration each time,
 * and proxyProvideOrganizationUrl rejects a null URL. The result is typed only as String, so only
 * the injection wiring connects it to the URL parameters of the network data source factories.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link String}.
 */
public final class OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory implements Factory<String> {
    private final OrganizationModule.ProviderModule module;

    private final Provider<OrganizationProvider.Configuration> configurationProvider;

    public OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory(
            OrganizationModule.ProviderModule module,
            Provider<OrganizationProvider.Configuration> configurationProvider) {  
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Calls the module on every request, so a changed configuration from the provider yields a
     * newly derived URL.
     */
    @Override
    public String get() {  
        return provideInstance(module, configurationProvider);
    }

    public static String provideInstance (
            OrganizationModule.ProviderModule module, Provider<OrganizationProvider.Configuration> configurationProvider) {  
        return proxyProvideOrganizationUrl(module, configurationProvider.get());
    }

    public static  OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory create(
            OrganizationModule.ProviderModule module,
            Provider<OrganizationProvider.Configuration> configurationProvider) {  
        return new OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory(module, configurationProvider);
    }

    public static String proxyProvideOrganizationUrl(
            OrganizationModule.ProviderModule instance, OrganizationProvider.Configuration configuration) {  
        // Only null is rejected here, with a NullPointerException; the URL's format is not
        // checked.
        return Preconditions.checkNotNull(
                instance.provideOrganizationUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
