/*
 * Supplies an EgaImmunizationNotificationUseCase to a Dagger graph by combining four dependencies
 * in NotificationModule.ProviderModule.provideImmunizationNotificationUseCase. The factory stores
 * the module and one provider per dependency. get() passes them to provideInstance, which resolves
 * each provider and forwards the values to the proxy, where the module builds the use case and a
 * null result is rejected. Sibling factories in this package build the status group use case and
 * the consent interactor from an ImmunizationProvider, which is itself built from
 * NotificationProvider.Configuration. Which providers are passed here is decided by the caller of
 * create or the constructor.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory implements Factory<EgaImmunizationNotificationUseCase> {
    private final NotificationModule.ProviderModule module;

    /**
     * Unlike the checkup factory, the notification interactor comes first here. Parameters are
     * positional across the constructor, create, provideInstance and the proxy, so any reordering
     * must be applied to all four together.
     */
    private final Provider<EgaNotificationInteractor> notificationInteractorProvider;

    private final Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCaseProvider;

    private final Provider<EgaUserProfileInteractor> userProfileInteractorProvider;

    private final Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractorProvider;

    public NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory(
        NotificationModule.ProviderModule module,
        Provider<EgaNotificationInteractor> notificationInteractorProvider,
        Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCaseProvider,
        Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
        Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractorProvider) {
        this.module = module;
        this.notificationInteractorProvider = notificationInteractorProvider;
        this.immunizationStatusGroupUseCaseProvider = immunizationStatusGroupUseCaseProvider;
        this.userProfileInteractorProvider = userProfileInteractorProvider;
        this.immunizationConsentInteractorProvider = immunizationConsentInteractorProvider;
    }

    /**
     * Resolves all four dependencies again on every call; this factory keeps nothing between
     * calls.
     */
    @Override
    public EgaImmunizationNotificationUseCase get() {
        return provideInstance(module, notificationInteractorProvider, immunizationStatusGroupUseCaseProvider, userProfileInteractorProvider, immunizationConsentInteractorProvider);
    }

    public static EgaImmunizationNotificationUseCase provideInstance(
            NotificationModule.ProviderModule module,
            Provider<EgaNotificationInteractor> notificationInteractorProvider,
            Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCaseProvider,
            Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
            Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractorProvider) {
        // Arguments are evaluated left to right, so the providers are queried in this order:
        // notification, status group, user profile, consent. An exception from any of them skips
        // the remaining lookups and the module call.
        return proxyProvideImmunizationNotificationUseCase(module, notificationInteractorProvider.get(), immunizationStatusGroupUseCaseProvider.get(), userProfileInteractorProvider.get(), immunizationConsentInteractorProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory create(
            NotificationModule.ProviderModule module,
            Provider<EgaNotificationInteractor> notificationInteractorProvider,
            Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCaseProvider,
            Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
            Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractorProvider) {
        return new NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory(module, notificationInteractorProvider, immunizationStatusGroupUseCaseProvider, userProfileInteractorProvider, immunizationConsentInteractorProvider);
    }

    public static EgaImmunizationNotificationUseCase proxyProvideImmunizationNotificationUseCase(
        NotificationModule.ProviderModule instance,
        EgaNotificationInteractor notificationInteractor,
        EgaImmunizationStatusGroupUseCase immunizationStatusGroupUseCase,
        EgaUserProfileInteractor userProfileInteractor,
        EgaImmunizationConsentInteractor immunizationConsentInteractor) {
        // A null use case from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideImmunizationNotificationUseCase(notificationInteractor, immunizationStatusGroupUseCase, userProfileInteractor, immunizationConsentInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
