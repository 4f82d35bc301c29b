/*
 * Supplies NotificationPreferences built by the ProviderModule from a
 * NotificationProvider.Configuration. get passes the stored module and configuration provider to
 * provideInstance, which resolves the configuration and calls the static proxy method. The proxy
 * invokes provideNotificationPreferences and turns a null result into a NullPointerException. The
 * storage factory takes the same Configuration type, so both objects are built from whatever
 * configuration binding the graph supplies.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.service.NotificationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory implements Factory<NotificationPreferences> {
  private final NotificationModule.ProviderModule module;

  /**
   * Asked for the configuration on every get call; this factory keeps no copy.
   */
  private final Provider<NotificationProvider.Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationPreferences get() {
    return provideInstance(module, configurationProvider);
  }

  public static NotificationPreferences provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return proxyProvideNotificationPreferences(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory(module, configurationProvider);
  }

  public static NotificationPreferences proxyProvideNotificationPreferences(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    // checkNotNull passes a non-null preferences object through and throws NullPointerException
    // with this message on null.
    return Preconditions.checkNotNull(instance.provideNotificationPreferences(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
