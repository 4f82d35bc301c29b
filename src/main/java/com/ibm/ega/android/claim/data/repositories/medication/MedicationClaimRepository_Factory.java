/*
 * Produces MedicationClaimRepository instances from a network data source and String-keyed
 * medication claim caches. Only two providers are stored, yet the repository constructor takes
 * three arguments, so provideInstance() fills both cache parameters from the same provider.
 * create() wraps providers. newMedicationClaimRepository() takes explicit instances, so a caller
 * using it may pass two distinct caches.
 */
package com.ibm.ega.android.claim.data.repositories.medication;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.MedicationClaim;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationClaimRepository_Factory implements Factory<MedicationClaimRepository> {
  private final Provider<MedicationClaimNetworkDataSource> networkProvider;

  /**
   * Backs both the general cache and the claim-by-medication-id cache of the repository.
   */
  private final Provider<Cache<? super String, MedicationClaim>> cacheAndClaimByMedicationIdCacheProvider;

  public MedicationClaimRepository_Factory(
      Provider<MedicationClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, MedicationClaim>> cacheAndClaimByMedicationIdCacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheAndClaimByMedicationIdCacheProvider = cacheAndClaimByMedicationIdCacheProvider;
  }

  @Override
  public MedicationClaimRepository get() {
    return provideInstance(networkProvider, cacheAndClaimByMedicationIdCacheProvider);
  }

  public static MedicationClaimRepository provideInstance(
      Provider<MedicationClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, MedicationClaim>> cacheAndClaimByMedicationIdCacheProvider) {
    // The shared provider is resolved twice; if its binding returns one instance, both cache
    // parameters point at the same cache, otherwise each gets its own.
    return new MedicationClaimRepository(
        networkProvider.get(),
        cacheAndClaimByMedicationIdCacheProvider.get(),
        cacheAndClaimByMedicationIdCacheProvider.get());
  }

  public static MedicationClaimRepository_Factory create(
      Provider<MedicationClaimNetworkDataSource> networkProvider,
      Provider<Cache<? super String, MedicationClaim>> cacheAndClaimByMedicationIdCacheProvider) {
    return new MedicationClaimRepository_Factory(networkProvider, cacheAndClaimByMedicationIdCacheProvider);
  }

  public static MedicationClaimRepository newMedicationClaimRepository(
      MedicationClaimNetworkDataSource network,
      Cache<? super String, MedicationClaim> cache,
      Cache<? super String, MedicationClaim> claimByMedicationIdCache) {
    return new MedicationClaimRepository(network, cache, claimByMedicationIdCache);
  }
}
