/*
 * Supplies an EgaNotificationCenterInteractor built by the ProviderModule from a
 * NotificationRepository. get forwards to provideInstance, which resolves the repository provider
 * at call time and hands the result to the static proxy method. The proxy calls
 * provideNotificationCenterInteractor and guards its result against null. create and the public
 * constructor build equivalent factories.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.EgaNotificationCenterInteractor;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory implements Factory<EgaNotificationCenterInteractor> {
  private final NotificationModule.ProviderModule module;

  /**
   * Asked for a repository on every get call; this factory adds no caching of its own, so any
   * sharing depends on how this provider was bound.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.module = module;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public EgaNotificationCenterInteractor get() {
    return provideInstance(module, notificationRepositoryProvider);
  }

  public static EgaNotificationCenterInteractor provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return proxyProvideNotificationCenterInteractor(module, notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory(module, notificationRepositoryProvider);
  }

  public static EgaNotificationCenterInteractor proxyProvideNotificationCenterInteractor(
      NotificationModule.ProviderModule instance, NotificationRepository notificationRepository) {
    // A null from provideNotificationCenterInteractor becomes a NullPointerException with the
    // given message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideNotificationCenterInteractor(notificationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
