/*
 * Provides an OkHttpClient for injection, obtained from the ProviderModule's provideOkHttpClient
 * given a CommunicationProvider. The provider is resolved when get runs, and the module is called
 * once per get. Its result is null-checked before return, so this factory never hands out null.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GdtModule_ProviderModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final GdtModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    public GdtModule_ProviderModule_ProvideOkHttpClientFactory(GdtModule.ProviderModule module,
                                                               Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideInstance(module, communicationProvider);
    }

    public static OkHttpClient provideInstance(GdtModule.ProviderModule module,
                                               Provider<CommunicationProvider> communicationProvider) {
        // Every get call asks the module again; whether the same client is shared depends on the
        // module method or a scope outside this class.
        return proxyProvideOkHttpClient(module, communicationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideOkHttpClientFactory create(
            GdtModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        return new GdtModule_ProviderModule_ProvideOkHttpClientFactory(module,
                communicationProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(GdtModule.ProviderModule instance,
                                                        CommunicationProvider communicationProvider) {
        // A null client throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideOkHttpClient(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
