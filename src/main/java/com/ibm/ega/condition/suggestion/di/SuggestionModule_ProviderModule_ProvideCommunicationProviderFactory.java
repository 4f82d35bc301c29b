/*
 * Supplies the CommunicationProvider by handing the Configuration from its provider to the
 * module's provideCommunicationProvider method. get() goes through provideInstance, which resolves
 * the configuration and then calls the proxy method. The proxy turns a null result into a
 * NullPointerException.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.SuggestionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<SuggestionProvider.Configuration> configurationProvider;

  public SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Resolves the configuration on every call, so callers that need a single instance must wrap
   * this factory, as the component does with DoubleCheck.
   */
  public static CommunicationProvider provideInstance(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory create(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    return new SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  /**
   * Static entry point for callers that already hold both the module and a configuration. The
   * checkNotNull message reports a null returned by the module method.
   */
  public static CommunicationProvider proxyProvideCommunicationProvider(
      SuggestionModule.ProviderModule instance, SuggestionProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
