/*
 * Creates an EgaRescheduleNotificationUseCase for Dagger by passing an EgaNotificationService to
 * NotificationModule.ProviderModule.provideRescheduleNotificationUseCase. Unlike the other
 * factories here, its input is a service rather than a configuration or a provider. Control goes
 * from get() to provideInstance(), which fetches the service, then to
 * proxyProvideRescheduleNotificationUseCase(), which calls the module and rejects null. No result
 * is kept between calls.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideRescheduleNotificationUseCaseFactory
    implements Factory<EgaRescheduleNotificationUseCase> {
  private final NotificationModule.ProviderModule module;

  /**
   * The service comes from here on each get(); whether it is shared or new each time is decided by
   * this Provider.
   */
  private final Provider<EgaNotificationService> notificationServiceProvider;

  public NotificationModule_ProviderModule_ProvideRescheduleNotificationUseCaseFactory(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public EgaRescheduleNotificationUseCase get() {
    return provideInstance(module, notificationServiceProvider);
  }

  public static EgaRescheduleNotificationUseCase provideInstance(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider) {
    return proxyProvideRescheduleNotificationUseCase(module, notificationServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor that stores the two arguments and does nothing else.
   */
  public static NotificationModule_ProviderModule_ProvideRescheduleNotificationUseCaseFactory create(
      NotificationModule.ProviderModule module,
      Provider<EgaNotificationService> notificationServiceProvider) {
    return new NotificationModule_ProviderModule_ProvideRescheduleNotificationUseCaseFactory(
        module, notificationServiceProvider);
  }

  public static EgaRescheduleNotificationUseCase proxyProvideRescheduleNotificationUseCase(
      NotificationModule.ProviderModule instance,
      EgaNotificationService notificationService) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideRescheduleNotificationUseCase(notificationService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
