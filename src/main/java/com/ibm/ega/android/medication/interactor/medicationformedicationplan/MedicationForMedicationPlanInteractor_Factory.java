/*
 * Builds MedicationForMedicationPlanInteractor from a medication-plan repository and a matching
 * identifier provider. The constructor and create() only store the two providers. get() passes
 * them to provideInstance, which resolves each one and constructs the interactor.
 * MedicationForMedicationPlanIdentifierProvider_Factory can fill the identifier slot because
 * Dagger's Factory is itself a Provider.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan;

import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanInteractor_Factory implements Factory<MedicationForMedicationPlanInteractor> {
  private final Provider<MedicationForMedicationPlanRepository> repositoryProvider;

  /**
   * Read only when an interactor is built, never at factory construction.
   */
  private final Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider;

  public MedicationForMedicationPlanInteractor_Factory(
      Provider<MedicationForMedicationPlanRepository> repositoryProvider,
      Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public MedicationForMedicationPlanInteractor get() {
    return provideInstance(repositoryProvider, identifierProvider);
  }

  public static MedicationForMedicationPlanInteractor provideInstance(
      Provider<MedicationForMedicationPlanRepository> repositoryProvider,
      Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider) {
    // Arguments are resolved left to right, repository before identifier provider. Each call
    // creates a new interactor regardless of whether the providers return shared instances.
    return new MedicationForMedicationPlanInteractor(repositoryProvider.get(), identifierProvider.get());
  }

  public static MedicationForMedicationPlanInteractor_Factory create(
      Provider<MedicationForMedicationPlanRepository> repositoryProvider,
      Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider) {
    return new MedicationForMedicationPlanInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both collaborators, and constructs the
   * interactor directly in the same parameter order.
   */
  public static MedicationForMedicationPlanInteractor newMedicationForMedicationPlanInteractor(
      MedicationForMedicationPlanRepository repository,
      MedicationForMedicationPlanIdentifierProvider identifierProvider) {
    return new MedicationForMedicationPlanInteractor(repository, identifierProvider);
  }
}
