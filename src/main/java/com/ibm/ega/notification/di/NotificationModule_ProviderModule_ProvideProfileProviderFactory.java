/*
 * Produces a ProfileProvider for Dagger from
 * NotificationModule.ProviderModule.provideProfileProvider, given a
 * NotificationProvider.Configuration. The user profile interactor factory takes a ProfileProvider
 * as its input, so the null check here guards that chain. Each get() fetches the configuration
 * through the stored Provider and calls the module again, with no caching.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProfileProviderFactory
    implements Factory<ProfileProvider> {
  private final NotificationModule.ProviderModule module;

  private final Provider<NotificationProvider.Configuration> configurationProvider;

  /**
   * The constructor only stores references; neither argument is checked or used until get().
   */
  public NotificationModule_ProviderModule_ProvideProfileProviderFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static ProfileProvider provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    // The Provider is asked once per request, and its result goes straight to the module.
    return proxyProvideProfileProvider(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideProfileProviderFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideProfileProviderFactory(
        module, configurationProvider);
  }

  public static ProfileProvider proxyProvideProfileProvider(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    // A null ProfileProvider is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideProfileProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
