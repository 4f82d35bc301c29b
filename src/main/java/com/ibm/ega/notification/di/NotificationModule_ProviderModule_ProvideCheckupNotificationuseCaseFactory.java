/*
 * Supplies an EgaCheckupNotificationUseCase to a Dagger graph by delegating to
 * NotificationModule.ProviderModule.provideCheckupNotificationuseCase. The instance path stores
 * the module and four dependency providers. get() hands them to provideInstance, which resolves
 * each provider once, in argument order, and passes the results to the proxy method. The proxy
 * calls the module and rejects a null result. The static create, provideInstance and proxy methods
 * let callers enter the chain at whichever stage they hold: unbuilt providers, providers, or
 * resolved dependencies.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory implements Factory<EgaCheckupNotificationUseCase> {
    /**
     * Module whose provides method builds the use case. It is stored unchecked, so a null module
     * fails with a NullPointerException only when get() reaches the proxy call.
     */
    private final NotificationModule.ProviderModule module;

    private final Provider<EgaCheckupExaminationGroupStatusUseCase> checkUpUseCaseProvider;

    private final Provider<EgaNotificationInteractor> notificationInteractorProvider;

    private final Provider<EgaUserProfileInteractor> userProfileInteractorProvider;

    private final Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider;

    public NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory(
        NotificationModule.ProviderModule module,
        Provider<EgaCheckupExaminationGroupStatusUseCase> checkUpUseCaseProvider,
        Provider<EgaNotificationInteractor> notificationInteractorProvider,
        Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
        Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider) {
        this.module = module;
        this.checkUpUseCaseProvider = checkUpUseCaseProvider;
        this.notificationInteractorProvider = notificationInteractorProvider;
        this.userProfileInteractorProvider = userProfileInteractorProvider;
        this.procedureConsentInteractorProvider = procedureConsentInteractorProvider;
    }

    /**
     * Nothing is cached. Every call re-queries all four providers and re-invokes the module
     * method, so whether callers share one use case depends on those providers and the module, not
     * on this factory.
     */
    @Override
    public EgaCheckupNotificationUseCase get() {
        return provideInstance(module, checkUpUseCaseProvider, notificationInteractorProvider, userProfileInteractorProvider, procedureConsentInteractorProvider);
    }

    public static EgaCheckupNotificationUseCase provideInstance(
            NotificationModule.ProviderModule module,
            Provider<EgaCheckupExaminationGroupStatusUseCase> checkUpUseCaseProvider,
            Provider<EgaNotificationInteractor> notificationInteractorProvider,
            Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
            Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider) {
        // Java evaluates these arguments left to right, so the providers are queried in this
        // order: checkup status, notification, user profile, procedure consent. A provider that
        // throws stops the chain before the module is called.
        return proxyProvideCheckupNotificationuseCase(module, checkUpUseCaseProvider.get(), notificationInteractorProvider.get(), userProfileInteractorProvider.get(), procedureConsentInteractorProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory create(
            NotificationModule.ProviderModule module,
            Provider<EgaCheckupExaminationGroupStatusUseCase> checkUpUseCaseProvider,
            Provider<EgaNotificationInteractor> notificationInteractorProvider,
            Provider<EgaUserProfileInteractor> userProfileInteractorProvider,
            Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider) {
        return new NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory(module, checkUpUseCaseProvider, notificationInteractorProvider, userProfileInteractorProvider, procedureConsentInteractorProvider);
    }

    public static EgaCheckupNotificationUseCase proxyProvideCheckupNotificationuseCase(
        NotificationModule.ProviderModule instance,
        EgaCheckupExaminationGroupStatusUseCase checkUpUseCase,
        EgaNotificationInteractor notificationInteractor,
        EgaUserProfileInteractor userProfileInteractor,
        EgaProcedureConsentInteractor procedureConsentInteractor) {
        // The module method is treated as non-nullable: a null return raises NullPointerException
        // with this message instead of reaching an injection site.
        return Preconditions.checkNotNull(instance.provideCheckupNotificationuseCase(checkUpUseCase, notificationInteractor, userProfileInteractor, procedureConsentInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
