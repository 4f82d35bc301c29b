/*
 * Supplies an ImmunizationProvider made by ProviderModule.provideImmunizationProvider from the
 * current PractitionerProvider.Configuration. get() calls provideInstance, which resolves the
 * configuration, and then proxyProvideImmunizationProvider, which calls the module and rejects
 * null. Because the factory keeps no result, each get() repeats both the configuration lookup and
 * the module call.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory
        implements Factory<ImmunizationProvider> {
    private final ProviderModule module;

    /**
     * Not dereferenced until get() or provideInstance runs, so the configuration may become
     * available after the factory is built.
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public ImmunizationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static ImmunizationProvider provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideImmunizationProvider(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory(
                module, configurationProvider);
    }

    public static ImmunizationProvider proxyProvideImmunizationProvider(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // The module's value is returned unchanged when non-null; null causes a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                instance.provideImmunizationProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
