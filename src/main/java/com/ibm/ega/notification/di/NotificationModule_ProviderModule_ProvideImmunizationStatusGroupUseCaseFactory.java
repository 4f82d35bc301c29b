/*
 * Supplies an EgaImmunizationStatusGroupUseCase to a Dagger graph by passing an
 * ImmunizationProvider into
 * NotificationModule.ProviderModule.provideImmunizationStatusGroupUseCase. Building the factory
 * through create or the constructor only captures references. get() runs provideInstance, which
 * resolves the ImmunizationProvider and passes it to the proxy, where the module builds the use
 * case and a null result is rejected.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory implements Factory<EgaImmunizationStatusGroupUseCase> {
    private final NotificationModule.ProviderModule module;

    private final Provider<ImmunizationProvider> immunizationProvider;

    public NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory(
        NotificationModule.ProviderModule module,
        Provider<ImmunizationProvider> immunizationProvider) {
        this.module = module;
        this.immunizationProvider = immunizationProvider;
    }

    /**
     * Each call resolves the provider and calls the module again; no instance is kept here.
     */
    @Override
    public EgaImmunizationStatusGroupUseCase get() {
        return provideInstance(module, immunizationProvider);
    }

    public static EgaImmunizationStatusGroupUseCase provideInstance(
            NotificationModule.ProviderModule module,
            Provider<ImmunizationProvider> immunizationProvider) {
        return proxyProvideImmunizationStatusGroupUseCase(module, immunizationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory create(
            NotificationModule.ProviderModule module,
            Provider<ImmunizationProvider> immunizationProvider) {
        return new NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory(module, immunizationProvider);
    }

    /**
     * Entry point for callers that already hold an ImmunizationProvider. It bypasses the provider
     * lookup but still throws NullPointerException with the message below if the module returns
     * null.
     */
    public static EgaImmunizationStatusGroupUseCase proxyProvideImmunizationStatusGroupUseCase(
        NotificationModule.ProviderModule instance,
        ImmunizationProvider immunizationProvider) {
        return Preconditions.checkNotNull(instance.provideImmunizationStatusGroupUseCase(immunizationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
