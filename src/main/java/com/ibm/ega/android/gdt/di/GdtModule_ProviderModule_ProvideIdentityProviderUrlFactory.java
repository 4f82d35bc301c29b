/*
 * Supplies the identity provider URL String for injection, computed by the ProviderModule's
 * provideIdentityProviderUrl from a GdtProvider.Configuration. Like the other String bindings in
 * this package it is a plain String, so which consumer receives it depends on how this factory is
 * wired.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory implements Factory<String> {
    private final GdtModule.ProviderModule module;

    private final Provider<GdtProvider.Configuration> configurationProvider;

    public GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory(
            GdtModule.ProviderModule module,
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
        // The configuration is resolved fresh on each request and handed to the module; no URL is
        // cached in this factory.
        return proxyProvideIdentityProviderUrl(module, configurationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory create(
            GdtModule.ProviderModule module,
            Provider<GdtProvider.Configuration> configurationProvider) {
        return new GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory(module,
                configurationProvider);
    }

    public static String proxyProvideIdentityProviderUrl(GdtModule.ProviderModule instance,
                                                         GdtProvider.Configuration configuration) {
        // A null URL from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideIdentityProviderUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
