/*
 * Turns the provideCommunicationProvider method of CommonModule into a Dagger factory for
 * CommunicationProvider. get() fetches the profile configuration from its provider, calls the
 * module method with it and throws if the result is null. create() stores the module and provider,
 * and the static proxy runs the module method on an already resolved configuration.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public CommonModule_ProvideCommunicationProviderFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    // Each call reaches the module afresh, so whether instances are shared is decided by the
    // module method, not here.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static CommonModule_ProvideCommunicationProviderFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new CommonModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(CommonModule instance,
      ProfileProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
