/*
 * Builds FeatureToggleRepository objects for dependency injection from three collaborators: a
 * network data source, a cache of ToggleConfig values keyed by strings, and a
 * CacheClearableDelegate. All three arrive as providers and are resolved only when get or
 * provideInstance runs, in the order network, cache, delegate, which is also the constructor's
 * argument order. newFeatureToggleRepository takes the three values directly, and create builds a
 * new factory around three providers.
 */
package com.ibm.ega.android.communication.data.repositories.toggle;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureToggleRepository_Factory implements Factory<FeatureToggleRepository> {
  private final Provider<FeatureToggleNetworkDataSource> networkProvider;

  /**
   * The key type is "? super String", so a cache declared with String keys or any wider key type,
   * such as Object, fits. ToggleConfig values are stored under those keys.
   */
  private final Provider<Cache<? super String, ToggleConfig>> cacheProvider;

  /**
   * CacheClearableDelegate is the same type that
   * CommunicationModule_ProviderModule_ProvideCacheClearableFactory builds from a cache of this
   * same declared type.
   */
  private final Provider<CacheClearableDelegate> cacheClearableDelegateProvider;

  public FeatureToggleRepository_Factory(Provider<FeatureToggleNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider,
      Provider<CacheClearableDelegate> cacheClearableDelegateProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.cacheClearableDelegateProvider = cacheClearableDelegateProvider;
  }

  @Override
  public FeatureToggleRepository get() {
    return provideInstance(networkProvider, cacheProvider, cacheClearableDelegateProvider);
  }

  public static FeatureToggleRepository provideInstance(
      Provider<FeatureToggleNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider,
      Provider<CacheClearableDelegate> cacheClearableDelegateProvider) {
    // The three providers are resolved left to right on every call. Swapping arguments here would
    // compile only if the constructor's parameter types allowed it, so the order must follow the
    // constructor.
    return new FeatureToggleRepository(networkProvider.get(), cacheProvider.get(), cacheClearableDelegateProvider.get());
  }

  public static FeatureToggleRepository_Factory create(
      Provider<FeatureToggleNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider,
      Provider<CacheClearableDelegate> cacheClearableDelegateProvider) {
    return new FeatureToggleRepository_Factory(networkProvider, cacheProvider, cacheClearableDelegateProvider);
  }

  /**
   * This path skips all providers. The caller must supply the data source, cache and delegate
   * already built.
   */
  public static FeatureToggleRepository newFeatureToggleRepository(
      FeatureToggleNetworkDataSource network, Cache<? super String, ToggleConfig> cache,
      CacheClearableDelegate cacheClearableDelegate) {
    return new FeatureToggleRepository(network, cache, cacheClearableDelegate);
  }
}
