/*
 * Builds ImmunizationGroupInteractor instances for a Dagger graph from an
 * ImmunizationGroupRepository. The Provider is stored at construction or by create() and is only
 * queried when get() or provideInstance runs, so the repository is resolved lazily and again on
 * each call. newImmunizationGroupInteractor bypasses the Provider entirely.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupInteractor_Factory implements Factory<ImmunizationGroupInteractor> {
  private final Provider<ImmunizationGroupRepository> repositoryProvider;

  public ImmunizationGroupInteractor_Factory(Provider<ImmunizationGroupRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ImmunizationGroupInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ImmunizationGroupInteractor provideInstance(
      Provider<ImmunizationGroupRepository> repositoryProvider) {
    // Each call constructs a distinct interactor around the repository just resolved.
    return new ImmunizationGroupInteractor(repositoryProvider.get());
  }

  public static ImmunizationGroupInteractor_Factory create(
      Provider<ImmunizationGroupRepository> repositoryProvider) {
    return new ImmunizationGroupInteractor_Factory(repositoryProvider);
  }

  public static ImmunizationGroupInteractor newImmunizationGroupInteractor(
      ImmunizationGroupRepository repository) {
    return new ImmunizationGroupInteractor(repository);
  }
}
