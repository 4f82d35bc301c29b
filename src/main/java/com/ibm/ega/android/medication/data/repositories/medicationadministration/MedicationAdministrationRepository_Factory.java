/*
 * Builds MedicationAdministrationRepository objects for Dagger from three providers: a
 * String-keyed MedicationAdministration cache, a network data source and a model transformer. A
 * factory made by create() keeps the providers, and each get() passes them to provideInstance.
 * provideInstance resolves them and calls the repository constructor with cache, network and
 * transformer in that order. newMedicationAdministrationRepository takes finished objects and
 * skips the providers.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationRepository_Factory implements Factory<MedicationAdministrationRepository> {
  /**
   * The ? super String wildcard lets a cache keyed by String or by a supertype of String fill this
   * slot.
   */
  private final Provider<Cache<? super String, MedicationAdministration>> cacheProvider;

  private final Provider<MedicationAdministrationNetworkDataSource> networkProvider;

  /**
   * The transformer usually comes from MedicationAdministrationModelTransformer_Factory, which
   * builds a new transformer on each request.
   */
  private final Provider<MedicationAdministrationModelTransformer> modelTransformerProvider;

  public MedicationAdministrationRepository_Factory(
      Provider<Cache<? super String, MedicationAdministration>> cacheProvider,
      Provider<MedicationAdministrationNetworkDataSource> networkProvider,
      Provider<MedicationAdministrationModelTransformer> modelTransformerProvider) {
    // Only the providers are stored; resolution is deferred to get().
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.modelTransformerProvider = modelTransformerProvider;
  }

  @Override
  public MedicationAdministrationRepository get() {
    return provideInstance(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static MedicationAdministrationRepository provideInstance(
      Provider<Cache<? super String, MedicationAdministration>> cacheProvider,
      Provider<MedicationAdministrationNetworkDataSource> networkProvider,
      Provider<MedicationAdministrationModelTransformer> modelTransformerProvider) {
    // Each call resolves all three providers again, so sharing of the cache between repositories
    // depends on the cache binding. The order must match the constructor's parameters.
    return new MedicationAdministrationRepository(
        cacheProvider.get(), networkProvider.get(), modelTransformerProvider.get());
  }

  public static MedicationAdministrationRepository_Factory create(
      Provider<Cache<? super String, MedicationAdministration>> cacheProvider,
      Provider<MedicationAdministrationNetworkDataSource> networkProvider,
      Provider<MedicationAdministrationModelTransformer> modelTransformerProvider) {
    // A new factory is returned per call, unlike the transformer factory's shared instance.
    return new MedicationAdministrationRepository_Factory(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static MedicationAdministrationRepository newMedicationAdministrationRepository(
      Cache<? super String, MedicationAdministration> cache,
      MedicationAdministrationNetworkDataSource network,
      MedicationAdministrationModelTransformer modelTransformer) {
    // Direct construction that bypasses the providers; the arguments are passed in constructor
    // order.
    return new MedicationAdministrationRepository(cache, network, modelTransformer);
  }
}
