/*
 * Builds AmbulantDiagnosesRepository objects from two injected providers: one for a String-keyed
 * cache and one for a network data source. The factory keeps the providers and resolves them on
 * every get(), so each call constructs a new repository. create() wraps providers into a factory.
 * newAmbulantDiagnosesRepository() skips providers and takes ready instances.
 */
package com.ibm.ega.android.claim.data.repositories.analytics;

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbulantDiagnosesRepository_Factory implements Factory<AmbulantDiagnosesRepository> {
  /**
   * Supplies the per-quarter diagnoses cache; the wildcard key type lets any cache that accepts
   * String keys be bound here.
   */
  private final Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> cacheProvider;

  private final Provider<AmbulantDiagnosesNetworkDataSource> networkProvider;

  public AmbulantDiagnosesRepository_Factory(
      Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> cacheProvider,
      Provider<AmbulantDiagnosesNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AmbulantDiagnosesRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static AmbulantDiagnosesRepository provideInstance(
      Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> cacheProvider,
      Provider<AmbulantDiagnosesNetworkDataSource> networkProvider) {
    // Java evaluates arguments left to right, so the cache provider is resolved before the network
    // provider.
    return new AmbulantDiagnosesRepository(cacheProvider.get(), networkProvider.get());
  }

  public static AmbulantDiagnosesRepository_Factory create(
      Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> cacheProvider,
      Provider<AmbulantDiagnosesNetworkDataSource> networkProvider) {
    return new AmbulantDiagnosesRepository_Factory(cacheProvider, networkProvider);
  }

  public static AmbulantDiagnosesRepository newAmbulantDiagnosesRepository(
      Cache<? super String, AmbulantDiagnosesPerQuarter> cache,
      AmbulantDiagnosesNetworkDataSource network) {
    return new AmbulantDiagnosesRepository(cache, network);
  }
}
