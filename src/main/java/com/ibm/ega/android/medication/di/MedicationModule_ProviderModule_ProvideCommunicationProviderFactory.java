/*
 * Produces the CommunicationProvider used by the data source and transformer factories, derived
 * from a MedicationProvider.Configuration. get goes through provideInstance, which resolves the
 * configuration Provider and calls proxyProvideCommunicationProvider. That method passes the
 * configuration to the module's provideCommunicationProvider and throws on a null result.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
    private final MedicationModule.ProviderModule module;

    /**
     * Resolved once per get, so each request sees whatever configuration the Provider currently
     * returns.
     */
    private final Provider<MedicationProvider.Configuration> configurationProvider;

    public MedicationModule_ProviderModule_ProvideCommunicationProviderFactory(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CommunicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static CommunicationProvider provideInstance(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        // No instance is cached here, so each call may yield a new CommunicationProvider unless
        // the module or its Provider wrapper reuses one.
        return proxyProvideCommunicationProvider(module, configurationProvider.get());
    }

    public static MedicationModule_ProviderModule_ProvideCommunicationProviderFactory create(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        return new MedicationModule_ProviderModule_ProvideCommunicationProviderFactory(
                module, configurationProvider);
    }

    public static CommunicationProvider proxyProvideCommunicationProvider(
            MedicationModule.ProviderModule instance,
            MedicationProvider.Configuration configuration) {
        // Fails fast with an exception at injection time instead of passing a null
        // CommunicationProvider on to dependants.
        return Preconditions.checkNotNull(
                instance.provideCommunicationProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
