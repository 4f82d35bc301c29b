/*
 * Builds EncounterInteractor instances for Dagger from three providers: the encounter repository,
 * the medical case interactor and the feature toggle interactor. get resolves all three providers
 * again on each call and passes the results to the constructor. create wraps the providers without
 * resolving them. newEncounterInteractor builds an instance from dependencies that are already
 * resolved.
 */
package com.ibm.ega.encounter.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncounterInteractor_Factory implements Factory<EncounterInteractor> {
  private final Provider<EncounterRepository> repositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public EncounterInteractor_Factory(
      Provider<EncounterRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public EncounterInteractor get() {
    // No instance is kept here, so each call builds a new interactor. Any single-instance scoping
    // comes from the component that wraps this factory.
    return provideInstance(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static EncounterInteractor provideInstance(
      Provider<EncounterRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // The argument order must match the constructor: repository, then medical case interactor,
    // then toggle interactor.
    return new EncounterInteractor(repositoryProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
  }

  public static EncounterInteractor_Factory create(
      Provider<EncounterRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new EncounterInteractor_Factory(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static EncounterInteractor newEncounterInteractor(
      EncounterRepository repository, EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new EncounterInteractor(repository, medicalCaseInteractor, toggleInteractor);
  }
}
