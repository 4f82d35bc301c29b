/*
 * Provides an OrganizationProvider for injection, built by the ProviderModule's
 * provideOrganizationProvider from a GdtProvider.Configuration. The configuration is resolved from
 * its provider only when get runs. It is then passed through provideInstance and
 * proxyProvideOrganizationProvider to the module, whose result is null-checked.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideOrganizationProviderFactory implements Factory<OrganizationProvider> {
    private final GdtModule.ProviderModule module;

    /**
     * This is the same configuration type the URL factories use, and this factory reads it afresh
     * on each request.
     */
    private final Provider<GdtProvider.Configuration> configurationProvider;

    public GdtModule_ProviderModule_ProvideOrganizationProviderFactory(
            GdtModule.ProviderModule module,
            Provider<GdtProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public OrganizationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static OrganizationProvider provideInstance(GdtModule.ProviderModule module,
                                                       Provider<GdtProvider.Configuration> configurationProvider) {
        // No OrganizationProvider is stored here, so each get call yields whatever the module
        // returns for that call.
        return proxyProvideOrganizationProvider(module, configurationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideOrganizationProviderFactory create(
            GdtModule.ProviderModule module,
            Provider<GdtProvider.Configuration> configurationProvider) {
        return new GdtModule_ProviderModule_ProvideOrganizationProviderFactory(module,
                configurationProvider);
    }

    public static OrganizationProvider proxyProvideOrganizationProvider(
            GdtModule.ProviderModule instance, GdtProvider.Configuration configuration) {
        // A null result throws NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(instance.provideOrganizationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
