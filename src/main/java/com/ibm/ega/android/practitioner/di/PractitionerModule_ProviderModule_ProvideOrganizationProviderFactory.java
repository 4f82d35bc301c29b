/*
 * Supplies an OrganizationProvider built by ProviderModule.provideOrganizationProvider from the
 * current PractitionerProvider.Configuration. get() delegates to provideInstance, which pulls the
 * configuration from its Provider. The configuration then goes to
 * proxyProvideOrganizationProvider, which calls the module and turns a null result into an
 * exception. No instance is kept, so every get() runs the module method again.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory
        implements Factory<OrganizationProvider> {
    private final ProviderModule module;

    /**
     * Kept as a Provider so the configuration is looked up at get() time rather than when the
     * factory is created.
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public OrganizationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static OrganizationProvider provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideOrganizationProvider(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory(
                module, configurationProvider);
    }

    public static OrganizationProvider proxyProvideOrganizationProvider(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // Returns the module's OrganizationProvider as is when non-null; null raises a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                instance.provideOrganizationProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
