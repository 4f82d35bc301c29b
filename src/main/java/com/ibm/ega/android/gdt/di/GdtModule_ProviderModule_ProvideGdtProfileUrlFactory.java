/*
 * Supplies the GDT profile URL String for injection, derived by the ProviderModule's
 * provideGdtProfileUrl from a GdtProvider.Configuration. The configuration is obtained from its
 * provider on each get call and passed straight to the module, whose result is null-checked before
 * return.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtProfileUrlFactory implements Factory<String> {
    private final GdtModule.ProviderModule module;

    private final Provider<GdtProvider.Configuration> configurationProvider;

    public GdtModule_ProviderModule_ProvideGdtProfileUrlFactory(GdtModule.ProviderModule module,
                                                                Provider<GdtProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public String get() {
        return provideInstance(module, configurationProvider);
    }

    public static String provideInstance(GdtModule.ProviderModule module,
                                         Provider<GdtProvider.Configuration> configurationProvider) {
        // No value is kept between calls, so each request reads the configuration again and asks
        // the module for a fresh URL.
        return proxyProvideGdtProfileUrl(module, configurationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideGdtProfileUrlFactory create(
            GdtModule.ProviderModule module,
            Provider<GdtProvider.Configuration> configurationProvider) {
        return new GdtModule_ProviderModule_ProvideGdtProfileUrlFactory(module,
                configurationProvider);
    }

    public static String proxyProvideGdtProfileUrl(GdtModule.ProviderModule instance,
                                                   GdtProvider.Configuration configuration) {
        // A null URL throws NullPointerException here rather than reaching dependents.
        return Preconditions.checkNotNull(instance.provideGdtProfileUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
