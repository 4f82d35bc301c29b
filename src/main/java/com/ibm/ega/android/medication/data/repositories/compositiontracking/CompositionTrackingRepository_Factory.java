/*
 * Builds CompositionTrackingRepository objects for Dagger from three providers: a String-keyed
 * cache of CompositionTracking values, a network data source and a model transformer. A factory
 * object made by create() stores the providers, and each get() passes them to provideInstance.
 * provideInstance resolves every provider and calls the repository constructor in the order cache,
 * network, transformer. newCompositionTrackingRepository skips providers and takes objects that
 * are already built.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingRepository_Factory implements Factory<CompositionTrackingRepository> {
  /**
   * Because the key type is ? super String, a cache keyed by String or by any supertype such as
   * Object fits this binding.
   */
  private final Provider<Cache<? super String, CompositionTracking>> cacheProvider;

  private final Provider<CompositionTrackingNetworkDataSource> networkProvider;

  private final Provider<CompositionTrackingModelTransformer> modelTransformerProvider;

  public CompositionTrackingRepository_Factory(
      Provider<Cache<? super String, CompositionTracking>> cacheProvider,
      Provider<CompositionTrackingNetworkDataSource> networkProvider,
      Provider<CompositionTrackingModelTransformer> modelTransformerProvider) {
    // Only the providers are stored here; nothing is resolved until get() runs.
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.modelTransformerProvider = modelTransformerProvider;
  }

  @Override
  public CompositionTrackingRepository get() {
    return provideInstance(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static CompositionTrackingRepository provideInstance(
      Provider<Cache<? super String, CompositionTracking>> cacheProvider,
      Provider<CompositionTrackingNetworkDataSource> networkProvider,
      Provider<CompositionTrackingModelTransformer> modelTransformerProvider) {
    // Providers are resolved on every call, so whether two repositories share one cache depends on
    // how the cache is bound, not on this factory. The argument order must match the repository
    // constructor.
    return new CompositionTrackingRepository(
        cacheProvider.get(), networkProvider.get(), modelTransformerProvider.get());
  }

  public static CompositionTrackingRepository_Factory create(
      Provider<Cache<? super String, CompositionTracking>> cacheProvider,
      Provider<CompositionTrackingNetworkDataSource> networkProvider,
      Provider<CompositionTrackingModelTransformer> modelTransformerProvider) {
    // Returns a new factory on each call, unlike the transformer factory, which reuses one
    // instance.
    return new CompositionTrackingRepository_Factory(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static CompositionTrackingRepository newCompositionTrackingRepository(
      Cache<? super String, CompositionTracking> cache,
      CompositionTrackingNetworkDataSource network,
      CompositionTrackingModelTransformer modelTransformer) {
    // Bypasses the providers entirely; the caller supplies each dependency in constructor order.
    return new CompositionTrackingRepository(cache, network, modelTransformer);
  }
}
