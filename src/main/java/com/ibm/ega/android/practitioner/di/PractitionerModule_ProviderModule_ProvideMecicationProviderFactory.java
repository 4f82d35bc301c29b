/*
 * Supplies a MedicationProvider from ProviderModule.provideMecicationProvider, given the current
 * PractitionerProvider.Configuration. get() leads to provideInstance, which reads the
 * configuration from its Provider, and then to proxyProvideMecicationProvider, which calls the
 * module and refuses a null result. The static methods let the same path run from a Provider or
 * from a Configuration already in hand.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideMecicationProviderFactory
        implements Factory<MedicationProvider> {
    private final ProviderModule module;

    /**
     * Consulted on each get(); the factory caches neither the configuration nor the
     * MedicationProvider.
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideMecicationProviderFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public MedicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static MedicationProvider provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideMecicationProvider(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideMecicationProviderFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideMecicationProviderFactory(
                module, configurationProvider);
    }

    public static MedicationProvider proxyProvideMecicationProvider(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // A null MedicationProvider is not passed on; checkNotNull throws NullPointerException
        // with the message below instead.
        return Preconditions.checkNotNull(
                instance.provideMecicationProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
