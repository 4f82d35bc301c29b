/*
 * Supplies a Gson instance to a Dagger graph, built from a CommunicationProvider through
 * NotificationModule.ProviderModule.provideGson. get() forwards to provideInstance, which resolves
 * the CommunicationProvider and passes it to the proxy. There the module builds the Gson, and a
 * null result is rejected.
 */
package com.ibm.ega.notification.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
    private final NotificationModule.ProviderModule module;

    /**
     * Provider of the CommunicationProvider, queried on every get() because this factory keeps no
     * result of its own.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public NotificationModule_ProviderModule_ProvideGsonFactory(
        NotificationModule.ProviderModule module,
        Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public Gson get() {
        return provideInstance(module, communicationProvider);
    }

    public static Gson provideInstance(
            NotificationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        // If resolving the CommunicationProvider throws, provideGson is never called.
        return proxyProvideGson(module, communicationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideGsonFactory create(
            NotificationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        return new NotificationModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
    }

    public static Gson proxyProvideGson(
        NotificationModule.ProviderModule instance,
        CommunicationProvider communicationProvider) {
        // A null Gson from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideGson(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
