/*
 * Builds MedicalIdInteractor objects for Dagger by taking a MedicalIdRepository from the stored
 * provider and passing it to the interactor's constructor. Every get call therefore constructs a
 * new interactor. The static helpers build one from a provider or directly from a repository.
 */
package com.ibm.ega.medicalid.interactor;

import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalIdInteractor_Factory implements Factory<MedicalIdInteractor> {
  private final Provider<MedicalIdRepository> repositoryProvider;

  public MedicalIdInteractor_Factory(Provider<MedicalIdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicalIdInteractor get() {
    return provideInstance(repositoryProvider);
  }

  /**
   * Calls repositoryProvider.get() once per interactor, so whether interactors share a repository
   * depends on that provider's scoping.
   */
  public static MedicalIdInteractor provideInstance(Provider<MedicalIdRepository> repositoryProvider) {
    return new MedicalIdInteractor(repositoryProvider.get());
  }

  public static MedicalIdInteractor_Factory create(Provider<MedicalIdRepository> repositoryProvider) {
    return new MedicalIdInteractor_Factory(repositoryProvider);
  }

  public static MedicalIdInteractor newMedicalIdInteractor(MedicalIdRepository repository) {
    return new MedicalIdInteractor(repository);
  }
}
