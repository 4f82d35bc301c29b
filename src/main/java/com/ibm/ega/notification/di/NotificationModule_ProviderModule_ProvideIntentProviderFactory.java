/*
 * Supplies a NotificationIntentProvider to a Dagger graph from two inputs,
 * NotificationProvider.Configuration and NotificationPreferences, through
 * NotificationModule.ProviderModule.provideIntentProvider. get() forwards the module and both
 * providers to provideInstance, which resolves them in turn and hands the values to the proxy. The
 * proxy calls the module and rejects a null result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.ega.notification.service.NotificationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideIntentProviderFactory implements Factory<NotificationIntentProvider> {
    private final NotificationModule.ProviderModule module;

    private final Provider<NotificationProvider.Configuration> configurationProvider;

    /**
     * Second input of the module method. The positional order, configuration then preferences,
     * must match across the constructor, create, provideInstance and the proxy.
     */
    private final Provider<NotificationPreferences> notificationPreferencesProvider;

    public NotificationModule_ProviderModule_ProvideIntentProviderFactory(
        NotificationModule.ProviderModule module,
        Provider<NotificationProvider.Configuration> configurationProvider,
        Provider<NotificationPreferences> notificationPreferencesProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.notificationPreferencesProvider = notificationPreferencesProvider;
    }

    /**
     * No result is stored, so each call re-resolves both providers and calls the module again.
     */
    @Override
    public NotificationIntentProvider get() {
        return provideInstance(module, configurationProvider, notificationPreferencesProvider);
    }

    public static NotificationIntentProvider provideInstance(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider,
            Provider<NotificationPreferences> notificationPreferencesProvider) {
        // Configuration is resolved before preferences because Java evaluates arguments left to
        // right. If the configuration lookup throws, the preferences provider is never queried.
        return proxyProvideIntentProvider(module, configurationProvider.get(), notificationPreferencesProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideIntentProviderFactory create(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider,
            Provider<NotificationPreferences> notificationPreferencesProvider) {
        return new NotificationModule_ProviderModule_ProvideIntentProviderFactory(module, configurationProvider, notificationPreferencesProvider);
    }

    public static NotificationIntentProvider proxyProvideIntentProvider(
        NotificationModule.ProviderModule instance,
        NotificationProvider.Configuration configuration,
        NotificationPreferences notificationPreferences) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideIntentProvider(configuration, notificationPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
