/*
 * Builds MedicationClaimInteractor instances for Dagger around a provider of
 * MedicationClaimRepository. Calls to get() route through provideInstance, which obtains a
 * repository from the provider at call time and constructs a new interactor with it, while
 * create() wraps a provider without touching it.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MedicationClaimInteractor_Factory implements Factory<MedicationClaimInteractor> {
  private final Provider<MedicationClaimRepository> repositoryProvider;

  public MedicationClaimInteractor_Factory(
      Provider<MedicationClaimRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicationClaimInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static MedicationClaimInteractor provideInstance(
      Provider<MedicationClaimRepository> repositoryProvider) {
    return new MedicationClaimInteractor(repositoryProvider.get());
  }

  public static MedicationClaimInteractor_Factory create(
      Provider<MedicationClaimRepository> repositoryProvider) {
    return new MedicationClaimInteractor_Factory(repositoryProvider);
  }

  // Lets code that already has a MedicationClaimRepository build the interactor without a
  // provider.
  public static MedicationClaimInteractor newMedicationClaimInteractor(
      MedicationClaimRepository repository) {
    return new MedicationClaimInteractor(repository);
  }
}
