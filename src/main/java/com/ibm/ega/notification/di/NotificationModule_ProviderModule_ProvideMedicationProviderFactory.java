/*
 * Supplies a MedicationProvider to a Dagger graph by passing NotificationProvider.Configuration
 * into NotificationModule.ProviderModule.provideMedicationProvider. get() runs provideInstance,
 * which resolves the configuration and gives it to the proxy. The proxy calls the module and
 * rejects a null result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideMedicationProviderFactory implements Factory<MedicationProvider> {
    private final NotificationModule.ProviderModule module;

    /**
     * Same configuration type that the communication, immunization and intent provider factories
     * in this package consume.
     */
    private final Provider<NotificationProvider.Configuration> configurationProvider;

    public NotificationModule_ProviderModule_ProvideMedicationProviderFactory(
        NotificationModule.ProviderModule module,
        Provider<NotificationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Each call resolves the configuration and calls the module anew; this factory caches nothing.
     */
    @Override
    public MedicationProvider get() {
        return provideInstance(module, configurationProvider);
    }

    public static MedicationProvider provideInstance(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return proxyProvideMedicationProvider(module, configurationProvider.get());
    }

    /**
     * Only wraps the arguments; nothing is resolved or null-checked until get() runs.
     */
    public static NotificationModule_ProviderModule_ProvideMedicationProviderFactory create(
            NotificationModule.ProviderModule module,
            Provider<NotificationProvider.Configuration> configurationProvider) {
        return new NotificationModule_ProviderModule_ProvideMedicationProviderFactory(module, configurationProvider);
    }

    public static MedicationProvider proxyProvideMedicationProvider(
        NotificationModule.ProviderModule instance,
        NotificationProvider.Configuration configuration) {
        // Null from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideMedicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
