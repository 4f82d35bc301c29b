/*
 * Supplies the suggestion URL string by passing the Configuration from its provider to the
 * module's provideSuggestionUrl method, with a null check on the result.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.condition.SuggestionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory implements Factory<String> {
  private final SuggestionModule.ProviderModule module;

  /**
   * In the component this is the same Configuration provider the communication factory uses, so
   * both derive from one configured value.
   */
  private final Provider<SuggestionProvider.Configuration> configurationProvider;

  public SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Re-resolves the configuration and re-derives the URL on every call. The component scopes this
   * factory with DoubleCheck so it runs once.
   */
  public static String provideInstance(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    return proxyProvideSuggestionUrl(module, configurationProvider.get());
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory create(
      SuggestionModule.ProviderModule module, Provider<SuggestionProvider.Configuration> configurationProvider) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory(module, configurationProvider);
  }

  /**
   * Throws NullPointerException if the module yields null. Only null is rejected; the content of
   * the string is not checked.
   */
  public static String proxyProvideSuggestionUrl(
      SuggestionModule.ProviderModule instance, SuggestionProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideSuggestionUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
