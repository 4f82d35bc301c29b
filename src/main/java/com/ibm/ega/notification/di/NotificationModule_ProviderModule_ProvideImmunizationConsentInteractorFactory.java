/*
 * Supplies an EgaImmunizationConsentInteractor to a Dagger graph by passing an
 * ImmunizationProvider into
 * NotificationModule.ProviderModule.provideImmunizationConsentInteractor. get() goes through
 * provideInstance, which resolves the ImmunizationProvider once per call and gives it to the
 * proxy. The proxy calls the module and rejects a null interactor.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory implements Factory<EgaImmunizationConsentInteractor> {
    private final NotificationModule.ProviderModule module;

    /**
     * The status-group use case factory takes the same ImmunizationProvider dependency. Whether
     * both receive one shared object depends on how this provider is bound.
     */
    private final Provider<ImmunizationProvider> immunizationProvider;

    public NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory(
        NotificationModule.ProviderModule module,
        Provider<ImmunizationProvider> immunizationProvider) {
        this.module = module;
        this.immunizationProvider = immunizationProvider;
    }

    /**
     * No caching: repeated calls resolve the provider and call the module each time, so whether
     * the interactor is shared is up to the provider and the module.
     */
    @Override
    public EgaImmunizationConsentInteractor get() {
        return provideInstance(module, immunizationProvider);
    }

    public static EgaImmunizationConsentInteractor provideInstance(
            NotificationModule.ProviderModule module,
            Provider<ImmunizationProvider> immunizationProvider) {
        return proxyProvideImmunizationConsentInteractor(module, immunizationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory create(
            NotificationModule.ProviderModule module,
            Provider<ImmunizationProvider> immunizationProvider) {
        return new NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory(module, immunizationProvider);
    }

    public static EgaImmunizationConsentInteractor proxyProvideImmunizationConsentInteractor(
        NotificationModule.ProviderModule instance,
        ImmunizationProvider immunizationProvider) {
        // Null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideImmunizationConsentInteractor(immunizationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
