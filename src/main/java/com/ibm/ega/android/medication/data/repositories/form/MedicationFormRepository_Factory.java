/*
 * Builds MedicationFormRepository objects for Dagger from two providers: a String-keyed
 * MedicationForm cache and a network data source. get() delegates to provideInstance, which
 * resolves both providers and passes cache and then network to the repository constructor. Unlike
 * the composition tracking, administration and plan factories, it has no model transformer.
 */
package com.ibm.ega.android.medication.data.repositories.form;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.form.MedicationForm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationFormRepository_Factory implements Factory<MedicationFormRepository> {
  /**
   * The ? super String key lets a cache keyed by String or by a supertype of String satisfy this
   * dependency.
   */
  private final Provider<Cache<? super String, MedicationForm>> cacheProvider;

  private final Provider<MedicationFormNetworkDataSource> networkProvider;

  public MedicationFormRepository_Factory(
      Provider<Cache<? super String, MedicationForm>> cacheProvider,
      Provider<MedicationFormNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public MedicationFormRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static MedicationFormRepository provideInstance(
      Provider<Cache<? super String, MedicationForm>> cacheProvider,
      Provider<MedicationFormNetworkDataSource> networkProvider) {
    // Both providers are asked again on each call, so reuse of the cache across repositories rests
    // on the cache's own binding.
    return new MedicationFormRepository(cacheProvider.get(), networkProvider.get());
  }

  public static MedicationFormRepository_Factory create(
      Provider<Cache<? super String, MedicationForm>> cacheProvider,
      Provider<MedicationFormNetworkDataSource> networkProvider) {
    // Each call makes a new factory holding the given providers.
    return new MedicationFormRepository_Factory(cacheProvider, networkProvider);
  }

  public static MedicationFormRepository newMedicationFormRepository(
      Cache<? super String, MedicationForm> cache,
      MedicationFormNetworkDataSource network) {
    // Direct construction path for callers that already hold both dependencies; no provider is
    // consulted.
    return new MedicationFormRepository(cache, network);
  }
}
