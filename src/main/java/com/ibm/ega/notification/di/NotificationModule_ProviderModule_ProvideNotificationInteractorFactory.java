/*
 * Supplies an EgaNotificationInteractor built by the ProviderModule from an EgaNotificationService
 * and a NotificationRepository. get forwards the module and both providers to provideInstance,
 * which resolves the service first and the repository second, then calls the static proxy method.
 * The proxy invokes provideNotificationInteractor and rejects a null result. No instance is kept
 * here, so every get call asks both providers and the module again.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationInteractorFactory implements Factory<EgaNotificationInteractor> {
  private final NotificationModule.ProviderModule module;

  /**
   * Resolved first on each build, because it is the earlier argument in provideInstance.
   */
  private final Provider<EgaNotificationService> notificationServiceProvider;

  /**
   * Resolved after the service on each build.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProviderModule_ProvideNotificationInteractorFactory(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public EgaNotificationInteractor get() {
    return provideInstance(module, notificationServiceProvider, notificationRepositoryProvider);
  }

  public static EgaNotificationInteractor provideInstance(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // If notificationServiceProvider.get throws, the repository provider is never called, because
    // arguments are evaluated left to right.
    return proxyProvideNotificationInteractor(module, notificationServiceProvider.get(), notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationInteractorFactory create(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationInteractorFactory(module, notificationServiceProvider, notificationRepositoryProvider);
  }

  public static EgaNotificationInteractor proxyProvideNotificationInteractor(
      NotificationModule.ProviderModule instance, EgaNotificationService notificationService,
      NotificationRepository notificationRepository) {
    // A null from provideNotificationInteractor becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNotificationInteractor(notificationService, notificationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
