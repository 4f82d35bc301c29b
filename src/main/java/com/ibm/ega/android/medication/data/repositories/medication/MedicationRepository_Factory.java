/*
 * Builds MedicationRepository objects for Dagger from four providers: a String-keyed DataSource
 * that yields MedicationItem values with EgaError as its error type, a MedicationItem cache, a
 * medical case interactor and a feature toggle interactor. The factory keeps the providers in
 * fields, and each get() hands them to provideInstance, which resolves them and calls the
 * repository constructor. Unlike the other repository factories here, the network source comes
 * before the cache in every signature.
 */
package com.ibm.ega.android.medication.data.repositories.medication;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.DataSource;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationRepository_Factory implements Factory<MedicationRepository> {
  /**
   * Typed as the general DataSource interface rather than a concrete network class, so any
   * DataSource binding with these type arguments can be injected.
   */
  private final Provider<DataSource<? super String, MedicationItem, EgaError>> networkProvider;

  /**
   * Key type ? super String accepts a cache keyed by String or a supertype of it.
   */
  private final Provider<Cache<? super String, MedicationItem>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  /**
   * The toggle interactor is a fourth dependency that the other repository factories here do not
   * take.
   */
  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public MedicationRepository_Factory(
      Provider<DataSource<? super String, MedicationItem, EgaError>> networkProvider,
      Provider<Cache<? super String, MedicationItem>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Assignment only; the providers are not resolved until get() runs.
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public MedicationRepository get() {
    return provideInstance(
        networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static MedicationRepository provideInstance(
      Provider<DataSource<? super String, MedicationItem, EgaError>> networkProvider,
      Provider<Cache<? super String, MedicationItem>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // All four providers are resolved on each call, in constructor parameter order, before the
    // repository is built. If one of them throws, no repository is created.
    return new MedicationRepository(
        networkProvider.get(),
        cacheProvider.get(),
        medicalCaseInteractorProvider.get(),
        toggleInteractorProvider.get());
  }

  /**
   * Makes a new factory on each call, holding the four providers in the same order as the
   * constructor.
   */
  public static MedicationRepository_Factory create(
      Provider<DataSource<? super String, MedicationItem, EgaError>> networkProvider,
      Provider<Cache<? super String, MedicationItem>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new MedicationRepository_Factory(
        networkProvider, cacheProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static MedicationRepository newMedicationRepository(
      DataSource<? super String, MedicationItem, EgaError> network,
      Cache<? super String, MedicationItem> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    // Same argument order as provideInstance, but with ready objects instead of providers.
    return new MedicationRepository(network, cache, medicalCaseInteractor, toggleInteractor);
  }
}
