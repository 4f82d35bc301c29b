/*
 * Yields the organization URL string for the graph by asking ProviderModule.provideOrganizationUrl
 * to derive it from the current PractitionerProvider.Configuration. get() passes through
 * provideInstance, which reads the configuration, to proxyProvideOrganizationUrl, which calls the
 * module and throws if it returns null. The result is not stored, so each get() consults the
 * module again.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory
        implements Factory<String> {
    private final ProviderModule module;

    /**
     * The configuration the URL is derived from; it is read once per get().
     */
    private final Provider<PractitionerProvider.Configuration> configurationProvider;

    public PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public String get() {
        return provideInstance(module, configurationProvider);
    }

    public static String provideInstance(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return proxyProvideOrganizationUrl(module, configurationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory create(
            ProviderModule module,
            Provider<PractitionerProvider.Configuration> configurationProvider) {
        return new PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory(
                module, configurationProvider);
    }

    public static String proxyProvideOrganizationUrl(
            ProviderModule instance,
            PractitionerProvider.Configuration configuration) {
        // Only null is rejected; the string's format and content are not checked here.
        return Preconditions.checkNotNull(
                instance.provideOrganizationUrl(configuration),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
