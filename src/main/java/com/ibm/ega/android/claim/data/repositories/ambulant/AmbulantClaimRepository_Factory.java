/*
 * Builds AmbulantClaimRepository objects for Dagger from three providers: a network data source, a
 * cache of claims keyed by String, and a cache of per-quarter result lists. Each entry in those
 * lists is either an EgaError or an AmbulantClaim. The providers are held until get(), which
 * forwards to provideInstance.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class AmbulantClaimRepository_Factory implements Factory<AmbulantClaimRepository> {
  private final Provider<AmbulantClaimNetworkDataSource> networkProvider;

  /**
   * A single provider backs both the cache and the searchCache constructor parameters.
   */
  private final Provider<Cache<? super String, AmbulantClaim>> cacheAndSearchCacheProvider;

  private final Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterCacheProvider;

  public AmbulantClaimRepository_Factory(Provider<AmbulantClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, AmbulantClaim>> cacheAndSearchCacheProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterCacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheAndSearchCacheProvider = cacheAndSearchCacheProvider;
    this.quarterCacheProvider = quarterCacheProvider;
  }

  @Override
  public AmbulantClaimRepository get() {
    return provideInstance(networkProvider, cacheAndSearchCacheProvider, quarterCacheProvider);
  }

  public static AmbulantClaimRepository provideInstance(
      Provider<AmbulantClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, AmbulantClaim>> cacheAndSearchCacheProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterCacheProvider) {
    // cacheAndSearchCacheProvider.get() is called twice, once for cache and once for searchCache.
    // Whether both receive the same Cache object or two separate ones depends only on that
    // provider's binding scope.
    return new AmbulantClaimRepository(networkProvider.get(), cacheAndSearchCacheProvider.get(), cacheAndSearchCacheProvider.get(), quarterCacheProvider.get());
  }

  public static AmbulantClaimRepository_Factory create(
      Provider<AmbulantClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, AmbulantClaim>> cacheAndSearchCacheProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterCacheProvider) {
    return new AmbulantClaimRepository_Factory(networkProvider, cacheAndSearchCacheProvider, quarterCacheProvider);
  }

  public static AmbulantClaimRepository newAmbulantClaimRepository(
      AmbulantClaimNetworkDataSource network, Cache<? super String, AmbulantClaim> cache,
      Cache<? super String, AmbulantClaim> searchCache,
      Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> quarterCache) {
    // Here cache and searchCache are separate arguments of identical type, so swapping them still
    // compiles; callers must pass them in this order.
    return new AmbulantClaimRepository(network, cache, searchCache, quarterCache);
  }
}
