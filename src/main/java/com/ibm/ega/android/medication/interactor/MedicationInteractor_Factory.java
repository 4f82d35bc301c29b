/*
 * Assembles MedicationInteractor from three collaborators, each held as a provider: a medication
 * repository, a medical-case interactor and a feature-toggle interactor. get() forwards all three
 * providers to provideInstance, which resolves them and calls the interactor constructor. create()
 * and the constructor only store the providers, so no dependency is fetched until an interactor is
 * asked for.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationInteractor_Factory implements Factory<MedicationInteractor> {

  private final Provider<MedicationRepository> repositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public MedicationInteractor_Factory(
      Provider<MedicationRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public MedicationInteractor get() {
    return provideInstance(repositoryProvider, medicalCaseInteractorProvider,
        toggleInteractorProvider);
  }

  public static MedicationInteractor provideInstance(
      Provider<MedicationRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // repository, medical case, toggle. If one of them throws, the later ones are not queried and
    // no interactor is built. The argument order must match the three-parameter
    // MedicationInteractor constructor.
    return new MedicationInteractor(repositoryProvider.get(), medicalCaseInteractorProvider.get(),
        toggleInteractorProvider.get());
  }

  public static MedicationInteractor_Factory create(
      Provider<MedicationRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new MedicationInteractor_Factory(repositoryProvider, medicalCaseInteractorProvider,
        toggleInteractorProvider);
  }

  /**
   * Builds the interactor from collaborators that are already resolved, skipping the providers.
   */
  public static MedicationInteractor newMedicationInteractor(MedicationRepository repository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new MedicationInteractor(repository, medicalCaseInteractor, toggleInteractor);
  }
}
