/*
 * Exposes the module's condition cache to Dagger. Unlike the other ProviderModule factories here
 * it takes no inputs, so get simply calls provideConditionCache on the held module and rejects a
 * null result.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConditionModule_ProviderModule_ProvideConditionCacheFactory implements Factory<Cache<? super String, ConditionResource>> {
  private final ConditionModule.ProviderModule module;

  public ConditionModule_ProviderModule_ProvideConditionCacheFactory(
      ConditionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ConditionResource> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, ConditionResource> provideInstance(
      ConditionModule.ProviderModule module) {
    // Every call reaches the module method again; whether the same cache comes back each time
    // depends on provideConditionCache, not on this class.
    return proxyProvideConditionCache(module);
  }

  public static ConditionModule_ProviderModule_ProvideConditionCacheFactory create(
      ConditionModule.ProviderModule module) {
    return new ConditionModule_ProviderModule_ProvideConditionCacheFactory(module);
  }

  public static Cache<? super String, ConditionResource> proxyProvideConditionCache(
      ConditionModule.ProviderModule instance) {
    // A null cache raises a NullPointerException with the stated message instead of reaching
    // consumers such as ConditionRepository, which takes this cache type.
    return Preconditions.checkNotNull(instance.provideConditionCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
