/*
 * Supplies the CommunicationProvider for Dagger by resolving a Configuration and handing it to
 * ProviderModule.provideCommunicationProvider. The factory keeps only the module and the
 * Configuration Provider. Every get() call resolves the Configuration again and calls the module
 * again, so any caching is up to the Provider or the module, not this class.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider.Configuration;
import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  /**
   * An instance rather than a Provider, since the module method is called on it directly.
   */
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      ProviderModule instance, Configuration configuration) {
    // A null CommunicationProvider from the module fails here with a NullPointerException instead
    // of being injected.
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
