/*
 * Supplies PractitionerRepository objects through Dagger's Factory interface from three providers:
 * a cache from String keys to Practitioner, a PractitionerNetworkDataSource and a ModelTransformer
 * for Practitioner. create and the constructor only store the providers. Each get call passes them
 * to provideInstance, which resolves all three at that moment and builds a new repository. Whether
 * repositories share a cache therefore depends on what the cache provider returns.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.ModelTransformer;
import com.ibm.ega.android.communication.models.items.Practitioner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerRepository_Factory implements Factory<PractitionerRepository> {
  /**
   * The wildcard lets any cache whose key type is String or a supertype of it, such as Object, be
   * injected here.
   */
  private final Provider<Cache<? super String, Practitioner>> cacheProvider;

  private final Provider<PractitionerNetworkDataSource> networkProvider;

  private final Provider<ModelTransformer<? super String, Practitioner>> modelTransformerProvider;

  public PractitionerRepository_Factory(Provider<Cache<? super String, Practitioner>> cacheProvider,
      Provider<PractitionerNetworkDataSource> networkProvider,
      Provider<ModelTransformer<? super String, Practitioner>> modelTransformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.modelTransformerProvider = modelTransformerProvider;
  }

  @Override
  public PractitionerRepository get() {
    return provideInstance(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static PractitionerRepository provideInstance(
      Provider<Cache<? super String, Practitioner>> cacheProvider,
      Provider<PractitionerNetworkDataSource> networkProvider,
      Provider<ModelTransformer<? super String, Practitioner>> modelTransformerProvider) {
    // The order is cache, network, transformer, unlike PractitionerDetailRepository's network,
    // transformer, cache; keep it matched to this repository's constructor.
    return new PractitionerRepository(cacheProvider.get(), networkProvider.get(), modelTransformerProvider.get());
  }

  public static PractitionerRepository_Factory create(
      Provider<Cache<? super String, Practitioner>> cacheProvider,
      Provider<PractitionerNetworkDataSource> networkProvider,
      Provider<ModelTransformer<? super String, Practitioner>> modelTransformerProvider) {
    return new PractitionerRepository_Factory(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static PractitionerRepository newPractitionerRepository(
      Cache<? super String, Practitioner> cache, PractitionerNetworkDataSource network,
      ModelTransformer<? super String, Practitioner> modelTransformer) {
    return new PractitionerRepository(cache, network, modelTransformer);
  }
}
