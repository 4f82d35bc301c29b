/*
 * Produces a URL string by handing a MedicationProvider.Configuration to the module's
 * provideCompositionTrackingUrl. get resolves the configuration through provideInstance, and
 * proxyProvideCompositionTrackingUrl throws if the module returns null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory implements Factory<String> {
    private final MedicationModule.ProviderModule module;

    private final Provider<MedicationProvider.Configuration> configurationProvider;

    public MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public String get() {
        // Keeps no result between calls; every get reads the configuration and asks the module
        // again.
        return provideInstance(module, configurationProvider);
    }

    public static String provideInstance(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        return proxyProvideCompositionTrackingUrl(module, configurationProvider.get());
    }

    public static MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory create(
            MedicationModule.ProviderModule module,
            Provider<MedicationProvider.Configuration> configurationProvider) {
        return new MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory(
                module, configurationProvider);
    }

    public static String proxyProvideCompositionTrackingUrl(
            MedicationModule.ProviderModule instance,
            MedicationProvider.Configuration configuration) {
        // Only null is refused here; an empty or malformed string passes through unchanged.
        return Preconditions.checkNotNull(
                instance.provideCompositionTrackingUrl(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
