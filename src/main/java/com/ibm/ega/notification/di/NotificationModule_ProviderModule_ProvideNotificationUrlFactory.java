/*
 * Supplies a String to Dagger from NotificationModule.ProviderModule.provideNotificationUrl, given
 * a NotificationProvider.Configuration drawn from an injected Provider. Calls run from get() to
 * provideInstance() to proxyProvideNotificationUrl(). Nothing is cached, so every get() fetches
 * the configuration and calls the module anew.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationUrlFactory implements Factory<String> {
  private final NotificationModule.ProviderModule module;

  private final Provider<NotificationProvider.Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationUrlFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    // The configuration is fetched on each call, not when the factory is built, so the provider is
    // asked only when a String is requested.
    return proxyProvideNotificationUrl(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationUrlFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationUrlFactory(
        module, configurationProvider);
  }

  public static String proxyProvideNotificationUrl(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    // If the module returns null, this throws NullPointerException with this message, so the null
    // never reaches the injection site.
    return Preconditions.checkNotNull(
        instance.provideNotificationUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
