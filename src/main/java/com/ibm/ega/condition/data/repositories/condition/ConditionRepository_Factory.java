/*
 * Assembles ConditionRepository objects for Dagger from four providers: a network data source, a
 * cache keyed by String that holds ConditionResource values, a medical-case interactor and a
 * feature-toggle interactor. get passes the stored providers to provideInstance, which resolves
 * them and calls the constructor. create and newConditionRepository offer provider-based and
 * direct entry points to that same construction.
 */
package com.ibm.ega.condition.data.repositories.condition;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionRepository_Factory implements Factory<ConditionRepository> {
  private final Provider<ConditionNetworkDataSource> networkProvider;

  /**
   * The bound ? super String lets the cache's key type be String or any supertype of it, so a
   * cache keyed by Object also fits; what matters is that it accepts String keys.
   */
  private final Provider<Cache<? super String, ConditionResource>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public ConditionRepository_Factory(
      Provider<ConditionNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ConditionResource>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public ConditionRepository get() {
    return provideInstance(networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static ConditionRepository provideInstance(
      Provider<ConditionNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ConditionResource>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Providers are resolved in argument order, network first and toggle interactor last; a
    // failure in any get aborts the build before the constructor runs.
    return new ConditionRepository(networkProvider.get(), cacheProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
  }

  public static ConditionRepository_Factory create(
      Provider<ConditionNetworkDataSource> networkProvider,
      Provider<Cache<? super String, ConditionResource>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new ConditionRepository_Factory(networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static ConditionRepository newConditionRepository(
      ConditionNetworkDataSource network, Cache<? super String, ConditionResource> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new ConditionRepository(network, cache, medicalCaseInteractor, toggleInteractor);
  }
}
