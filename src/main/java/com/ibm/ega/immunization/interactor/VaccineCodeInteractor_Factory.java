/*
 * Builds VaccineCodeInteractor instances for a Dagger graph from a VaccineCodeRepository. get()
 * passes through provideInstance, which resolves the repository and constructs a new interactor.
 * create() is a static equivalent of the constructor, and newVaccineCodeInteractor accepts a
 * repository directly.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccineCodeInteractor_Factory implements Factory<VaccineCodeInteractor> {
  private final Provider<VaccineCodeRepository> repositoryProvider;

  public VaccineCodeInteractor_Factory(Provider<VaccineCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VaccineCodeInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static VaccineCodeInteractor provideInstance(
      Provider<VaccineCodeRepository> repositoryProvider) {
    // Nothing is memoized, so two get() calls give two separate interactors.
    return new VaccineCodeInteractor(repositoryProvider.get());
  }

  public static VaccineCodeInteractor_Factory create(
      Provider<VaccineCodeRepository> repositoryProvider) {
    return new VaccineCodeInteractor_Factory(repositoryProvider);
  }

  public static VaccineCodeInteractor newVaccineCodeInteractor(
      VaccineCodeRepository repository) {
    return new VaccineCodeInteractor(repository);
  }
}
