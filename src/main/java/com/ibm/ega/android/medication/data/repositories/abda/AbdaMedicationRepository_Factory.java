/*
 * Wires an AbdaMedicationRepository from a String-keyed cache of AbdaMedication values and a
 * network data source. Both are obtained from providers when get() runs, or passed directly to
 * newAbdaMedicationRepository.
 */
package com.ibm.ega.android.medication.data.repositories.abda;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbdaMedicationRepository_Factory implements Factory<AbdaMedicationRepository> {
  /**
   * The key wildcard ? super String admits a cache whose key type is String or any supertype, for
   * example a Cache<Object, AbdaMedication>, since a String key can be passed to such a cache.
   */
  private final Provider<Cache<? super String, AbdaMedication>> cacheProvider;

  private final Provider<AbdaMedicationNetworkDataSource> networkProvider;

  public AbdaMedicationRepository_Factory(
      Provider<Cache<? super String, AbdaMedication>> cacheProvider,
      Provider<AbdaMedicationNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AbdaMedicationRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static AbdaMedicationRepository provideInstance(
      Provider<Cache<? super String, AbdaMedication>> cacheProvider,
      Provider<AbdaMedicationNetworkDataSource> networkProvider) {
    // The cache provider is read before the network provider, and each call builds a new
    // repository.
    return new AbdaMedicationRepository(cacheProvider.get(), networkProvider.get());
  }

  public static AbdaMedicationRepository_Factory create(
      Provider<Cache<? super String, AbdaMedication>> cacheProvider,
      Provider<AbdaMedicationNetworkDataSource> networkProvider) {
    return new AbdaMedicationRepository_Factory(cacheProvider, networkProvider);
  }

  public static AbdaMedicationRepository newAbdaMedicationRepository(
      Cache<? super String, AbdaMedication> cache,
      AbdaMedicationNetworkDataSource networkDataSource) {
    return new AbdaMedicationRepository(cache, networkDataSource);
  }
}
