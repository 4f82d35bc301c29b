/*
 * Builds ImmunizationInteractor instances for a Dagger graph from an ImmunizationRepository. get()
 * delegates to provideInstance, which resolves the repository from its Provider and wraps it in a
 * new interactor. newImmunizationInteractor does the same for a repository passed in directly.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationInteractor_Factory implements Factory<ImmunizationInteractor> {
  private final Provider<ImmunizationRepository> repositoryProvider;

  public ImmunizationInteractor_Factory(Provider<ImmunizationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ImmunizationInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ImmunizationInteractor provideInstance(
      Provider<ImmunizationRepository> repositoryProvider) {
    // Returns a new interactor per call, never a shared one.
    return new ImmunizationInteractor(repositoryProvider.get());
  }

  public static ImmunizationInteractor_Factory create(
      Provider<ImmunizationRepository> repositoryProvider) {
    return new ImmunizationInteractor_Factory(repositoryProvider);
  }

  public static ImmunizationInteractor newImmunizationInteractor(
      ImmunizationRepository repository) {
    return new ImmunizationInteractor(repository);
  }
}
