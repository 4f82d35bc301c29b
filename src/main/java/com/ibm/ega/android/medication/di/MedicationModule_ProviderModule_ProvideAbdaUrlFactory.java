/*
 * Produces a URL string by passing a MedicationProvider.Configuration to the module's
 * provideAbdaUrl. get resolves the configuration through provideInstance, and proxyProvideAbdaUrl
 * throws if the module returns null. As a result, the strings this factory supplies are never
 * null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideAbdaUrlFactory implements Factory<String> {
    private final MedicationModule.ProviderModule module;

    private final Provider<MedicationProvider.Configuration> configurationProvider;

    public MedicationModule_ProviderModule_ProvideAbdaUrlFactory(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override public String get() {
        return provideInstance(module, configurationProvider);
    }

    public static String provideInstance(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        // The configuration is fetched at call time, so if its Provider later returns a different
        // configuration, the next URL is built from that value.
        return proxyProvideAbdaUrl(module, configurationProvider.get());
    }

    public static MedicationModule_ProviderModule_ProvideAbdaUrlFactory create(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        return new MedicationModule_ProviderModule_ProvideAbdaUrlFactory(
                module, configurationProvider);
    }

    public static String proxyProvideAbdaUrl(
            MedicationModule.ProviderModule instance,
            MedicationProvider.Configuration configuration) {
        // Only null fails this check; an empty string from provideAbdaUrl is returned as is.
        return Preconditions.checkNotNull(
                instance.provideAbdaUrl(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
