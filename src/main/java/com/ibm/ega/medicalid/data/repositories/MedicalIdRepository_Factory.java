/*
 * Creates MedicalIdRepository objects from a network data source and a cache, each obtained
 * through its own Provider. get() passes both providers to provideInstance, which resolves them
 * and constructs the repository. create and newMedicalIdRepository give the provider-based route
 * and the direct route.
 */
package com.ibm.ega.medicalid.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalIdRepository_Factory implements Factory<MedicalIdRepository> {
  private final Provider<MedicalIdNetworkDataSource> networkProvider;

  private final Provider<MedicalIdCache> cacheProvider;

  public MedicalIdRepository_Factory(Provider<MedicalIdNetworkDataSource> networkProvider,
      Provider<MedicalIdCache> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MedicalIdRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static MedicalIdRepository provideInstance(
      Provider<MedicalIdNetworkDataSource> networkProvider,
      Provider<MedicalIdCache> cacheProvider) {
    // Java evaluates arguments left to right, so the network source is resolved before the cache.
    // Each call builds a new repository, although the two providers from DaggerMedicalIdComponent
    // return memoised instances.
    return new MedicalIdRepository(networkProvider.get(), cacheProvider.get());
  }

  public static MedicalIdRepository_Factory create(
      Provider<MedicalIdNetworkDataSource> networkProvider,
      Provider<MedicalIdCache> cacheProvider) {
    return new MedicalIdRepository_Factory(networkProvider, cacheProvider);
  }

  public static MedicalIdRepository newMedicalIdRepository(MedicalIdNetworkDataSource network,
      MedicalIdCache cache) {
    return new MedicalIdRepository(network, cache);
  }
}
