/*
 * Assembles DentalClaimRepository instances from a network data source, a String-keyed claim cache
 * and a Quarter-keyed cache of per-quarter result lists, each taken from an injected provider.
 * get() delegates to provideInstance(), which resolves the providers and calls the repository's
 * four-argument constructor, so every get() yields a new repository. create() only stores
 * providers. newDentalClaimRepository() accepts dependencies that are already built and lets
 * callers pass two different String-keyed caches.
 */
package com.ibm.ega.android.claim.data.repositories.dental;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DentalClaimRepository_Factory implements Factory<DentalClaimRepository> {
  private final Provider<DentalClaimNetworkDataSource> networkDataSourceProvider;

  /**
   * One provider serves two repository parameters, the plain cache and the search cache.
   */
  private final Provider<Cache<? super String, DentalClaim>> cacheAndCacheSearchProvider;

  /**
   * Values are lists of Either, so a cached quarter can hold failed entries as EgaError next to
   * successful DentalClaim results.
   */
  private final Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider;

  public DentalClaimRepository_Factory(
      Provider<DentalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DentalClaim>> cacheAndCacheSearchProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheAndCacheSearchProvider = cacheAndCacheSearchProvider;
    this.quarterCacheProvider = quarterCacheProvider;
  }

  @Override
  public DentalClaimRepository get() {
    return provideInstance(networkDataSourceProvider, cacheAndCacheSearchProvider, quarterCacheProvider);
  }

  public static DentalClaimRepository provideInstance(
      Provider<DentalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DentalClaim>> cacheAndCacheSearchProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider) {
    // cacheAndCacheSearchProvider.get() is called twice, once for each String-keyed parameter;
    // whether both receive the same cache object depends on how that provider is bound. Providers
    // resolve left to right: network, cache, search cache, quarter cache.
    return new DentalClaimRepository(
        networkDataSourceProvider.get(),
        cacheAndCacheSearchProvider.get(),
        cacheAndCacheSearchProvider.get(),
        quarterCacheProvider.get());
  }

  public static DentalClaimRepository_Factory create(
      Provider<DentalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DentalClaim>> cacheAndCacheSearchProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider) {
    return new DentalClaimRepository_Factory(networkDataSourceProvider, cacheAndCacheSearchProvider, quarterCacheProvider);
  }

  public static DentalClaimRepository newDentalClaimRepository(
      DentalClaimNetworkDataSource networkDataSource,
      Cache<? super String, DentalClaim> cache,
      Cache<? super String, DentalClaim> cacheSearch,
      Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> quarterCache) {
    return new DentalClaimRepository(networkDataSource, cache, cacheSearch, quarterCache);
  }
}
