/*
 * Supplies an EncounterProvider by handing the current PractitionerProvider.Configuration to
 * ProviderModule.provideEncounterProvider. get() goes through provideInstance, which calls
 * configurationProvider.get(), and then through proxyProvideEncounterProvider, which calls the
 * module and refuses a null result. The static create and proxy methods allow the same steps
 * without keeping a factory object.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideEncounterProviderFactory
        implements Factory<EncounterProvider> {
    private final ProviderModule module;

    /**
     * Resolved lazily: the configuration is fetched at each get(), never during construction.
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideEncounterProviderFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public EncounterProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static EncounterProvider provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideEncounterProvider(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideEncounterProviderFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideEncounterProviderFactory(
                module, configurationProvider);
    }

    public static EncounterProvider proxyProvideEncounterProvider(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // If provideEncounterProvider returns null, a NullPointerException with the message below
        // is thrown instead.
        return Preconditions.checkNotNull(
                instance.provideEncounterProvider(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
