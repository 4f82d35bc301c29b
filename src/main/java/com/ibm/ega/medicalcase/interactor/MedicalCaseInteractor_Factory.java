/*
 * Builds MedicalCaseInteractor objects, taking the repository from a Provider on each request. The
 * instance method get() delegates to the static provideInstance. create wraps a Provider in a
 * factory, and newMedicalCaseInteractor builds directly from a repository that is already
 * resolved.
 */
package com.ibm.ega.medicalcase.interactor;

import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} which creates {@link MedicalCaseInteractor}s.
 */
public final class MedicalCaseInteractor_Factory implements Factory<MedicalCaseInteractor> {
  private final Provider<MedicalCaseRepository> repositoryProvider;

  public MedicalCaseInteractor_Factory(Provider<MedicalCaseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicalCaseInteractor get() {
    // Each call resolves the provider again and returns a new interactor, since nothing is stored
    // here; any sharing has to come from wrapping this factory.
    return provideInstance(repositoryProvider);
  }

  public static MedicalCaseInteractor provideInstance(Provider<MedicalCaseRepository> repositoryProvider) {
    return new MedicalCaseInteractor(repositoryProvider.get());
  }

  public static MedicalCaseInteractor_Factory create(Provider<MedicalCaseRepository> repositoryProvider) {
    return new MedicalCaseInteractor_Factory(repositoryProvider);
  }

  public static MedicalCaseInteractor newMedicalCaseInteractor(MedicalCaseRepository repository) {
    return new MedicalCaseInteractor(repository);
  }
}
