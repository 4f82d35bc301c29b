/*
 * Supplies a String computed by CommunicationModule.ProviderModule.provideConfigurationUrl from
 * the CommunicationProvider.Configuration that the configuration provider returns. Each get()
 * fetches the configuration again, asks the module again and rejects a null result, and nothing is
 * cached in this factory.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory implements Factory<String> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * The configuration is resolved at this call, not when the factory is built. A provider that
   * later returns a different Configuration therefore yields a URL computed from that one.
   */
  public static String provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return proxyProvideConfigurationUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideConfigurationUrl(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // A null URL from the module raises a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideConfigurationUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
