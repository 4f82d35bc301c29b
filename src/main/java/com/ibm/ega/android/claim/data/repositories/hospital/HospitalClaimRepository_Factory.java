/*
 * Creates HospitalClaimRepository objects from a network data source and two String-keyed caches,
 * one holding single claims and one holding claims grouped by encounter. get() hands the three
 * stored providers to provideInstance(), which resolves each one once and constructs a fresh
 * repository per call. create() builds the factory from providers. newHospitalClaimRepository()
 * takes finished dependencies in the same order and uses no providers.
 */
package com.ibm.ega.android.claim.data.repositories.hospital;

import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalClaimRepository_Factory implements Factory<HospitalClaimRepository> {
  private final Provider<HospitalClaimNetworkDataSource> networkProvider;

  private final Provider<Cache<? super String, HospitalClaim>> cacheProvider;

  /**
   * Kept apart from cacheProvider because its values are HospitalClaimsByEncounter groups rather
   * than single claims.
   */
  private final Provider<Cache<? super String, HospitalClaimsByEncounter>> claimByEncounterIdCacheProvider;

  public HospitalClaimRepository_Factory(
      Provider<HospitalClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, HospitalClaim>> cacheProvider,
      Provider<Cache<? super String, HospitalClaimsByEncounter>> claimByEncounterIdCacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.claimByEncounterIdCacheProvider = claimByEncounterIdCacheProvider;
  }

  @Override
  public HospitalClaimRepository get() {
    return provideInstance(networkProvider, cacheProvider, claimByEncounterIdCacheProvider);
  }

  public static HospitalClaimRepository provideInstance(
      Provider<HospitalClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, HospitalClaim>> cacheProvider,
      Provider<Cache<? super String, HospitalClaimsByEncounter>> claimByEncounterIdCacheProvider) {
    // Argument order must match the repository constructor: network, claim cache, then encounter
    // cache; the providers are resolved in that same order.
    return new HospitalClaimRepository(
        networkProvider.get(), cacheProvider.get(), claimByEncounterIdCacheProvider.get());
  }

  public static HospitalClaimRepository_Factory create(
      Provider<HospitalClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, HospitalClaim>> cacheProvider,
      Provider<Cache<? super String, HospitalClaimsByEncounter>> claimByEncounterIdCacheProvider) {
    return new HospitalClaimRepository_Factory(networkProvider, cacheProvider, claimByEncounterIdCacheProvider);
  }

  public static HospitalClaimRepository newHospitalClaimRepository(
      HospitalClaimNetworkDataSource network,
      Cache<? super String, HospitalClaim> cache,
      Cache<? super String, HospitalClaimsByEncounter> claimByEncounterIdCache) {
    return new HospitalClaimRepository(network, cache, claimByEncounterIdCache);
  }
}
