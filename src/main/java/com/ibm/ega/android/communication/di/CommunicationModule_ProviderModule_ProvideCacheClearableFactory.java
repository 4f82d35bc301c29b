/*
 * Supplies a CacheClearableDelegate by passing a ToggleConfig cache, resolved from its provider,
 * to the held ProviderModule's provideCacheClearable method. The cache type matches the one
 * FeatureToggleRepository_Factory also takes alongside this delegate. Whether both end up holding
 * the same cache object depends on how the cache provider is scoped.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCacheClearableFactory implements Factory<CacheClearableDelegate> {
  private final CommunicationModule.ProviderModule module;

  /**
   * The key type "? super String" admits caches keyed by String or any wider type. It matches the
   * cache type FeatureToggleRepository receives.
   */
  private final Provider<Cache<? super String, ToggleConfig>> cacheProvider;

  public CommunicationModule_ProviderModule_ProvideCacheClearableFactory(
      CommunicationModule.ProviderModule module,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheClearableDelegate get() {
    return provideInstance(module, cacheProvider);
  }

  public static CacheClearableDelegate provideInstance(CommunicationModule.ProviderModule module,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider) {
    // The cache is looked up on every call before the module builds the delegate around it.
    return proxyProvideCacheClearable(module, cacheProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCacheClearableFactory create(
      CommunicationModule.ProviderModule module,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider) {
    return new CommunicationModule_ProviderModule_ProvideCacheClearableFactory(module, cacheProvider);
  }

  public static CacheClearableDelegate proxyProvideCacheClearable(
      CommunicationModule.ProviderModule instance, Cache<? super String, ToggleConfig> cache) {
    // A null delegate from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideCacheClearable(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
