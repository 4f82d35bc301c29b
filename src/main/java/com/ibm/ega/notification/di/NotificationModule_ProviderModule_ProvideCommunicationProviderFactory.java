/*
 * Supplies a CommunicationProvider to a Dagger graph from the NotificationProvider.Configuration,
 * by calling NotificationModule.ProviderModule.provideCommunicationProvider. get() runs
 * provideInstance, which resolves the configuration provider and passes the value to the proxy
 * method. The proxy calls the module and rejects a null result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
    private final NotificationModule.ProviderModule module;

    private final Provider<NotificationProvider.Configuration> configurationProvider;

    public NotificationModule_ProviderModule_ProvideCommunicationProviderFactory(
        NotificationModule.ProviderModule module,
        Provider<NotificationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Nothing is cached here, so each call fetches the configuration again and asks the module for
     * a provider afresh.
     */
    @Override
    public CommunicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static CommunicationProvider provideInstance(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return proxyProvideCommunicationProvider(module, configurationProvider.get());
    }

    /**
     * Static entry point that only wraps the given module and provider; neither is resolved or
     * null-checked until get() runs.
     */
    public static NotificationModule_ProviderModule_ProvideCommunicationProviderFactory create(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return new NotificationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
    }

    public static CommunicationProvider proxyProvideCommunicationProvider(
        NotificationModule.ProviderModule instance,
        NotificationProvider.Configuration configuration) {
        // A null from provideCommunicationProvider becomes a NullPointerException with this
        // message, so consumers never receive a null CommunicationProvider from this factory.
        return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
