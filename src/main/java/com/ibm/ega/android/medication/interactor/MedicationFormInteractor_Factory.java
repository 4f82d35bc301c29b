/*
 * Creates MedicationFormInteractor objects from a MedicationFormRepository. get() delegates to the
 * static provideInstance, while create() wraps a provider in a new factory.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationFormInteractor_Factory
    implements Factory<MedicationFormInteractor> {
  /**
   * The constructor only stores this provider; get() reads it again on every call.
   */
  private final Provider<MedicationFormRepository> repositoryProvider;

  public MedicationFormInteractor_Factory(
      Provider<MedicationFormRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicationFormInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static MedicationFormInteractor provideInstance(
      Provider<MedicationFormRepository> repositoryProvider) {
    // Each call yields a separate interactor, even when the provider returns the same repository.
    return new MedicationFormInteractor(repositoryProvider.get());
  }

  public static MedicationFormInteractor_Factory create(
      Provider<MedicationFormRepository> repositoryProvider) {
    return new MedicationFormInteractor_Factory(repositoryProvider);
  }

  public static MedicationFormInteractor newMedicationFormInteractor(
      MedicationFormRepository repository) {
    return new MedicationFormInteractor(repository);
  }
}
