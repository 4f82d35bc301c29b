/*
 * Supplies an EgaNotificationService built by the ProviderModule from Android's AlarmManager, a
 * NotificationStorage and a NotificationIntentProvider. get forwards the module and the three
 * providers to provideInstance. provideInstance resolves them in argument order and calls the
 * static proxy method, which invokes provideNotificationService and rejects a null result. The
 * NotificationStorage type taken here is the type that the storage factory produces, and the
 * EgaNotificationService returned is the type that the interactor and medication reminder
 * factories take.
 */
package com.ibm.ega.notification.di;

import android.app.AlarmManager;

import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.ega.notification.service.NotificationStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationServiceFactory implements Factory<EgaNotificationService> {
  private final NotificationModule.ProviderModule module;

  /**
   * Provider of the system AlarmManager, resolved first on each build.
   */
  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<NotificationStorage> notificationStorageProvider;

  /**
   * Despite its name this field is a javax.inject.Provider wrapping a NotificationIntentProvider;
   * its get yields the object handed to the module.
   */
  private final Provider<NotificationIntentProvider> notificationIntentProvider;

  public NotificationModule_ProviderModule_ProvideNotificationServiceFactory(
      NotificationModule.ProviderModule module, Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationStorage> notificationStorageProvider,
      Provider<NotificationIntentProvider> notificationIntentProvider) {
    this.module = module;
    this.alarmManagerProvider = alarmManagerProvider;
    this.notificationStorageProvider = notificationStorageProvider;
    this.notificationIntentProvider = notificationIntentProvider;
  }

  @Override
  public EgaNotificationService get() {
    return provideInstance(module, alarmManagerProvider, notificationStorageProvider, notificationIntentProvider);
  }

  public static EgaNotificationService provideInstance(
      NotificationModule.ProviderModule module, Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationStorage> notificationStorageProvider,
      Provider<NotificationIntentProvider> notificationIntentProvider) {
    // Resolution order is AlarmManager, storage, then intent provider. If the storage lookup
    // throws, the intent provider is never requested.
    return proxyProvideNotificationService(module, alarmManagerProvider.get(), notificationStorageProvider.get(), notificationIntentProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationServiceFactory create(
      NotificationModule.ProviderModule module, Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationStorage> notificationStorageProvider,
      Provider<NotificationIntentProvider> notificationIntentProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationServiceFactory(module, alarmManagerProvider, notificationStorageProvider, notificationIntentProvider);
  }

  public static EgaNotificationService proxyProvideNotificationService(
      NotificationModule.ProviderModule instance, AlarmManager alarmManager,
      NotificationStorage notificationStorage,
      NotificationIntentProvider notificationIntentProvider) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // the service is never null.
    return Preconditions.checkNotNull(instance.provideNotificationService(alarmManager, notificationStorage, notificationIntentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
