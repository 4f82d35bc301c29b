/*
 * Supplies an ImmunizationProvider to a Dagger graph by passing NotificationProvider.Configuration
 * into NotificationModule.ProviderModule.provideImmunizationProvider. get() runs provideInstance,
 * which resolves the configuration and hands it to the proxy. The proxy calls the module and
 * rejects a null result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The ImmunizationProvider type it yields is the input taken by the status-group use case and
 * consent interactor factories in this package.
 */
public final class NotificationModule_ProviderModule_ProvideImmunizationProviderFactory implements Factory<ImmunizationProvider> {
    private final NotificationModule.ProviderModule module;

    private final Provider<NotificationProvider.Configuration> configurationProvider;

    public NotificationModule_ProviderModule_ProvideImmunizationProviderFactory(
        NotificationModule.ProviderModule module,
        Provider<NotificationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Asks for the configuration and calls the module on every invocation, since no result is
     * stored here.
     */
    @Override
    public ImmunizationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static ImmunizationProvider provideInstance(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return proxyProvideImmunizationProvider(module, configurationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideImmunizationProviderFactory create(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return new NotificationModule_ProviderModule_ProvideImmunizationProviderFactory(module, configurationProvider);
    }

    public static ImmunizationProvider proxyProvideImmunizationProvider(
        NotificationModule.ProviderModule instance,
        NotificationProvider.Configuration configuration) {
        // Null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideImmunizationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
