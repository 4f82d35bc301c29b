/*
 * Creates MedicationAdministrationInteractor from a medication-administration repository and an
 * identifier provider. Both are kept as providers and resolved only inside provideInstance, which
 * get() calls. MedicationAdministrationIdentifierProvider_Factory can serve as the second
 * provider, since Dagger's Factory extends Provider.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration;

import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationInteractor_Factory implements Factory<MedicationAdministrationInteractor> {
  private final Provider<MedicationAdministrationRepository> repositoryProvider;

  /**
   * Supplies the identifier collaborator that is passed to the interactor's constructor along with
   * the repository.
   */
  private final Provider<MedicationAdministrationIdentifierProvider> identifierProvider;

  public MedicationAdministrationInteractor_Factory(
      Provider<MedicationAdministrationRepository> repositoryProvider,
      Provider<MedicationAdministrationIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public MedicationAdministrationInteractor get() {
    return provideInstance(repositoryProvider, identifierProvider);
  }

  public static MedicationAdministrationInteractor provideInstance(
      Provider<MedicationAdministrationRepository> repositoryProvider,
      Provider<MedicationAdministrationIdentifierProvider> identifierProvider) {
    // The repository is fetched first and the identifier provider second. If the first lookup
    // throws, the second never runs. Every call builds a distinct interactor.
    return new MedicationAdministrationInteractor(repositoryProvider.get(), identifierProvider.get());
  }

  public static MedicationAdministrationInteractor_Factory create(
      Provider<MedicationAdministrationRepository> repositoryProvider,
      Provider<MedicationAdministrationIdentifierProvider> identifierProvider) {
    return new MedicationAdministrationInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /**
   * Takes both collaborators directly, for wiring that does not go through providers. Its
   * parameter order matches the interactor constructor: repository, then identifier provider.
   */
  public static MedicationAdministrationInteractor newMedicationAdministrationInteractor(
      MedicationAdministrationRepository repository,
      MedicationAdministrationIdentifierProvider identifierProvider) {
    return new MedicationAdministrationInteractor(repository, identifierProvider);
  }
}
