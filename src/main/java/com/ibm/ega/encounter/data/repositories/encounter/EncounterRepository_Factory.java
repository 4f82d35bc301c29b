/*
 * Creates EncounterRepository objects from four providers: a network data source, a String-keyed
 * Encounter cache, a medical case interactor and a feature toggle interactor. create() stores the
 * providers. get() resolves each one at call time and hands the results to provideInstance().
 * newEncounterRepository() builds from values that are already resolved.
 */
package com.ibm.ega.encounter.data.repositories.encounter;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.encounter.models.encounter.item.Encounter;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncounterRepository_Factory implements Factory<EncounterRepository> {
  /**
   * The four providers are kept unresolved, so nothing is built until get() runs.
   */
  private final Provider<EncounterNetworkDataSource> networkProvider;

  private final Provider<Cache<? super String, Encounter>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public EncounterRepository_Factory(
      Provider<EncounterNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Encounter>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public EncounterRepository get() {
    // No instance is kept here. Every call resolves all four providers again and returns a new
    // repository, so whether the parts are shared depends on what the providers themselves
    // memoize.
    return provideInstance(networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static EncounterRepository provideInstance(
      Provider<EncounterNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Encounter>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Arguments are passed in constructor order: network, cache, medical case interactor, toggle
    // interactor.
    return new EncounterRepository(
        networkProvider.get(), cacheProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
  }

  public static EncounterRepository_Factory create(
      Provider<EncounterNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Encounter>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new EncounterRepository_Factory(networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold the four dependencies.
   */
  public static EncounterRepository newEncounterRepository(
      EncounterNetworkDataSource network,
      Cache<? super String, Encounter> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new EncounterRepository(network, cache, medicalCaseInteractor, toggleInteractor);
  }
}
