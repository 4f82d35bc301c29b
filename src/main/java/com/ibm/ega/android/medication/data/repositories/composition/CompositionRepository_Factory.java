/*
 * Assembles CompositionRepository objects from a String-keyed cache of Composition values, a
 * network data source and a CompositionModelTransformer, each supplied by its own provider. get()
 * forwards to provideInstance, which resolves the three providers and calls the repository
 * constructor. create stores the providers without resolving them, and newCompositionRepository
 * accepts ready objects.
 */
package com.ibm.ega.android.medication.data.repositories.composition;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionRepository_Factory implements Factory<CompositionRepository> {
  /**
   * The ? super String key bound accepts a cache keyed by String or by a supertype such as Object,
   * since a String key fits either.
   */
  private final Provider<Cache<? super String, Composition>> cacheProvider;

  private final Provider<CompositionNetworkDataSource> networkProvider;

  private final Provider<CompositionModelTransformer> modelTransformerProvider;

  public CompositionRepository_Factory(
      Provider<Cache<? super String, Composition>> cacheProvider,
      Provider<CompositionNetworkDataSource> networkProvider,
      Provider<CompositionModelTransformer> modelTransformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.modelTransformerProvider = modelTransformerProvider;
  }

  @Override
  public CompositionRepository get() {
    return provideInstance(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static CompositionRepository provideInstance(
      Provider<Cache<? super String, Composition>> cacheProvider,
      Provider<CompositionNetworkDataSource> networkProvider,
      Provider<CompositionModelTransformer> modelTransformerProvider) {
    // Providers are resolved in the order cache, network, transformer, and each call yields a new
    // repository. Whether these three parts are shared between repositories depends on how each
    // provider is bound.
    return new CompositionRepository(
        cacheProvider.get(), networkProvider.get(), modelTransformerProvider.get());
  }

  public static CompositionRepository_Factory create(
      Provider<Cache<? super String, Composition>> cacheProvider,
      Provider<CompositionNetworkDataSource> networkProvider,
      Provider<CompositionModelTransformer> modelTransformerProvider) {
    return new CompositionRepository_Factory(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static CompositionRepository newCompositionRepository(
      Cache<? super String, Composition> cache,
      CompositionNetworkDataSource networkDataSource,
      CompositionModelTransformer modelTransformer) {
    return new CompositionRepository(cache, networkDataSource, modelTransformer);
  }
}
