/*
 * Supplies a NotificationStorage built by the ProviderModule from a
 * NotificationProvider.Configuration. get hands the stored module and configuration provider to
 * provideInstance, which resolves the configuration and calls the static proxy method. The proxy
 * invokes provideNotificationStorage and turns a null result into a NullPointerException. No
 * instance is held here, so each get call builds the storage again unless the provider wrapping
 * this factory caches it.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.service.NotificationStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationStorageFactory implements Factory<NotificationStorage> {
  private final NotificationModule.ProviderModule module;

  /**
   * Resolved on every get call and passed straight to provideNotificationStorage.
   */
  private final Provider<NotificationProvider.Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationStorageFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationStorage get() {
    return provideInstance(module, configurationProvider);
  }

  public static NotificationStorage provideInstance(NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return proxyProvideNotificationStorage(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationStorageFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationStorageFactory(module, configurationProvider);
  }

  public static NotificationStorage proxyProvideNotificationStorage(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    // A null storage from the module is reported as a NullPointerException carrying this message
    // rather than returned.
    return Preconditions.checkNotNull(instance.provideNotificationStorage(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
