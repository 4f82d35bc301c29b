/*
 * Supplies the SuggestionCache from the module's provideSuggestionCache method, which takes no
 * arguments. get(), provideInstance and the proxy method form a straight chain that ends in a null
 * check.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.condition.suggestion.data.SuggestionCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory implements Factory<SuggestionCache> {
  private final SuggestionModule.ProviderModule module;

  public SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory(SuggestionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public SuggestionCache get() {
    return provideInstance(module);
  }

  /**
   * Each call reaches the module again. The component wraps this factory with DoubleCheck so that
   * one cache is shared within a component.
   */
  public static SuggestionCache provideInstance(SuggestionModule.ProviderModule module) {
    return proxyProvideSuggestionCache(module);
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory create(
      SuggestionModule.ProviderModule module) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory(module);
  }

  public static SuggestionCache proxyProvideSuggestionCache(SuggestionModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideSuggestionCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
