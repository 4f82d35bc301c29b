/*
 * Builds ReasonCodeInteractor instances for a Dagger graph from a ReasonCodeRepository. The stored
 * Provider is resolved only when get() or provideInstance runs, and each such call constructs a
 * new interactor. newReasonCodeInteractor takes a ready repository instead.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReasonCodeInteractor_Factory implements Factory<ReasonCodeInteractor> {
  private final Provider<ReasonCodeRepository> repositoryProvider;

  public ReasonCodeInteractor_Factory(Provider<ReasonCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReasonCodeInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ReasonCodeInteractor provideInstance(
      Provider<ReasonCodeRepository> repositoryProvider) {
    // Whether successive interactors share one repository depends on what the Provider returns,
    // not on this factory.
    return new ReasonCodeInteractor(repositoryProvider.get());
  }

  public static ReasonCodeInteractor_Factory create(
      Provider<ReasonCodeRepository> repositoryProvider) {
    return new ReasonCodeInteractor_Factory(repositoryProvider);
  }

  public static ReasonCodeInteractor newReasonCodeInteractor(ReasonCodeRepository repository) {
    return new ReasonCodeInteractor(repository);
  }
}
