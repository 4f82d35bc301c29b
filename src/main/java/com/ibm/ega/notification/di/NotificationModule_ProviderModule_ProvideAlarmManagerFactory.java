/*
 * Obtains the Android AlarmManager for the notification ProviderModule from the app's
 * NotificationProvider.Configuration. get() forwards to provideInstance, which reads the
 * configuration from its provider and passes it to proxyProvideAlarmManager. There the module
 * method does the lookup and a null result is rejected. The factory caches nothing, so every get()
 * repeats the module call.
 */
package com.ibm.ega.notification.di;

import android.app.AlarmManager;

import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideAlarmManagerFactory
    implements Factory<AlarmManager> {
  private final NotificationModule.ProviderModule module;

  /**
   * Read on every get() rather than once at construction, so whatever the provider returns at call
   * time is what the module receives.
   */
  private final Provider<NotificationProvider.Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideAlarmManagerFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AlarmManager get() {
    return provideInstance(module, configurationProvider);
  }

  public static AlarmManager provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return proxyProvideAlarmManager(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideAlarmManagerFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideAlarmManagerFactory(
        module, configurationProvider);
  }

  /**
   * Throws NullPointerException with the fixed message when provideAlarmManager returns null, so
   * consumers never receive a null AlarmManager.
   */
  public static AlarmManager proxyProvideAlarmManager(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideAlarmManager(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
