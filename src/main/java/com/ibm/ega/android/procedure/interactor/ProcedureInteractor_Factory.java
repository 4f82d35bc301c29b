/*
 * Supplies ProcedureInteractor objects backed by a ProcedureRepository. get and provideInstance
 * resolve the repository provider and construct a new interactor on each call. create wraps a
 * provider without touching it, and newProcedureInteractor accepts a repository directly.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureInteractor_Factory implements Factory<ProcedureInteractor> {

  private final Provider<ProcedureRepository> repositoryProvider;

  public ProcedureInteractor_Factory(Provider<ProcedureRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProcedureInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ProcedureInteractor provideInstance(
      Provider<ProcedureRepository> repositoryProvider) {
    // The provider is asked for a repository on every call, so whatever scoping that provider
    // applies decides whether interactors share a repository.
    return new ProcedureInteractor(repositoryProvider.get());
  }

  public static ProcedureInteractor_Factory create(
      Provider<ProcedureRepository> repositoryProvider) {
    return new ProcedureInteractor_Factory(repositoryProvider);
  }

  public static ProcedureInteractor newProcedureInteractor(ProcedureRepository repository) {
    return new ProcedureInteractor(repository);
  }
}
