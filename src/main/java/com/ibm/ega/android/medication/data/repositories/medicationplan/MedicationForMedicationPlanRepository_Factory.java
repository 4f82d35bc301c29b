/*
 * Builds MedicationForMedicationPlanRepository objects for Dagger from three providers: a
 * String-keyed MedicationForMedicationPlan cache, a network data source and a model transformer.
 * The factory stores the providers when it is made, and each get() forwards them to
 * provideInstance. provideInstance resolves every provider and passes cache, network and
 * transformer, in that order, to the repository constructor.
 * newMedicationForMedicationPlanRepository offers the same construction from objects that are
 * already built.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanRepository_Factory implements Factory<MedicationForMedicationPlanRepository> {
  /**
   * Key type ? super String means a cache keyed by String or any supertype such as Object can be
   * bound here.
   */
  private final Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider;

  private final Provider<MedicationForMedicationPlanNetworkDataSource> networkProvider;

  /**
   * Usually backed by MedicationForMedicationPlanModelTransformer_Factory, which yields a new
   * transformer per request.
   */
  private final Provider<MedicationForMedicationPlanModelTransformer> modelTransformerProvider;

  public MedicationForMedicationPlanRepository_Factory(
      Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider,
      Provider<MedicationForMedicationPlanNetworkDataSource> networkProvider,
      Provider<MedicationForMedicationPlanModelTransformer> modelTransformerProvider) {
    // Stores the providers without resolving them, so building the factory triggers no dependency
    // creation.
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.modelTransformerProvider = modelTransformerProvider;
  }

  @Override
  public MedicationForMedicationPlanRepository get() {
    return provideInstance(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static MedicationForMedicationPlanRepository provideInstance(
      Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider,
      Provider<MedicationForMedicationPlanNetworkDataSource> networkProvider,
      Provider<MedicationForMedicationPlanModelTransformer> modelTransformerProvider) {
    // All three providers are resolved on every call, so whether repositories share one cache is
    // decided by the cache binding. The argument order is fixed by the repository constructor.
    return new MedicationForMedicationPlanRepository(
        cacheProvider.get(), networkProvider.get(), modelTransformerProvider.get());
  }

  public static MedicationForMedicationPlanRepository_Factory create(
      Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider,
      Provider<MedicationForMedicationPlanNetworkDataSource> networkProvider,
      Provider<MedicationForMedicationPlanModelTransformer> modelTransformerProvider) {
    // Creates a new factory each time, unlike the dependency-free transformer factory, which
    // reuses a single instance.
    return new MedicationForMedicationPlanRepository_Factory(cacheProvider, networkProvider, modelTransformerProvider);
  }

  public static MedicationForMedicationPlanRepository newMedicationForMedicationPlanRepository(
      Cache<? super String, MedicationForMedicationPlan> cache,
      MedicationForMedicationPlanNetworkDataSource network,
      MedicationForMedicationPlanModelTransformer modelTransformer) {
    // Skips the providers and builds the repository from the given objects in constructor order.
    return new MedicationForMedicationPlanRepository(cache, network, modelTransformer);
  }
}
