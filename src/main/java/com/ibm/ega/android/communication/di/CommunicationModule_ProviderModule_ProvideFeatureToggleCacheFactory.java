/*
 * Exposes the feature toggle cache, keyed by String or a supertype of it and holding ToggleConfig
 * values, as a Dagger binding. It has no dependencies, so get simply calls the module's
 * provideFeatureToggleCache through the static helpers.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key type ? super String means consumers can store ToggleConfig values under String keys
 * without knowing the cache's exact key type.
 */
public final class CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory implements Factory<Cache<? super String, ToggleConfig>> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ToggleConfig> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, ToggleConfig> provideInstance(
      CommunicationModule.ProviderModule module) {
    return proxyProvideFeatureToggleCache(module);
  }

  public static CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory(module);
  }

  public static Cache<? super String, ToggleConfig> proxyProvideFeatureToggleCache(
      CommunicationModule.ProviderModule instance) {
    // Throws a NullPointerException if the module returns no cache.
    return Preconditions.checkNotNull(instance.provideFeatureToggleCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
