/*
 * Supplies a Cache keyed by String, or a supertype of it, holding Suggestion values, taken from
 * the module's provideConditionCache method with no other inputs.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.condition.suggestion.models.item.Suggestion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProviderModule_ProvideConditionCacheFactory implements Factory<Cache<? super String, Suggestion>> {
  private final SuggestionModule.ProviderModule module;

  public SuggestionModule_ProviderModule_ProvideConditionCacheFactory(SuggestionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Suggestion> get() {
    return provideInstance(module);
  }

  /**
   * Asks the module again on each call, so sharing one cache across callers is left to whoever
   * wraps this factory.
   */
  public static Cache<? super String, Suggestion> provideInstance(SuggestionModule.ProviderModule module) {
    return proxyProvideConditionCache(module);
  }

  public static SuggestionModule_ProviderModule_ProvideConditionCacheFactory create(
      SuggestionModule.ProviderModule module) {
    return new SuggestionModule_ProviderModule_ProvideConditionCacheFactory(module);
  }

  /**
   * A null from the module method ends in a NullPointerException with the message below, since the
   * binding is not marked nullable.
   */
  public static Cache<? super String, Suggestion> proxyProvideConditionCache(
      SuggestionModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideConditionCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
